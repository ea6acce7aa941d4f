/*
 * Investor home screen with two tabs, home and capital, each backed by a fragment whose view sits
 * hidden in one shared container. Presenter results arrive through the InvestorView callbacks and
 * are routed to the matching fragment, an identity screen, a grayscale window filter or the
 * customer-manager dialog. Saving the manager's image waits on storage permission, and imageUrl
 * lets the permission result resume the save.
 */
package com.dalvedor.phwr.product;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalvedor.phwr.FragmentActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.identity.submit.AuthIdentitySubmitActivity;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.institution.info.InstitutionInfoActivity;

import unnamed.BaseLazyView;
import kotlin.jvm.functions.Function1;
import unnamed.FragmentCollection;
import unnamed.ImageSaver;
import unnamed.InvestorHomePresenter;
import unnamed.InvestorView;
import kotlin.jvm.internal.Lambda;
import unnamed.CustomerManagerDialog;
import unnamed.PermissionHelper;
import unnamed.ProductCapitalFragment;
import unnamed.ProductHomeFragment;
import kotlin.Unit;

/**
 * 投资人 首页
 */
public final class ProductActivity extends FragmentActivity<InvestorHomePresenter, InvestorView> implements InvestorView {
    /**
     * Tab containers in the same order as the fragments from initFragments; the array index is the
     * tab index selectTab uses.
     */
    public ViewGroup[] mLayoutTabs;
    public ProductHomeFragment mHomeFragment;
    public ProductCapitalFragment mCapitalFragment;
    /**
     * Tracks whether the grayscale layer is applied, so showAppGray changes the layer only on a
     * transition.
     */
    public boolean appIsGray = false;

    private static final int PERMISSION_REQUEST_CODE = 1001;
    public CustomerManagerDialog presenter3;
    /**
     * Url of the last customer-manager image, read again when the permission result arrives.
     */
    public String imageUrl = "";

    public ProductActivity() {
        presenter3 = new CustomerManagerDialog(this);
    }

    public static final void startSaveImage(ProductActivity activity, String url) {
        activity.saveImageToAlbum(url);
    }

    @Override
    public InvestorHomePresenter createPresenter() {
        return new InvestorHomePresenter();
    }

    @Override
    public void initFragments(FragmentCollection<BaseLazyView> fragments) {
        // Order matters: home gets index 0 and capital index 1, matching mLayoutTabs and onClick.
        fragments.add(mHomeFragment = new ProductHomeFragment(this));
        fragments.add(mCapitalFragment = new ProductCapitalFragment(this));
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product);
        ViewGroup layoutContent = findViewById(R.id.container_product_content);
        mLayoutTabs = new ViewGroup[]{
                (ViewGroup) findViewById(R.id.container_tab_home),
                (ViewGroup) findViewById(R.id.container_tab_capital),
        };
        setupWithContainer(layoutContent, null);
        int size = getFragmentCollection().size();
        for (int i = 0; i < size; i++) {
            // Each fragment view is added to the shared container and hidden, leaving what shows
            // to the collection's select.
            View fragmentView = getFragmentCollection().get(i).getView();
            layoutContent.addView(fragmentView);
            if (fragmentView != null) {
                fragmentView.setVisibility(View.GONE);
            }
        }
        int indexCapital = 1;
        selectTab(indexCapital);
    }

    @Override
    public void initListeners() {
        for (ViewGroup viewGroup : mLayoutTabs) {
            viewGroup.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View view) {
        // Stays -1 for any view that is not a tab container, so other clicks are ignored.
        int index = -1;
        if (view.getId() == R.id.container_tab_home) {
            index = 0;
        } else if (view.getId() == R.id.container_tab_capital) {
            index = 1;
        }
        if (index != -1) {
            selectTab(index);
        }
    }

    @Override
    public boolean onTabSelect(int index) {
        // Updates the fragment and tab highlight first, then lets the base class handle the
        // selection and supply the return value.
        this.selectTab(index);
        return super.onTabSelect(index);
    }

    public final void selectTab(int index) {
        getFragmentCollection().select(index);
        // Only the tab at index is marked selected; e.g. index 1 selects capital and clears home,
        // and an out-of-range index clears both.
        for (int i = 0; i < mLayoutTabs.length; i++) {
            mLayoutTabs[i].setSelected(index == i);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        mCapitalFragment.setOrderPointVisible(isLoading);
    }

    @Override
    public void showProductSeries(GetProductSeriesList result, int type) {
        mHomeFragment.updateSeriesList(result, type);
    }

    @Override
    public void showNotice(String content, String fundAmounts) {
        mCapitalFragment.setUserInfo(content, fundAmounts);
    }

    @Override
    public void showCapitalInfo(GetCapitalInfo result) {
        mCapitalFragment.bindCapitalInfo(result);
    }

    @Override
    public void showIdentity(GetInvestorInfo info, boolean isPersonal) {
        Intent intent;
        // Personal investors go to the identity submit screen, others to the institution info
        // screen; both get the same extras.
        if (isPersonal) {
            intent = new Intent(this, AuthIdentitySubmitActivity.class);
        } else {
            intent = new Intent(this, InstitutionInfoActivity.class);
        }
        // Passes this activity's class as the screen to return to, together with the investor
        // info.
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", ProductActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", info);
        startActivity(intent);
    }

    @Override
    public void setInvestorInfo(GetInvestorInfo result, boolean isPersonalInv, boolean canInv, boolean userBind) {
        mHomeFragment.updateInvestorInfo(result,isPersonalInv);
        mCapitalFragment.updateAuthBadges(result, isPersonalInv, canInv, userBind);

    }

    @Override
    public void showAppGray(AppIsGray appIsGray) {
        // Any null along the chain leaves isGray null, which falls into the non-gray branch.
        String isGray = null;
        if (appIsGray != null) {
            AppIsGray.IsGray result = appIsGray.getData();
            if (result != null) {
                isGray = result.getIsGray();
            }
        }
        // Only the exact string "1" turns grayscale on; e.g. "0", "true" or null turn it off.
        if ("1".equals(isGray)) {
            if (!this.appIsGray) {
                this.appIsGray = true;
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                // Saturation 0 removes all colour, and setting the filter as the hardware layer
                // paint of the decor view grays the whole window.
                colorMatrix.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        } else {
            if (this.appIsGray) {
                this.appIsGray = false;
                getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }


    @Override
    public void showCustomerManager(GetCustomerManager result) {
        String managerUrl = null;
        if (result != null) {
            GetCustomerManager.CustomerManager manager = result.getData();
            if (manager != null) {
                managerUrl = manager.getUrl();
            }
        }
        final String url = managerUrl;
        // A missing result, data or url skips the dialog and leaves imageUrl as it was.
        if (url != null) {
            imageUrl = url;

            class SaveImageOnPermission extends Lambda implements Function1 {
                SaveImageOnPermission() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    this.saveIfPermitted((String) o);
                    return Unit.INSTANCE;
                }

                /**
                 * Saves the captured url, not the argument. When requestStoragePermission returns
                 * false, nothing is saved here and the save is left to onRequestPermissionsResult.
                 */
                public final void saveIfPermitted(String it) {
                    if (PermissionHelper.requestStoragePermission(ProductActivity.this, PERMISSION_REQUEST_CODE)) {
                        startSaveImage(ProductActivity.this, url);
                    }
                }
            }

            presenter3.showDialog(url, new SaveImageOnPermission());
        }
    }


    public final void saveImageToAlbum(String imageUrl) {
        // 保存图片到相册
        showToastRes(R.string.act_product_home_save_image_to_album);
        // The start toast shows before saving; success and failure each show their own toast, and
        // progress updates are ignored.
        ImageSaver.Companion.saveToAlbum(this, imageUrl, new ImageSaver.SaveCallback() {
            @Override
            public void onSuccess(String filePath) {
                ProductActivity.this.showToastRes(R.string.act_product_home_save_image_to_album_success);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure() {
                ProductActivity.this.showToastRes(R.string.act_product_home_save_image_to_album_fail);
            }
        });
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Ignores the request code and grant array and checks the storage permission directly, so
        // any permission result retries saving imageUrl once permission is held.
        if (PermissionHelper.hasStoragePermission(this)) {
            saveImageToAlbum(imageUrl);
        }
    }

}

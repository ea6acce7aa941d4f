/*
 * Lets a fund investor collect material pictures and submit their file ids. initExtras reads the
 * login type and fund item extras and seeds mPictureFiles from the login data's fund files. It
 * then builds the grid and draws it with one tile per stored id plus a trailing empty tile.
 * Tapping a tile records its position and a new file name and opens a FilePicker. The picked
 * result returns through onActivityResult, its bytes are uploaded by the presenter, and
 * onPictureUploaded stores the returned id at the tapped position. Confirm joins all ids into one
 * string for setFundInvestorInfo.
 */
package com.dalvedor.phwr.fund.material;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.library.widget.CGridView;
import com.dalvedor.phwr.App;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.fund.investor.FundInvestorActivity;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.FormatUtils;
import unnamed.FundInvestorPresenter;
import unnamed.FundInvestorView;
import unnamed.MaterialAdapter;
import unnamed.MaterialItem;
import unnamed.PermissionHelper;
import unnamed.FilePicker;
import unnamed.ImageUtils;

/**
 * 基金投资者：上传基金材料
 */

public final class FundMaterialActivity
        extends BaseActivity<FundInvestorPresenter, FundInvestorView>
        implements FundInvestorView {
    public CGridView mGridViewMaterial;
    public MaterialAdapter mPictureAdapter;
    public Button mBtnConfirm;

    public SetLoginUserType loginUserType;
    public LoginByVerify.LoginByVerifyFundItem fundItem;

    /**
     * Name sent with the next upload, set on each tile tap, so a pick result that arrives later
     * still uses the name chosen for that tap.
     */
    public String mPictureFileName;
    /**
     * Uploaded file ids in grid order; the grid's trailing tile sits at index size(), one past the
     * end of this list.
     */
    public List<String> mPictureFiles = new ArrayList<>();

    /**
     * Replaced in showPickerDialog, so result parsing and the permission callbacks reach the
     * picker shown last; it is checked for null before each use.
     */
    public FilePicker mPictureSelector;
    /**
     * Grid position tapped last; onPictureUploaded replaces the id at this index or, when it
     * equals the list size, appends.
     */
    public int mPictureIndex;

    @Override
    public void initExtras(Bundle intent) {
        // A missing extra or one of another type becomes null instead of failing the cast;
        // openInvestorPage passes both values on unchanged.
        Object loginUserType = this.getIntent().getSerializableExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE");
        this.loginUserType = loginUserType instanceof SetLoginUserType ? (SetLoginUserType) loginUserType : null;

        Object fundItem = this.getIntent().getSerializableExtra("com.dalvedor.phwr.extra.FUND_ITEM");
        this.fundItem = fundItem instanceof LoginByVerify.LoginByVerifyFundItem ?
                (LoginByVerify.LoginByVerifyFundItem) fundItem : null;

        LoginByVerify.LoginByVerifyData loginData = this.loginUserType == null
                ? null : this.loginUserType.getData();
        String pictureFiles = loginData == null ? null : loginData.getFundFiles();
        // Saved ids are loaded only from a non-empty string, so with none the grid shows just the
        // trailing empty tile.
        if (pictureFiles != null && pictureFiles.length() > 0) {
            List<String> pictureFileArray = FormatUtils.stringToList(pictureFiles);
            this.mPictureFiles.addAll(pictureFileArray);
        }

        this.setTitleRes(R.string.act_fund_material_title, true);
        this.setContentView(R.layout.activity_fund_material);

        this.mGridViewMaterial = this.findViewById(R.id.grid_view_material);
        this.mPictureAdapter = new MaterialAdapter(this);
        this.mGridViewMaterial.setListAdapter(this.mPictureAdapter);

        this.mBtnConfirm = this.findViewById(R.id.btn_next_step);
        this.mBtnConfirm.setText(R.string.act_fund_material_btn_confirm);
        this.mBtnConfirm.setEnabled(true);

        this.mPictureSelector = new FilePicker();
        this.refreshPictureGrid();
    }

    @Override
    public void initListeners() {
        this.mBtnConfirm.setOnClickListener(this);

        this.mPictureAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Example: with two ids the grid has three tiles; tapping position 2 later appends
                // a third id, tapping position 0 later replaces the first.
                FundMaterialActivity.this.mPictureIndex = position;
                long time = System.currentTimeMillis();
                // Timestamped so successive uploads get distinct names, unless two taps fall in
                // the same millisecond.
                FundMaterialActivity.this.mPictureFileName = "fund_" + time + ".jpg";
                FundMaterialActivity.this.showPickerDialog();
            }
        });

        this.mPictureAdapter.setOnItemChangeListener(new MaterialAdapter.OnItemChangeListener() {
            @Override
            public void onItemChanged(int position) {
                // Removes by index, then rebuilds the whole grid so tile positions match list
                // indexes again.
                FundMaterialActivity.this.mPictureFiles.remove(position);
                FundMaterialActivity.this.refreshPictureGrid();
            }
        });
    }

    @Override
    public FundInvestorPresenter createPresenter() {
        return new FundInvestorPresenter();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next_step) {
            // At least one uploaded id is required; with none, a toast is shown and nothing is
            // submitted.
            if (this.mPictureFiles.size() == 0) {
                this.showToastRes(R.string.act_fund_material_error_tips);
                return;
            }

            // listToString is the counterpart of the stringToList call that loaded saved ids in
            // initExtras.
            String pictureFiles = FormatUtils.listToString(this.mPictureFiles);
            this.getPresenter().setFundInvestorInfo(pictureFiles);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // Loading stays up until the upload path ends it, or until
                    // uploadPictureFromUri gets no bytes and hides it.
                    this.showLoading();

                    // Resolve the picked picture off the main thread, then upload it on the main thread
                    new Thread() {
                        @Override
                        public void run() {
                            // This result code goes through the picker's parseResult; the other
                            // code takes the Uri straight from the returned Intent.
                            final Uri uri = FundMaterialActivity.this.mPictureSelector == null
                                    ? null : FundMaterialActivity.this.mPictureSelector.parseResult(data);

                            App.Companion.post(new Runnable() {
                                @Override
                                public void run() {
                                    FundMaterialActivity.this.uploadPictureFromUri(uri);
                                }
                            });
                        }
                    }.start();
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    this.showLoading();
                    // Here the bytes are read on the main thread, unlike the branch above.
                    this.uploadPictureFromUri(data == null ? null : data.getData());
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Each code retries its picker action only if the checked permission is now held;
            // otherwise nothing happens and the user must tap again. Code 103 opens the camera
            // after a storage check.
            case 102:
                if (PermissionHelper.hasCameraPermission(this) && this.mPictureSelector != null)
                    this.mPictureSelector.openCamera();
                break;
            case 103:
                if (PermissionHelper.hasStoragePermission(this) && this.mPictureSelector != null)
                    this.mPictureSelector.openCamera();
                break;
            case 104:
                if (PermissionHelper.hasStoragePermission(this) && this.mPictureSelector != null)
                    this.mPictureSelector.openAlbum();
                break;
        }
    }

    public final void refreshPictureGrid() {
        // Rebuilt from scratch: one item per stored id plus a final item with no file id, so three
        // ids give four tiles.
        List<MaterialItem> items = new ArrayList<>();
        for (String file : this.mPictureFiles) {
            MaterialItem item = new MaterialItem();
            item.setFileId(file);
            item.setTips(this.getString(R.string.act_fund_material_tips));
            items.add(item);
        }
        MaterialItem item = new MaterialItem();
        item.setTips(this.getString(R.string.act_fund_material_tips));
        items.add(item);
        this.mPictureAdapter.setItems(items);
        this.mPictureAdapter.notifyDataSetChanged();
    }

    public final void uploadPictureFromUri(Uri uri) {
        // When readBytes returns null, loading is hidden and nothing is uploaded; otherwise the
        // bytes go out under the name picked on the last tap.
        byte[] content = ImageUtils.readBytes(uri);
        if (content != null)
            this.getPresenter().uploadPictureFile(this.mPictureFileName, content);
        else
            this.hideLoading(false);
    }

    public final void showPickerDialog() {
        // A fresh picker per dialog, given the confirm button as its view; the cancel listener
        // does nothing, so cancelling leaves mPictureIndex and the file list as they were.
        this.mPictureSelector = new FilePicker();
        this.mPictureSelector.show(this, this.mBtnConfirm, new FilePicker.CancelListener() {
            @Override
            public void onCancel() {
            }
        }, null);
    }

    @Override
    public void openInvestorPage() {
        // Forwards the same login type and fund item this screen received, under the same keys.
        Intent intent = new Intent(this, FundInvestorActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE", this.loginUserType);
        intent.putExtra("com.dalvedor.phwr.extra.FUND_ITEM", this.fundItem);
        this.startActivity(intent);
    }

    @Override
    public void onPictureUploaded(UploadPictureFile pictureFile) {
        // A missing data block or id stores an empty string, which still takes up a grid slot.
        String fileId = "";
        UploadPictureFile.PictureFileData data = pictureFile.getData();
        if (data != null)
            fileId = data.getFileId() == null ? "" : data.getFileId();

        // Example: with three ids, mPictureIndex 1 replaces the second; mPictureIndex 3, the
        // trailing tile, appends a fourth.
        if (this.mPictureIndex < this.mPictureFiles.size())
            this.mPictureFiles.set(this.mPictureIndex, fileId);
        else
            this.mPictureFiles.add(fileId);

        this.refreshPictureGrid();
    }
}

/*
 * Collects an institution's authentication images (agent and legal representative ID cards,
 * business license, capital files and other files), uploads each one picked, and submits the
 * collected file ids through the presenter. Five single-file strings and two lists hold the ids,
 * and updateMaterialGroup mirrors them into mMaterialGroups for the adapter; the capital and other
 * groups each end with an empty placeholder slot for adding. A tap records the group, slot and
 * upload name and opens the picker. The gallery, camera or identity-camera result reaches
 * onActivityResult, its bytes are read and uploaded, and onPictureSelected stores the returned id
 * and refreshes that group. initExtras must run before initListeners, which uses the button and
 * adapter it creates.
 */
package com.dalvedor.phwr.auth.institution.material;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.phwr.App;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.identity.camera.AuthIdentityCameraActivity;
import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.auth.pdf.agreement.AuthPdfAgreementActivity;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.AppStrings;
import unnamed.AuthInstitutionMaterialPresenter;
import unnamed.AuthInstitutionMaterialView;
import unnamed.BaseView;
import unnamed.FormatUtils;
import unnamed.ImageUtils;
import unnamed.InstitutionMaterialAdapter;
import unnamed.PermissionHelper;
import unnamed.PicturePicker;

import kotlin.collections.CollectionsKt;

public final class AuthInstitutionMaterialActivity
        extends BaseActivity<AuthInstitutionMaterialPresenter, AuthInstitutionMaterialView>
        implements AuthInstitutionMaterialView {

    /**
     * Request code for the identity camera, unique to this instance; onActivityResult tells it
     * apart from the fixed codes 100 and 101.
     */
    private final int mRequestCode;

    private InstitutionMaterialAdapter mMaterialAdapter;
    private Button mBtnConfirm;
    private GetInvestorInfo mInvestorInfo;
    private Class<Object> mBackActivity;
    private PicturePicker mPictureHelper;

    /**
     * File ids for the fixed slots, "" meaning none yet; initExtras prefills them from the
     * investor info.
     */
    private String mHandlerIdFront = "";
    private String mHandlerIdBack = "";
    private String mLegalIdFront = "";
    private String mLegalIdBack = "";
    private String mBusinessLicenseFile = "";
    /**
     * Capital file ids in display order; submitting needs at least one.
     */
    private List<String> mCapitalFiles = new ArrayList<>();
    private List<String> mOtherFiles = new ArrayList<>();

    /**
     * Adapter data: group 0 holds the five fixed slots, groups 1 and 2 hold their file ids plus a
     * trailing "" slot.
     */
    private List<List<String>> mMaterialGroups = new ArrayList<>();
    /**
     * Upload name for the next picture, set when a slot is tapped.
     */
    private String mCurrentFileName = "";

    /**
     * Group and slot of the pending picture, read by startIdentityCamera and onPictureSelected
     * after the upload returns.
     */
    private int mPictureGroup;
    private int mPictureIndex;

    public AuthInstitutionMaterialActivity() {
        // Each instance takes its own request code for the identity camera
        BaseActivity.Companion companion = BaseActivity.Companion;
        // Bumps the counter shared on the BaseActivity companion; if it was 5, this instance uses
        // 6.
        companion.setDialogRequestCode(companion.getDialogRequestCode() + 1);
        mRequestCode = companion.getDialogRequestCode();
    }

    @Override
    public AuthInstitutionMaterialPresenter createPresenter() {
        return new AuthInstitutionMaterialPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next_step) {
            // Only capital files are checked; the other slots may still be "".
            if (mCapitalFiles.isEmpty()) {
                showToastRes(R.string.act_auth_institution_material_error_tips);
            } else {
                // The two lists go to the presenter as single strings built by
                // FormatUtils.listToString.
                getPresenter().submitMaterial(mHandlerIdFront, mHandlerIdBack, mLegalIdFront, mLegalIdBack,
                        mBusinessLicenseFile, FormatUtils.listToString(mCapitalFiles), FormatUtils.listToString(mOtherFiles));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each code re-runs the picker action once its permission is granted; the null check
        // covers a result that arrives before any chooser was opened.
        switch (requestCode) {
            case 102:
                if (PermissionHelper.hasCameraPermission(this) && mPictureHelper != null) {
                    mPictureHelper.takePhoto();
                }
                return;

            case 103:
                if (PermissionHelper.hasStoragePermission(this) && mPictureHelper != null) {
                    mPictureHelper.takePhoto();
                }
                return;

            case 104:
                if (PermissionHelper.hasStoragePermission(this) && mPictureHelper != null) {
                    mPictureHelper.openAlbum();
                }
                return;

            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the picker's camera, 101 the gallery, mRequestCode the identity camera.
        if (requestCode == 100) {
            // Photo taken through the picture helper
            if (resultCode == Activity.RESULT_OK) {
                // Loading stays up until the upload completes, or until uploadPictureFromUri hides
                // it when no bytes are read.
                showLoading();

                // The camera result URI is resolved on a worker thread, then the upload is handed
                // back through App.Companion.post.
                new Thread() {
                    @Override
                    public void run() {
                        PicturePicker pictureHelper = mPictureHelper;
                        Uri uri = pictureHelper == null ? null : pictureHelper.getResultUri(data);
                        App.Companion.post(() -> uploadPictureFromUri(uri));
                    }
                }.start();
            }

        } else if (requestCode == 101) {
            // Picture chosen from the gallery
            if (resultCode == Activity.RESULT_OK) {
                showLoading();
                uploadPictureFromUri(data == null ? null : data.getData());
            }

        } else if (requestCode == mRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showLoading();
                // The identity camera returns the file Uri under the same FILE key that carried
                // the upload name to it.
                uploadPictureFromUri(data == null ? null : (Uri) data.getParcelableExtra("com.dalvedor.phwr.extra.FILE"));
            }
        }
    }

    private void uploadPictureFromUri(Uri uri) {
        // On unreadable data nothing is uploaded, the slot keeps its old id and only the loading
        // view is hidden.
        byte[] fileData = ImageUtils.readBytes(uri);
        if (fileData != null) {
            getPresenter().uploadPicture(mCurrentFileName, fileData);
            return;
        }

        // Kotlin default-argument bridge: mask 1 means the first parameter takes its default, so
        // the false passed is ignored.
        BaseView.DefaultImpls.hideLoading$default(this, false, 1, null);
    }

    @Override
    public void openPdfAgreement() {
        // Passes the investor info and return target on to the PDF agreement screen.
        Intent intent = new Intent(this, AuthPdfAgreementActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getInstitutionPdfType());
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", mBackActivity);

        startActivity(intent);
    }

    @Override
    public void navigateBack() {
        // mBackActivity is null when the extra was not a Class.
        AppNavigator.INSTANCE.openActivity(this, mBackActivity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initExtras(Bundle bundle) {
        Intent intent = getIntent();
        mInvestorInfo = (GetInvestorInfo) (intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO"));
        Serializable backActivity = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        // Any non-Class value in the extra leaves the return target null.
        mBackActivity = backActivity instanceof Class ? (Class<Object>) backActivity : null;

        // Mask 2 lets the second parameter take its default.
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_institution_material_title, false, 2, null);
        setContentView(R.layout.activity_auth_institution_material);

        mMaterialAdapter = new InstitutionMaterialAdapter(this);
        ((CRecyclerView) findViewById(R.id.recycler_view)).setAdapter(mMaterialAdapter);

        mBtnConfirm = findViewById(R.id.btn_next_step);
        mBtnConfirm.setText(R.string.act_auth_investor_material_btn_confirm);
        // Enabled from the start; onClick does the validation.
        mBtnConfirm.setEnabled(true);

        // Each null along the chain leaves the dependent fields "", so missing info shows empty
        // slots.
        GetInvestorInfo.InvestorInfoData infoData = mInvestorInfo == null ? null : mInvestorInfo.getData();
        GetInvestorInfo.InvestorAgentInfo agentInfo = infoData == null ? null : infoData.getAgentInfo();

        mHandlerIdFront = orEmpty(agentInfo == null ? null : agentInfo.getIdentityCardHead());
        mHandlerIdBack = orEmpty(agentInfo == null ? null : agentInfo.getIdentityCardInsignia());
        mLegalIdFront = orEmpty(infoData == null ? null : infoData.getCorporationIdentityCardHead());
        mLegalIdBack = orEmpty(infoData == null ? null : infoData.getCorporationIdentityCardInsignia());
        mBusinessLicenseFile = orEmpty(infoData == null ? null : infoData.getBusinessLicenseFile());
        // Stored lists come as single strings and are split by FormatUtils.stringToList.
        mCapitalFiles.addAll(FormatUtils.stringToList(orEmpty(infoData == null ? null : infoData.getCapitalFiles())));
        mOtherFiles.addAll(FormatUtils.stringToList(orEmpty(infoData == null ? null : infoData.getOtherFiles())));

        // -1 builds every group and hands the whole structure to the adapter.
        updateMaterialGroup(-1);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void initListeners() {
        mBtnConfirm.setOnClickListener(this);

        mMaterialAdapter.setListener(new InstitutionMaterialAdapter.OnItemChangeListener() {
            @Override
            public void onItemClicked(int groupIndex, int index) {
                // Stored for startIdentityCamera and for onPictureSelected after the upload.
                mPictureGroup = groupIndex;
                mPictureIndex = index;

                // Timestamp keeps each upload name distinct, giving names such as
                // capital_<millis>.jpg.
                long timeCode = System.currentTimeMillis();
                PicturePicker.OnCustomCameraListener callback = null;

                // In group 0, slots 0 to 4 are agent front, agent back, legal representative
                // front, legal representative back and business license.
                switch (groupIndex) {
                    case 0:
                        switch (index) {
                            case 0:
                                mCurrentFileName = "handler_front_" + timeCode + ".jpg";
                                break;

                            case 1:
                                mCurrentFileName = "handler_back_" + timeCode + ".jpg";
                                break;

                            case 2:
                                mCurrentFileName = "charge_front_" + timeCode + ".jpg";
                                break;

                            case 3:
                                mCurrentFileName = "charge_front_" + timeCode + ".jpg";
                                break;

                            case 4:
                                mCurrentFileName = "business_license_" + timeCode + ".jpg";
                                break;

                            default:
                        }

                        // Everything but the business license can be shot with the identity camera
                        if (index != 4) {
                            // The callback lets the picker offer the identity camera, which starts
                            // through startIdentityCamera.
                            callback = new IdCameraCallback(AuthInstitutionMaterialActivity.this);
                        }
                        break;

                    case 1:
                        mCurrentFileName = "capital_" + timeCode + ".jpg";
                        break;

                    case 2:
                        mCurrentFileName = "other_" + timeCode + ".jpg";
                        break;

                    default:
                }

                // The license slot and groups 1 and 2 pass a null callback, so they get no
                // identity-camera option.
                showPictureChooser(callback);
            }

            @Override
            public void onItemChanged(int groupIndex, int index) {
                // index must be below the list size, since the trailing placeholder has no backing
                // entry; group 0 removes nothing and is only redrawn.
                if (groupIndex == 1) {
                    mCapitalFiles.remove(index);
                } else if (groupIndex == 2) {
                    mOtherFiles.remove(index);
                }

                updateMaterialGroup(groupIndex);
            }
        });
    }

    /**
     * Rebuilds the given group of the adapter, or all groups when groupIndex is -1.
     */
    private void updateMaterialGroup(int groupIndex) {
        if (groupIndex == -1) {
            // The full build creates new lists; for example, capital files ["a","b"] become group
            // 1 ["a","b",""].
            List<String> identityFiles = CollectionsKt.mutableListOf(mHandlerIdFront, mHandlerIdBack, mLegalIdFront, mLegalIdBack, mBusinessLicenseFile);
            List<String> capitalFiles = new ArrayList<>();
            capitalFiles.addAll(mCapitalFiles);
            capitalFiles.add("");
            List<String> otherFiles = new ArrayList<>();
            otherFiles.addAll(mOtherFiles);
            otherFiles.add("");
            mMaterialGroups = CollectionsKt.mutableListOf(identityFiles, capitalFiles, otherFiles);

            mMaterialAdapter.setData(mMaterialGroups);
        } else {
            // Needs a prior full build; the adapter's own list is changed in place, then only that
            // group is redrawn.
            List<String> groupData = mMaterialGroups.get(groupIndex);
            groupData.clear();

            switch (groupIndex) {
                case 0:
                    groupData.add(mHandlerIdFront);
                    groupData.add(mHandlerIdBack);
                    groupData.add(mLegalIdFront);
                    groupData.add(mLegalIdBack);
                    groupData.add(mBusinessLicenseFile);
                    break;

                case 1:
                    groupData.addAll(mCapitalFiles);
                    groupData.add("");
                    break;

                case 2:
                    groupData.addAll(mOtherFiles);
                    groupData.add("");
                    break;

                default:
            }

            mMaterialAdapter.refreshGroup(groupIndex);
        }
    }

    public final void startIdentityCamera() {
        Intent intent = new Intent(this, AuthIdentityCameraActivity.class);

        // Front slots 0 and 2 ask for card side 1, back slots 1 and 3 for side 2; the license slot
        // sets no side.
        switch (mPictureIndex) {
            case 0:
            case 2:
                intent.putExtra("com.dalvedor.phwr.extra.ID_CARD", 1);
                break;

            case 1:
            case 3:
                intent.putExtra("com.dalvedor.phwr.extra.ID_CARD", 2);
                break;

            default:
        }

        intent.putExtra("com.dalvedor.phwr.extra.FILE", mCurrentFileName);
        // The result comes back to onActivityResult under mRequestCode.
        startActivityForResult(intent, mRequestCode);
    }

    private void showPictureChooser(PicturePicker.OnCustomCameraListener cameraCallback) {
        // A new picker each time, kept so the permission and result handlers reach the latest one.
        PicturePicker pictureHelper = mPictureHelper = new PicturePicker();
        pictureHelper.show(this, mBtnConfirm, new EmptyPictureCallback(), cameraCallback);
    }

    @Override
    public void onPictureSelected(UploadPictureFile pictureFile) {
        UploadPictureFile.PictureFileData fileData = pictureFile.getData();
        // A missing file id is stored as "".
        String fileName = orEmpty(fileData == null ? null : fileData.getFileId());

        if (mPictureGroup == 0) {
            switch (mPictureIndex) {
                case 0:
                    mHandlerIdFront = fileName;
                    break;

                case 1:
                    mHandlerIdBack = fileName;
                    break;

                case 2:
                    mLegalIdFront = fileName;
                    break;

                case 3:
                    mLegalIdBack = fileName;
                    break;

                case 4:
                    mBusinessLicenseFile = fileName;
                    break;

                default:
            }

        } else if (mPictureGroup == 1) {
            // An index at or past the end means the placeholder was tapped, so the id is appended;
            // with two files, tapping slot 2 adds a third and a new placeholder follows.
            if (mPictureIndex >= mCapitalFiles.size()) {
                mCapitalFiles.add(fileName);
            } else {
                mCapitalFiles.set(mPictureIndex, fileName);
            }

        } else if (mPictureGroup == 2) {
            if (mPictureIndex >= mOtherFiles.size()) {
                mOtherFiles.add(fileName);
            } else {
                mOtherFiles.set(mPictureIndex, fileName);
            }
        }

        // Only the group that changed is rebuilt and redrawn.
        updateMaterialGroup(mPictureGroup);
    }
}

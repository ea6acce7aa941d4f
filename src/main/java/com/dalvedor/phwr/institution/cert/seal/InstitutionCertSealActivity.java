/*
 * Screen for uploading two seal images, the charge seal and the institution seal, during
 * institution certification. initExtras reads the investor info and a return target from the
 * intent and builds two grid slots. When the seal flag is "1", it reuses the stored file ids and
 * makes the screen read-only. Tapping a slot records its index and a timestamped file name, then
 * opens the picker. The picked image returns through onActivityResult to loadPickedPicture, which
 * keeps the bytes and uploads them. onPictureUploaded writes the returned file id into the slot
 * chosen by mCurrentTempFileIndex. Confirm needs both ids before it submits.
 */
package com.dalvedor.phwr.institution.cert.seal;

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
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.institution.cert.account.InstitutionCertAccountActivity;
import com.dalvedor.phwr.institution.cert.fund.InstitutionCertFundActivity;
import com.dalvedor.phwr.institution.cert.success.InstitutionCertSuccessActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.BaseListAdapter;
import unnamed.BaseView;
import unnamed.FilePicker;
import unnamed.ImageUtils;
import unnamed.InstitutionCertSealPresenter;
import unnamed.InstitutionCertSealView;
import unnamed.MaterialAdapter;
import unnamed.MaterialItem;
import unnamed.PermissionHelper;

/**
 * 机构认证：上传印章
 */

public final class InstitutionCertSealActivity
        extends BaseActivity<InstitutionCertSealPresenter, InstitutionCertSealView>
        implements InstitutionCertSealView {

    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult; they must stay
     * distinct so each callback reaches the right case.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 100;
    private static final int REQUEST_IMAGE_GALLERY = 101;
    private static final int REQUEST_PERMISSION_OPEN_CAMERA = 102;
    private static final int REQUEST_PERMISSION_OPEN_MEDIA = 103;
    private static final int REQUEST_PERMISSION_PICKER_GALLERY = 104;

    /**
     * Exactly two items: index 0 is the charge seal and index 1 is the institution seal, matching
     * the values of mCurrentTempFileIndex.
     */
    public List<MaterialItem> mSealItems = new ArrayList<>();

    /**
     * May be null, so every read below checks both it and getData() before use.
     */
    public GetInvestorInfo mInvestorInfo;
    /**
     * Screen to return to, forwarded unchanged to the next certification screen.
     */
    public Class<Object> mBackActivity;
    /**
     * Server file ids for the two seals; both must be non-empty before confirm proceeds. They come
     * from stored data or from onPictureUploaded.
     */
    public String
            mChargeSealFileId, mInstitutionSealFileId;
    /**
     * Raw image bytes filled by loadPickedPicture and sent on confirm; they stay null for seals
     * reused from stored data.
     */
    public byte[] mChargeImage, mInstitutionImage;
    /**
     * Slot being picked; set on tap and read again when the bytes load and when the upload
     * returns, so a second tap before the upload finishes redirects the result.
     */
    public int mCurrentTempFileIndex;
    /**
     * Upload name for the current pick; empty until the first tap.
     */
    public String mCurrentTempFileName = "";

    /**
     * Recreated on every popup and null before the first tap, which is why the permission handlers
     * check it.
     */
    public FilePicker mImagePicker;
    public MaterialAdapter mPictureAdapter;
    public Button mBtnConfirm;

    @Override
    public InstitutionCertSealPresenter createPresenter() {
        return new InstitutionCertSealPresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initExtras(Bundle extras) {
        // Read from getIntent() rather than the extras argument; a missing or wrongly typed value
        // becomes null through the instanceof checks.
        Serializable data = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        mInvestorInfo = (data instanceof GetInvestorInfo ? (GetInvestorInfo) data : null);

        data = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        mBackActivity = (data instanceof Class ? (Class<Object>) data : null);

        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_institution_cert_seal_title, false, 2, null);
        setContentView(R.layout.activity_institution_cert_seal);

        // Seal flag "1" means seals already exist in the profile, so their legal and official file
        // ids prefill the two slots.
        if ("1".equals(
                mInvestorInfo != null && mInvestorInfo.getData() != null
                        ? mInvestorInfo.getData().getSealFlag()
                        : null
        )) {
            // 沿用资料中已有的印章文件
            mChargeSealFileId = mInvestorInfo != null && mInvestorInfo.getData() != null
                    ? mInvestorInfo.getData().getLegalFile() : null;
            mInstitutionSealFileId = mInvestorInfo != null && mInvestorInfo.getData() != null
                    ? mInvestorInfo.getData().getOfficialFile() : null;
        }

        // The switch on i gives slot 0 the charge seal id and title and slot 1 the institution
        // seal id and title.
        for (int i = 0; i < 2; i++) {
            MaterialItem item = new MaterialItem();
            switch (i) {
                case 0:
                    item.setFileId(mChargeSealFileId);
                    item.setTitle(getString(R.string.act_institution_cert_seal_charge_seal));
                    break;
                case 1:
                    item.setFileId(mInstitutionSealFileId);
                    item.setTitle(getString(R.string.act_institution_cert_seal_institution_seal));
                    break;
                default:
                    break;
            }
            item.setSelectable(false);
            mSealItems.add(item);
        }
        CGridView gridView = findViewById(R.id.grid_view_seal);
        mPictureAdapter = new MaterialAdapter(this);
        mPictureAdapter.setItems(mSealItems);
        gridView.setListAdapter(mPictureAdapter);

        mBtnConfirm = findViewById(R.id.btn_next_step);
        mBtnConfirm.setText(R.string.act_institution_cert_seal_btn_confirm);
        // Always enabled; the completeness check happens in onClick instead.
        mBtnConfirm.setEnabled(true);

        // With the same flag, the confirm bar is hidden, and the item listener ignores taps,
        // leaving the screen view-only.
        if ("1".equals(
                mInvestorInfo != null && mInvestorInfo.getData() != null
                        ? mInvestorInfo.getData().getSealFlag()
                        : null
        )) {
            findViewById(R.id.container_btn_confirm).setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        mPictureAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                String authType = (mInvestorInfo != null && mInvestorInfo.getData() != null
                        ? mInvestorInfo.getData().getSealFlag()
                        : null);
                // Read-only mode: no picker when the seal flag is "1".
                if ("1".equals(authType)) {
                    return;
                }
                // The timestamp keeps names unique per pick; for example, slot 0 at ts 1234 gives
                // "charge_seal_1234.jpg".
                long ts = System.currentTimeMillis();
                mCurrentTempFileIndex = index;
                switch (index) {
                    case 0:
                        mCurrentTempFileName = "charge_seal_" + ts + ".jpg";
                        break;
                    case 1:
                        mCurrentTempFileName = "institution_seal_" + ts + ".jpg";
                        break;
                    default:
                        break;
                }
                showPickerPopup();
            }
        });
        // The activity itself handles clicks, and onClick filters by view id.
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onLeftClick() {
        AppNavigator.INSTANCE.openActivity(
                this, mBackActivity
        );
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next_step) {
            // Both ids must be non-null and non-empty; if either is missing, a toast is shown and
            // nothing is submitted.
            if (!(mChargeSealFileId != null && mChargeSealFileId.length() > 0)
                    || !(mInstitutionSealFileId != null && mInstitutionSealFileId.length() > 0)
            ) {
                showToastRes(R.string.act_institution_cert_digital_error_tips);
                return;
            }
            // Sends the organisation open id and the in-memory image bytes, not the file ids;
            // submitSealFileIds sends the ids instead.
            getPresenter().submitInstitutionSeal(
                    mInvestorInfo != null && mInvestorInfo.getData() != null ? mInvestorInfo.getData().getOrgOpenId() : null,
                    mChargeImage,
                    mInstitutionImage
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // Camera result: parseResult runs on a new thread, and the uri is handed back to
            // loadPickedPicture through App.Companion.post.
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    showLoading();
                    // 从相机获取图片
                    new Thread() {
                        @Override
                        public void run() {
                            // Without a picker the uri is null, and loadPickedPicture then skips
                            // buffering.
                            final Uri uri = mImagePicker != null ? mImagePicker.parseResult(data) : null;
                            App.Companion.post(()->{
                                InstitutionCertSealActivity.this.loadPickedPicture(uri);
                            });
                        }
                    }.start();
                }
                break;
            case REQUEST_IMAGE_GALLERY:
                // Gallery result: the uri comes straight from the intent data, so the image is
                // loaded on the current thread.
                if (resultCode == Activity.RESULT_OK) {
                    showLoading();
                    // 从图库获取图片
                    loadPickedPicture(data == null ? null : data.getData());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // After a permission prompt, the action runs only if the permission is now granted and
            // a picker exists.
            case REQUEST_PERMISSION_OPEN_CAMERA:
                if (PermissionHelper.hasCameraPermission(this)) {
                    if (mImagePicker == null) {
                        return;
                    }
                    mImagePicker.openCamera();
                }
                break;
            case REQUEST_PERMISSION_OPEN_MEDIA:
                if (PermissionHelper.hasStoragePermission(this)) {
                    if (mImagePicker == null) {
                        return;
                    }
                    mImagePicker.openCamera();
                }
                break;
            case REQUEST_PERMISSION_PICKER_GALLERY:
                if (PermissionHelper.hasStoragePermission(this)) {
                    if (mImagePicker == null) {
                        return;
                    }
                    mImagePicker.openAlbum();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the uri twice: first into a buffer for the current slot's bytes, then through
     * ImageUtils.readBytes for the upload. Loading was started by onActivityResult and is hidden
     * here only when there is nothing to upload.
     */
    public final void loadPickedPicture(Uri uri) {
        try {
            // 加载印章图到内存
            if (uri != null) {
                InputStream is = getContentResolver().openInputStream(uri);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns -1. A read error stops the loop
                // but keeps the bytes read so far, and a null stream yields an empty array.
                while (true) {
                    try {
                        len = is == null ? -1 : is.read(buffer, 0, 1024);
                        if (len == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, len);
                    } catch (Exception ignored) {
                        break;
                    }
                }
                // The current slot decides which byte field receives the image; any other index
                // stores nothing.
                switch (mCurrentTempFileIndex) {
                    case 0:
                        mChargeImage = byteArrayOutputStream.toByteArray();
                        break;
                    case 1:
                        mInstitutionImage = byteArrayOutputStream.toByteArray();
                        break;
                    default:
                        break;
                }
            }
            // 上传至服务端
            byte[] data = ImageUtils.readBytes(uri);
            if (data != null) {
                getPresenter().uploadPicture(mCurrentTempFileName, data);
            } else {
                // Nothing to upload, so the loading shown in onActivityResult is closed here.
                BaseView.DefaultImpls.hideLoading$default(this, false, 1, null);
            }
        } catch (Throwable e) {
            // Checked exceptions, such as the FileNotFoundException from openInputStream, are
            // rethrown unchanged without being declared.
            throw sneakyThrow(e);
        }
    }

    public final void showPickerPopup() {
        // A fresh picker is anchored to the confirm button, with a cancel listener that does
        // nothing; the remaining arguments take their defaults.
        mImagePicker = new FilePicker();
        FilePicker.show$default(mImagePicker, this, mBtnConfirm, new EmptyPickerCallback(), null, 8, null);
    }

    @Override
    public void goToNextStep() {
        Intent intent = new Intent();
        // The next screen depends on the account check result: "4" goes to success, "3" to the
        // fund step, and any other value, including null, to the account step.
        if ("4".equals((mInvestorInfo != null && mInvestorInfo.getData() != null ? mInvestorInfo.getData().getAccountCheckRs() : null))) {
            intent.setClass(this, InstitutionCertSuccessActivity.class);
        } else if ("3".equals((mInvestorInfo != null && mInvestorInfo.getData() != null ? mInvestorInfo.getData().getAccountCheckRs() : null))) {
            intent.setClass(this, InstitutionCertFundActivity.class);
        } else {
            intent.setClass(this, InstitutionCertAccountActivity.class);
        }
        // Forwards both extras so the next screen sees the same investor info and return target.
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", mBackActivity);
        startActivity(intent);
    }

    /*-------- InstitutionCertSealView --------*/

    @Override
    public void submitSealFileIds() {
        // Submits the two file ids, which may be the reused stored ids.
        getPresenter().submitSealFileIds(
                mChargeSealFileId,
                mInstitutionSealFileId
        );
    }

    @Override
    public void onPictureUploaded(UploadPictureFile pictureFile) {
        // The returned id goes to the slot picked last; a response without data stores null, which
        // later fails the confirm check.
        switch (mCurrentTempFileIndex) {
            case 0:
                mChargeSealFileId = pictureFile.getData() != null ? pictureFile.getData().getFileId() : null;
                break;
            case 1:
                mInstitutionSealFileId = pictureFile.getData() != null ? pictureFile.getData().getFileId() : null;
                break;
            default:
                break;
        }
        // Mirrors the id into the grid item and refreshes the adapter so the slot shows the new
        // upload.
        mSealItems.get(mCurrentTempFileIndex).setFileId(pictureFile.getData() != null ? pictureFile.getData().getFileId() : null);
        mPictureAdapter.setItems(mSealItems);
        mPictureAdapter.notifyDataSetChanged();
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable propagates as is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

}

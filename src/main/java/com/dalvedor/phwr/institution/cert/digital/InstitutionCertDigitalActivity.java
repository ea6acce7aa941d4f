/*
 * Shows an institution investor's details, taken from an intent extra, along with a grid of six
 * material pictures, and uploads new pictures for those slots. Tapping a slot saves its index in
 * currentIndex and a timestamped name in pendingFileName, then opens a PicturePicker. Slots 0–3
 * also get a custom-camera listener that launches AuthIdentityCameraActivity. Each picture result
 * comes back through onActivityResult and is uploaded by the presenter. onPictureUploaded then
 * stores the returned file id in the field and grid item chosen by currentIndex, so that index and
 * file name must not change between a tap and its upload callback. Confirm submits all six file
 * ids once none is empty. A successful save opens the seal step and passes the back target along.
 */
package com.dalvedor.phwr.institution.cert.digital;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.library.widget.CGridView;
import com.dalvedor.phwr.App;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.identity.camera.AuthIdentityCameraActivity;
import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.institution.cert.seal.InstitutionCertSealActivity;
import com.dalvedor.phwr.widget.CItemDetailView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.BaseListAdapter;
import unnamed.BaseView;
import unnamed.DataFormatter;
import unnamed.ImageUtils;
import unnamed.InstitutionInvestorPresenter;
import unnamed.InstitutionCertDigitalView;
import unnamed.MaterialAdapter;
import unnamed.MaterialItem;
import unnamed.PermissionHelper;
import unnamed.PicturePicker;

/**
 * 机构投资者信息
 */
public final class InstitutionCertDigitalActivity extends BaseActivity<InstitutionInvestorPresenter, InstitutionCertDigitalView> implements InstitutionCertDigitalView {

    /**
     * Target for the left (back) button and the class forwarded to the seal step. It is null when
     * the BACK_ACTIVITY extra is missing or is not a Class.
     */
    public Class<Object> backActivity;

    public GetInvestorInfo investorInfo;

    /**
     * Request code used only for the identity camera activity; the default branch of
     * onActivityResult matches on it.
     */
    public final int requestId;

    public Button btnConfirm;

    /**
     * Slot being edited (0–5). It is read when the camera starts and again when the upload
     * returns, so the file id lands in whatever slot is current at that moment.
     */
    public int currentIndex;

    /**
     * These six hold the file ids of the materials in slot order 0–5. They are seeded from the
     * investor info and overwritten by each upload, and submission needs all six to be non-empty.
     */
    public String handlerIdentityFront;
    public String handlerIdentityBack;
    public String chargeIdentityFront;
    public String chargeIdentityBack;
    public String businessLicense;
    public String applyForm;

    public MaterialAdapter pictureAdapter;

    /**
     * Grid items in the same slot order as the fields above; indices here must match the tap index
     * and currentIndex.
     */
    public List<MaterialItem> materials = new ArrayList<MaterialItem>();

    /**
     * A new picker is made on each tap; permission results and the background result thread read
     * whichever one is current.
     */
    public PicturePicker photoHelper;

    /**
     * Name given to the next upload; it stays empty until the first slot tap.
     */
    public String pendingFileName = "";

    /**
     * Bumps the shared static counter in BaseActivity.Companion and takes the new value, so each
     * instance gets a request code one higher than the last one handed out, e.g. counter 5 becomes
     * 6 and requestId is 6.
     */
    public InstitutionCertDigitalActivity() {
        BaseActivity.Companion.setDialogRequestCode(BaseActivity.Companion.getDialogRequestCode() + 1);
        requestId = BaseActivity.Companion.getDialogRequestCode();
    }

    @Override
    public InstitutionInvestorPresenter createPresenter() {
        return new InstitutionInvestorPresenter();
    }

    @Override
    public void onLeftClick() {
        AppNavigator.INSTANCE.openActivity(this, backActivity);
    }

    @Override
    public void initListeners() {
        // Uses pictureAdapter and btnConfirm, which initExtras assigns, so initExtras must have
        // run before this.
        pictureAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                // A null info, null data or null flag all count as editable; only the exact string
                // "1" locks the slots.
                String certStatus = investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getFaceCheckFlag() : null;
                // pictures can only be changed while the status is not "1"
                if (!"1".equals(certStatus)) {
                    // Millisecond time makes each tap's file name unique, e.g. tapping slot 2 at
                    // time 12345 gives "charge_identity_front_12345.jpg".
                    long timestamp = System.currentTimeMillis();
                    currentIndex = index;
                    // Stays null for slots 4 and 5, so the business license and form pictures get
                    // no custom identity camera. Any index outside 0–5 would also keep the
                    // previous pendingFileName.
                    PicturePicker.OnCustomCameraListener callback = null;
                    switch (index) {
                        case 0: {
                            pendingFileName = "handler_identity_front_" + timestamp + ".jpg";
                            callback = new CameraRetryCallback(InstitutionCertDigitalActivity.this);
                            break;
                        }
                        case 1: {
                            pendingFileName = "handler_identity_back_" + timestamp + ".jpg";
                            callback = new CameraRetryCallback(InstitutionCertDigitalActivity.this);
                            break;
                        }
                        case 2: {
                            pendingFileName = "charge_identity_front_" + timestamp + ".jpg";
                            callback = new CameraRetryCallback(InstitutionCertDigitalActivity.this);
                            break;
                        }
                        case 3: {
                            pendingFileName = "charge_identity_back_" + timestamp + ".jpg";
                            callback = new CameraRetryCallback(InstitutionCertDigitalActivity.this);
                            break;
                        }
                        case 4: {
                            pendingFileName = "business_license_" + timestamp + ".jpg";
                            break;
                        }
                        case 5: {
                            pendingFileName = "apply_form_" + timestamp + ".jpg";
                            break;
                        }
                    }
                    createPhotoPicker(callback);
                }
            }
        });
        // Confirm clicks go to onClick below, which dispatches on the view id.
        btnConfirm.setOnClickListener(this);
    }

    /**
     * ID_CARD is 1 for front slots (0, 2) and 2 for back slots (1, 3); any other index sends no
     * ID_CARD extra. The result returns under requestId.
     */
    public final void startIdentityCamera() {
        Intent intent = new Intent(this, AuthIdentityCameraActivity.class);
        switch (currentIndex) {
            case 0:
            case 2: {
                intent.putExtra("com.dalvedor.phwr.extra.ID_CARD", 1);
                break;
            }
            case 1:
            case 3: {
                intent.putExtra("com.dalvedor.phwr.extra.ID_CARD", 2);
                break;
            }
        }
        intent.putExtra("com.dalvedor.phwr.extra.FILE", pendingFileName);
        startActivityForResult(intent, requestId);
    }

    /**
     * Anchors the picker to the confirm button; dismissing it does nothing.
     */
    public final void createPhotoPicker(PicturePicker.OnCustomCameraListener callback) {
        photoHelper = new PicturePicker();
        photoHelper.show(this, btnConfirm, new EmptyPhotoCallback(), callback);
    }

    /**
     * There are three result routes: code 100 is resolved by the picker on a worker thread, 101
     * carries the picture as intent data, and requestId is the identity camera. Each route calls
     * showLoading only on RESULT_OK, before any reading starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Stays null when the result intent is null, and is passed on as such.
        Uri file = null;
        switch (requestCode) {
            case 100: { // result resolved by the photo helper off the main thread
                if (resultCode == RESULT_OK) {
                    showLoading();
                    new Thread() {
                        @Override
                        public void run() {
                            // If no picker exists yet, a null uri is handed on.
                            PicturePicker helper = photoHelper;
                            final Uri uri = helper == null ? null : helper.getResultUri(data);
                            // Posts back through App.Companion.post so that processPickedImage
                            // runs outside the worker thread.
                            App.Companion.post(new Runnable() {
                                @Override
                                public void run() {
                                    processPickedImage(uri);
                                }
                            });
                        }
                    }.start();
                }
                // Returns here so the shared processPickedImage call below does not run a second
                // time for this code.
                return;
            }
            case 101: { // picture returned as intent data
                if (resultCode != RESULT_OK) {
                    return;
                }
                showLoading();
                if (data != null) {
                    file = data.getData();
                }
                break;
            }
            // Any other request code is ignored unless it equals this instance's requestId and the
            // result is RESULT_OK.
            default: {
                if (requestCode != requestId || resultCode != RESULT_OK) {
                    return;
                }
                showLoading();
                if (data != null) {
                    // The camera activity returns the picture as a parcelable under the same FILE
                    // key that carried the name out.
                    file = data.getParcelableExtra("com.dalvedor.phwr.extra.FILE");
                }
                break;
            }
        }
        // Both the 101 and camera routes end here with the loading view already showing.
        processPickedImage(file);
    }

    /**
     * Uploads under pendingFileName. If no bytes can be read, the loading view is hidden.
     */
    public final void processPickedImage(Uri uri) {
        // Without bytes there is nothing to upload, so the loading view is hidden instead.
        // Successful uploads come back through onPictureUploaded.
        byte[] fileData = ImageUtils.readBytes(uri);
        if (fileData != null) {
            getPresenter().uploadPicture(pendingFileName, fileData);
        } else {
            // This is the Kotlin default-argument bridge; mask 1 makes the first parameter take
            // its default value.
            BaseView.DefaultImpls.hideLoading$default(this, false, 1, null);
        }
    }

    @Override
    public void initExtras(Bundle bundle) {
        // Missing or mistyped extras leave investorInfo null, and every read below then falls back
        // to null.
        Object extra = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        investorInfo = extra instanceof GetInvestorInfo ? (GetInvestorInfo) extra : null;
        extra = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
        backActivity = (Class<Object>) (extra instanceof Class ? (Class) extra : null);
        // Mask 2 makes the second title parameter take its default value.
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_institution_cert_digital_title, false, 2, null);
        setContentView(R.layout.activity_institution_cert_digital);

        CItemDetailView companyNameView = findViewById(R.id.item_detail_company_name);
        companyNameView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getOrgName() : null);

        CItemDetailView companyIdentifyNoView = findViewById(R.id.item_detail_company_identity);
        companyIdentifyNoView.setTitle(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getOrgIdType() : null);
        companyIdentifyNoView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getOrgIdNo() : null);

        CItemDetailView chargeNameView = findViewById(R.id.item_detail_charge_name);
        chargeNameView.setDetail(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getCorporationRealname() : null);

        CItemDetailView chargeIdentifyNoView = findViewById(R.id.item_detail_charge_identity_no);
        // The identity number goes through DataFormatter before it is shown, even when it is null.
        chargeIdentifyNoView.setDetail(DataFormatter.INSTANCE.formatIdCard(investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getCorporationIdentityCardNo() : null));

        CItemDetailView handlerNameView = findViewById(R.id.item_detail_handler_name);
        handlerNameView.setDetail(investorInfo != null && investorInfo.getData() != null && investorInfo.getData().getAgentInfo() != null ? investorInfo.getData().getAgentInfo().getRealname() : null);

        CItemDetailView handlerIdentifyNoView = findViewById(R.id.item_detail_handler_identity_no);
        handlerIdentifyNoView.setDetail(DataFormatter.INSTANCE.formatIdCard(investorInfo != null && investorInfo.getData() != null && investorInfo.getData().getAgentInfo() != null ? investorInfo.getData().getAgentInfo().getIdentityCardNo() : null));
        // Seeding the ids from the saved info lets an unchanged record pass the submit check
        // without uploading again.
        handlerIdentityFront = investorInfo != null && investorInfo.getData() != null && investorInfo.getData().getAgentInfo() != null ? investorInfo.getData().getAgentInfo().getIdentityCardHead() : null;
        handlerIdentityBack = investorInfo != null && investorInfo.getData() != null && investorInfo.getData().getAgentInfo() != null ? investorInfo.getData().getAgentInfo().getIdentityCardInsignia() : null;
        chargeIdentityFront = investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getCorporationIdentityCardHead() : null;
        chargeIdentityBack = investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getCorporationIdentityCardInsignia() : null;
        businessLicense = investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getBusinessLicenseFile() : null;
        applyForm = investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getAuthorizationFile() : null;
        // Builds exactly six items, in the fixed order that the tap switch, startIdentityCamera
        // and onPictureUploaded rely on.
        for (int i = 0; i < 6; i++) {
            MaterialItem item = new MaterialItem();
            switch (i) {
                case 0: {
                    item.setImageUrl(handlerIdentityFront);
                    item.setTitle(getString(R.string.act_institution_cert_digital_handler_front));
                    break;
                }
                case 1: {
                    item.setImageUrl(handlerIdentityBack);
                    item.setTitle(getString(R.string.act_institution_cert_digital_handler_back));
                    break;
                }
                case 2: {
                    item.setImageUrl(chargeIdentityFront);
                    item.setTitle(getString(R.string.act_institution_cert_digital_charge_front));
                    break;
                }
                case 3: {
                    item.setImageUrl(chargeIdentityBack);
                    item.setTitle(getString(R.string.act_institution_cert_digital_charge_back));
                    break;
                }
                case 4: {
                    item.setImageUrl(businessLicense);
                    item.setTitle(getString(R.string.act_institution_cert_digital_business_license));
                    break;
                }
                case 5: {
                    item.setImageUrl(applyForm);
                    item.setTitle(getString(R.string.act_institution_cert_digital_apply_form));
                    break;
                }
            }
            // No item is marked required here; completeness is checked only in onClick.
            item.setRequired(false);
            materials.add(item);
        }
        CGridView gridView = findViewById(R.id.grid_view_material);
        pictureAdapter = new MaterialAdapter(this);
        pictureAdapter.setItems(materials);
        gridView.setListAdapter(pictureAdapter);

        btnConfirm = findViewById(R.id.btn_next_step);
        btnConfirm.setText(R.string.act_institution_cert_digital_btn_confirm);
        // The button stays enabled; a missing picture shows a toast on click rather than disabling
        // the button.
        btnConfirm.setEnabled(true);

        // Hides the confirm area under the same "1" flag that blocks slot taps, so a locked record
        // has no submit path on this screen.
        String certStatus = investorInfo != null && investorInfo.getData() != null ? investorInfo.getData().getFaceCheckFlag() : null;
        if ("1".equals(certStatus)) {
            View view = findViewById(R.id.container_btn_confirm);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_next_step: {
                // Each id must be non-null and non-empty; a single null or "" shows the error
                // toast and nothing is sent.
                if ((handlerIdentityFront != null && handlerIdentityFront.length() > 0)
                        && (handlerIdentityBack != null && handlerIdentityBack.length() > 0)
                        && (chargeIdentityFront != null && chargeIdentityFront.length() > 0)
                        && (chargeIdentityBack != null && chargeIdentityBack.length() > 0)
                        && (businessLicense != null && businessLicense.length() > 0)
                        && (applyForm != null && applyForm.length() > 0)) {
                    // The handler's two ids go into a nested agent-info object, and the legal
                    // representative's ids and the two files sit at the top level. The agent info
                    // must be set before its setters are reached through getAgentInfo.
                    SetInstitutionCertInfo.Parameter parameter = new SetInstitutionCertInfo.Parameter();
                    parameter.setAgentInfo(new SetInstitutionCertInfo.AgentInfoParameter());
                    parameter.getAgentInfo().setIdentityCardHead(handlerIdentityFront);
                    parameter.getAgentInfo().setIdentityCardInsignia(handlerIdentityBack);
                    parameter.setCorporationIdentityCardHead(chargeIdentityFront);
                    parameter.setCorporationIdentityCardInsignia(chargeIdentityBack);
                    parameter.setBusinessLicenseFile(businessLicense);
                    parameter.setAuthorizationFile(applyForm);
                    getPresenter().submitInstitutionInfo(parameter);
                } else {
                    showToastRes(R.string.act_institution_cert_digital_error_tips);
                }
                break;
            }
        }
    }

    /**
     * Codes 102 and 103 both retry taking a photo once camera or storage permission is held, and
     * 104 opens the album once storage is held. Nothing happens without a picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102: {
                if (PermissionHelper.hasCameraPermission(this)) {
                    if (photoHelper != null) {
                        photoHelper.takePhoto();
                    }
                }
                break;
            }
            case 103: {
                if (PermissionHelper.hasStoragePermission(this)) {
                    if (photoHelper != null) {
                        photoHelper.takePhoto();
                    }
                }
                break;
            }
            case 104: {
                if (PermissionHelper.hasStoragePermission(this)) {
                    if (photoHelper != null) {
                        photoHelper.openAlbum();
                    }
                }
            }
        }
    }

    /**
     * Passes the saved info and the same back target on to the seal step, so its back button
     * returns to the same place.
     */
    @Override
    public void onInvestorInfoSaved(GetInvestorInfo data) {
        Intent intent = new Intent(this, InstitutionCertSealActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", data);
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivity);
        startActivity(intent);
    }

    /**
     * Routes the returned file id to the field for currentIndex. A response without data stores
     * null, which then fails the submit check.
     */
    @Override
    public void onPictureUploaded(UploadPictureFile pictureFile) {
        switch (currentIndex) {
            case 0: {
                handlerIdentityFront = pictureFile.getData() != null ? pictureFile.getData().getFileId() : null;
                break;
            }
            case 1: {
                handlerIdentityBack = pictureFile.getData() != null ? pictureFile.getData().getFileId() : null;
                break;
            }
            case 2: {
                chargeIdentityFront = pictureFile.getData() != null ? pictureFile.getData().getFileId() : null;
                break;
            }
            case 3: {
                chargeIdentityBack = pictureFile.getData() != null ? pictureFile.getData().getFileId() : null;
                break;
            }
            case 4: {
                businessLicense = pictureFile.getData() != null ? pictureFile.getData().getFileId() : null;
                break;
            }
            case 5: {
                applyForm = pictureFile.getData() != null ? pictureFile.getData().getFileId() : null;
                break;
            }
        }
        // currentIndex must be 0–5 here, or get throws. The grid shows the file id as the item's
        // image url.
        materials.get(currentIndex).setImageUrl(pictureFile.getData() != null ? pictureFile.getData().getFileId() : null);
        // The items are re-set and the adapter notified so the changed slot redraws.
        pictureAdapter.setItems(materials);
        pictureAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows an institution investor's organisation, legal representative and agent details, read from
 * a serialized intent extra, and then requires a face verification before moving on. Tapping the
 * confirm button asks the presenter to request verification. startFaceVerify, the view callback
 * that receives a face id and request object, builds the verify bundle and starts the verification
 * manager. On a passing result, the same investor info and back-activity class go on to the
 * digital certificate screen. Any failure or error shows a message and finishes this activity.
 */
package com.dalvedor.phwr.institution.info

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.dalvedor.phwr.BaseActivity
import com.dalvedor.phwr.R
import com.dalvedor.phwr.auth.summary.GetInvestorInfo
import com.dalvedor.phwr.auth.summary.TencentCloudRequest
import com.dalvedor.phwr.institution.cert.digital.InstitutionCertDigitalActivity
import com.dalvedor.phwr.widget.CItemDetailView
import unnamed.DataFormatter
import unnamed.FaceVerifyCallback
import unnamed.FaceVerifyError
import unnamed.FaceVerifyManager
import unnamed.InstitutionInfoPresenter
import unnamed.InstitutionInfoView
import unnamed.Logger

class InstitutionInfoActivity : BaseActivity<InstitutionInfoPresenter, InstitutionInfoView>(), InstitutionInfoView {

    /**
     * Set once in initExtras and passed on unchanged to the certificate screen; reading it before
     * initExtras has run throws, because it is lateinit.
     */
    private lateinit var investorInfo: GetInvestorInfo
    /**
     * Stays null when the extra is missing or is not a Class, and is passed on as it is either
     * way.
     */
    private var backActivity: Class<*>? = null
    private lateinit var btnConfirm: Button
    override fun initExtras(bundle: Bundle?) {
        // The plain cast throws if the extra is absent or of another type, so every caller must
        // supply it.
        investorInfo = intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO") as GetInvestorInfo
        backActivity = intent.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY") as? Class<*>

        setTitleRes(R.string.act_institution_info_title, true)
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null and fail the !! checks.
        setContentView(R.layout.activity_institution_info)

        val itemDetailInstName = findViewById<CItemDetailView>(R.id.item_detail_institution_name)!!
        val itemDetailInstIDType = findViewById<CItemDetailView>(R.id.item_detail_institution_identity_type)!!
        val itemDetailInstIDNo = findViewById<CItemDetailView>(R.id.item_detail_institution_identity_no)!!
        val itemDetailChargeName = findViewById<CItemDetailView>(R.id.item_detail_charge_name)!!
        val itemDetailChargeIDType = findViewById<CItemDetailView>(R.id.item_detail_charge_identity_type)!!
        val itemDetailChargeIDNo = findViewById<CItemDetailView>(R.id.item_detail_charge_identity_no)!!
        val itemDetailHandler = findViewById<CItemDetailView>(R.id.item_detail_handler_name)!!
        val itemDetailHandlerIDType = findViewById<CItemDetailView>(R.id.item_detail_handler_identity_type)!!
        val itemDetailHandlerIDNo = findViewById<CItemDetailView>(R.id.item_detail_handler_identity_no)!!
        val itemDetailHandlerEmail = findViewById<CItemDetailView>(R.id.item_detail_handler_email)!!

        itemDetailInstName.setDetail(investorInfo.data?.orgName)
        itemDetailInstIDType.setDetail(investorInfo.data?.orgIdType)
        itemDetailInstIDNo.setDetail(investorInfo.data?.orgIdNo)
        itemDetailChargeName.setDetail(investorInfo.data?.corporationRealname)
        itemDetailChargeIDType.setDetail(investorInfo.data?.corporationIdentityType)
        // Only the two ID card numbers go through formatIdCard; the other fields are shown raw,
        // and a null anywhere along the data chain passes null to setDetail.
        itemDetailChargeIDNo.setDetail(DataFormatter.INSTANCE.formatIdCard(investorInfo.data?.corporationIdentityCardNo))
        itemDetailHandler.setDetail(investorInfo.data?.agentInfo?.realname)
        itemDetailHandlerIDType.setDetail(investorInfo.data?.agentInfo?.identityType)
        itemDetailHandlerIDNo.setDetail(DataFormatter.INSTANCE.formatIdCard(investorInfo.data?.agentInfo?.identityCardNo))
        itemDetailHandlerEmail.setDetail(investorInfo.data?.agentInfo?.email)

        // btnConfirm is assigned here, so initListeners works only if initExtras has run first;
        // otherwise the lateinit read throws.
        btnConfirm = findViewById<Button>(R.id.btn_next_step)!!
        btnConfirm.isEnabled = true
        btnConfirm.setText(R.string.act_institution_info_btn_confirm)
    }

    override fun initListeners() {
        btnConfirm.setOnClickListener(this)
    }

    /**
     * Only the confirm button id is handled; clicks from any other view match no branch and do
     * nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_next_step -> {
                presenter.requestFaceVerify()
            }
        }
    }


    /**
     * Puts both extras back under the same keys this screen read them from, so the certificate
     * screen gets identical input; this activity is not finished here.
     */
    fun startCertDigitalActivity() {
        startActivity(Intent(this, InstitutionCertDigitalActivity::class.java).apply {
            putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo)
            putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivity)
        })
    }

    override fun startFaceVerify(faceId: String, tencentCloudRequest: TencentCloudRequest) {
        // The bundle built from the face id is the only input the verification manager is started
        // with.
        val bundle: Bundle = tencentCloudRequest.buildVerifyBundle(faceId)
        Logger.INSTANCE.log(
            "AuthIdentitySubmitActivity",
            "WbCloudFaceVerifySdk initSdk"
        )
        // The loading indicator is hidden in both onStart and onError, so every
        // callback path clears it.
        showLoading()
        val faceVerifyCallback: FaceVerifyCallback = object : FaceVerifyCallback {
            override fun onStart() {
                hideLoading(false)
                // Each result path ends by releasing the manager, and a null or unsuccessful
                // result is treated the same as a low score.
                FaceVerifyManager.getInstance().setResultCallback(this@InstitutionInfoActivity) { result ->
                    if (result != null && result.isSuccess) {
                        // Faces scoring below 80 are treated as a failed verification
                        val score = result.similarity.toDouble()
                        // For example, a similarity of 79.9 fails and closes the screen, while
                        // exactly 80 goes on to the certificate screen.
                        if (score < 80) {
                            showToastRes(R.string.act_institution_cert_summary_face_verify_fail)
                            close()
                        } else {
                            startCertDigitalActivity()
                        }
                    } else {
                        showToastRes(R.string.act_institution_cert_summary_face_verify_fail)
                        close()
                    }
                    FaceVerifyManager.getInstance().release()
                }
            }

            // A null error, or one with no message, falls back to the generic failure toast;
            // either way the screen closes afterwards.
            override fun onError(nz: FaceVerifyError?) {
                val errDesc = nz?.message
                hideLoading(false)
                if (errDesc != null) {
                    showMessage(errDesc)
                } else {
                    showToastRes(R.string.act_institution_cert_summary_face_verify_fail)
                }
                close()
            }
        }
        FaceVerifyManager.getInstance().start(this, bundle, faceVerifyCallback)
    }

    /**
     * Closing just finishes the activity, so the user returns to whatever lies beneath it on the
     * back stack.
     */
    override fun close() {
        finish()
    }

    override fun createPresenter(): InstitutionInfoPresenter {
        return InstitutionInfoPresenter()
    }
}

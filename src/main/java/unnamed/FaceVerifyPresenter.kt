/*
 * Runs a face verification flow for an investor. It shows the investor info passed in the
 * launching intent and reloads it on start, then chains a Tencent Cloud token request, a nonce
 * ticket request, a face ID request and a score upload. Finished requests arrive in
 * onSuccessResult, which starts the next step or updates the view, while onSuccess and onFailed
 * receive listener callbacks. requestToken must run first, because later Tencent steps do nothing
 * while cloudRequest is null.
 */
package unnamed

import android.content.Intent
import com.dalvedor.phwr.auth.summary.GetInvestorInfo
import com.dalvedor.phwr.auth.summary.GetTencentCloudFaceID
import com.dalvedor.phwr.auth.summary.GetTencentCloudToken
import com.dalvedor.phwr.auth.summary.TencentCloudRequest
import com.dalvedor.phwr.auth.summary.UploadFaceScore

class FaceVerifyPresenter : BaseNetworkPresenter<FaceVerifyView>(), TencentCloudRequest.RequestListener {

    lateinit var mInvestorInfo: GetInvestorInfo
    var cloudRequest: TencentCloudRequest? = null


    override fun onViewAttached(view: BaseView, intent: Intent?) {
        super.onViewAttached(view, intent)

        // A null intent or missing extra cannot be cast to the non-null type, so the cast throws.
        mInvestorInfo = intent?.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO") as GetInvestorInfo
        this.view.showInvestorInfo(mInvestorInfo)
    }

    override fun onStart() {
        super.onStart()
        loadInvestorInfo()
    }

    fun loadInvestorInfo() {
        GetInvestorInfo().send(this)
    }

    // Only runs once the Tencent Cloud request has been created by requestToken().
    fun requestFaceId() {
        onRequestStarted(RequestType.GET_TENCENT_CLOUD_FACE_ID)

        cloudRequest?.requestFaceId(
            mInvestorInfo.getData()?.getAgentInfo()?.getRealname(),
            mInvestorInfo.getData()?.getAgentInfo()?.getIdentityCardNo(),
            this
        )
    }

    fun submitFaceId(token: String) {
        onRequestStarted(RequestType.GET_TENCENT_CLOUD_FACE_ID)

        cloudRequest?.requestNonceTicket(token)
    }

    fun requestToken() {
        onRequestStarted(RequestType.GET_TENCENT_CLOUD_TOKEN)

        // Each call replaces any earlier request, and a missing uid becomes an empty string.
        cloudRequest = TencentCloudRequest(productPrefs.uid ?: "", this)
        cloudRequest?.requestToken(this)
    }

    fun uploadFaceScore(score: String) {
        // The score is stored locally before the upload starts, even if the upload later fails.
        mInvestorInfo.getData()?.setFaceCheckScore(score)

        onRequestStarted(RequestType.UPLOAD_FACE_SCORE)
        UploadFaceScore().sendWithParameter(UploadFaceScore.Parameter().apply { setScore(score) }, this)
    }


    // Dispatches the result of each finished request to the next step of the face verification flow.
    override fun onSuccessResult(info: RequestType, response: Response, code: Int) {
        when (info) {
            RequestType.GET_INVESTOR_INFO -> {
                mInvestorInfo = response as GetInvestorInfo
                view.showInvestorInfo(mInvestorInfo)
            }

            RequestType.GET_TENCENT_CLOUD_TOKEN -> {
                // A missing access token is passed on as an empty string rather than stopping the
                // chain.
                submitFaceId(token = (response as GetTencentCloudToken).getAccessToken() ?: "")
            }

            RequestType.GET_TENCENT_CLOUD_FACE_ID -> {
                // This assumes cloudRequest was set by requestToken, since the face ID request is
                // sent through it.
                view.showFaceId((response as GetTencentCloudFaceID).getData()?.getFaceId() ?: "", cloudRequest!!)
            }

            RequestType.UPLOAD_FACE_SCORE -> {
                // The flag is set only after the upload reports success.
                mInvestorInfo.getData()?.setFaceCheckFlag("1")
                view.onScoreUploaded()
            }

            else -> {}
        }
    }

    override fun onSuccess(token: String?) {
        if (token != null) {
            requestFaceId()

        } else {
            // A null token hides the loading state and requests nothing more.
            hideLoadingIfNeeded(RequestType.GET_TENCENT_CLOUD_FACE_ID)
        }
    }

    override fun onFailed(message: String?) {
        hideLoadingIfNeeded(RequestType.GET_TENCENT_CLOUD_FACE_ID)
        message?.let { view!!.showError(it) }
    }
}

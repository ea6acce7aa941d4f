/*
 * Presenter that shows the investor document and risk assessment ids for an order. onViewAttached
 * reads the order detail from the intent and enables view buttons by user type. loadDocument and
 * loadAssessment send a list request only while the matching cached item is null; otherwise they
 * fill the view directly. On success, onSuccessResult caches the first matching list entry before
 * filling. On failure, resolveErrorType fills anyway, so the view falls back to the order's own
 * ids.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.appoint.procedure.ThirdAccountGetInvestorAssessmentList;
import com.dalvedor.phwr.user.order.appoint.procedure.ThirdAccountGetInvestorDocumentList;

import java.util.List;

public final class InvestorOrderPresenter extends BaseNetworkPresenter<ActionView> {
    /**
     * Stays null until a document list entry matches, so a load with no match sends the request
     * again next time.
     */
    public ThirdAccountGetInvestorDocumentList.ThirdAccountInvestorDocument document;
    public ThirdAccountGetInvestorAssessmentList.ThirdAccountInvestorAssessment assessment;

    /**
     * Null if the intent extra is absent or of another type; every read of it goes through null
     * checks, so the id lookups yield null.
     */
    public GetUserOrderDetail mOrderDetailData;

    /**
     * Example: an id "F1" is shown as is; a 13-character id is replaced by the document's signed
     * id "S9", or kept if the document is null or its signed id is null or empty.
     */
    public final void fillDocumentInfo() {
        final GetUserOrderDetail.UserOrderDetailData data = mOrderDetailData != null ? mOrderDetailData.getData() : null;
        final String fileId = data != null ? data.getInvestorInfo() != null ?
                data.getInvestorInfo().getInfoFileId() : null : null;
        // A missing id or one longer than 12 characters is replaced by the signed document's id, if it has one
        getView().showError(false, fileId == null || fileId.length() > 12 ? document != null &&
                (document.getSignedFileId() != null && document.getSignedFileId().length() > 0) ?
                document.getSignedFileId() : fileId : fileId);
    }

    /**
     * Same choice as fillDocumentInfo, but it uses the risk file id and the assessment, and passes
     * only the chosen id to the view.
     */
    public final void fillAssessmentInfo() {
        final GetUserOrderDetail.UserOrderDetailData data = mOrderDetailData != null ? mOrderDetailData.getData() : null;
        final String riskId = data != null ? data.getInvestorInfo() != null ?
                data.getInvestorInfo().getRiskFileId() : null : null;
        // A missing id or one longer than 12 characters is replaced by the signed assessment's id, if it has one
        getView().showAssessment(riskId == null || riskId.length() > 12 ? assessment != null &&
                        (assessment.getSignedFileId() != null && assessment.getSignedFileId().length() > 0) ?
                        assessment.getSignedFileId() : riskId : riskId);
    }

    /**
     * Does nothing at all when the order has no risk file id or it is empty.
     */
    public final void loadAssessment() {
        final GetUserOrderDetail.UserOrderDetailData data = mOrderDetailData != null ? mOrderDetailData.getData() : null;
        final String riskId = data != null ? data.getInvestorInfo() != null ?
                data.getInvestorInfo().getRiskFileId() : null : null;
        if (riskId != null && riskId.length() > 0) {
            if (assessment == null) {
                onRequestStarted(RequestType.THIRD_ACCOUNT_GET_INVESTOR_ASSESSMENT);
                ThirdAccountGetInvestorAssessmentList.Parameter parameter = new ThirdAccountGetInvestorAssessmentList.Parameter();
                // Personal users send the wr open id and agent users the org open id; for any
                // other user type the parameter is sent with neither sid nor type set.
                if (getProductPrefs().isPersonalUser()) {
                    parameter.setInvestorSourceSid(data != null ? data.getInvestorInfo() != null ?
                            data.getInvestorInfo().getWrOpenId() : null : null);
                    parameter.setInvestorType("INDIVIDUAL_INVESTOR");
                } else if (getProductPrefs().isAgentUser()) {
                    parameter.setInvestorSourceSid(data != null ? data.getInvestorInfo() != null ?
                            data.getInvestorInfo().getOrgOpenId() : null : null);
                    parameter.setInvestorType("INSTITUTIONAL_INVESTOR");
                }

                // Returns early so the view is filled only once the response is handled by
                // onSuccessResult or resolveErrorType.
                new ThirdAccountGetInvestorAssessmentList().sendParameter(parameter, this);
                return;
            }
            // The assessment is already cached from an earlier response, so no request is needed.
            fillAssessmentInfo();
        }
    }

    public final void loadDocument() {
        final GetUserOrderDetail.UserOrderDetailData data = mOrderDetailData != null ? mOrderDetailData.getData() : null;
        final String fileId = data != null ? data.getInvestorInfo() != null ?
                data.getInvestorInfo().getInfoFileId() : null : null;
        // Investor users take this branch before the file id is checked, so they never trigger a
        // document request.
        if (getProductPrefs().isInvestorUser()) {
            getView().showError(true, null);
        } else if (fileId != null && fileId.length() > 0) {
            if (document == null) {
                onRequestStarted(RequestType.THIRD_ACCOUNT_GET_INVESTOR_DOCUMENT);
                ThirdAccountGetInvestorDocumentList.Parameter parameter = new ThirdAccountGetInvestorDocumentList.Parameter();
                if (getProductPrefs().isPersonalUser()) {
                    parameter.setInvestorSourceSid(data != null ? data.getInvestorInfo() != null ?
                            data.getInvestorInfo().getWrOpenId() : null : null);
                    parameter.setInvestorType("INDIVIDUAL_INVESTOR");
                } else if (getProductPrefs().isAgentUser()) {
                    parameter.setInvestorSourceSid(data != null ? data.getInvestorInfo() != null ?
                            data.getInvestorInfo().getOrgOpenId() : null : null);
                    parameter.setInvestorType("INSTITUTIONAL_INVESTOR");
                }

                // As in loadAssessment, the view is filled later from the response callbacks.
                new ThirdAccountGetInvestorDocumentList().sendParameter(parameter, this);
                return;
            }
            fillDocumentInfo();
        }
    }

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        Intrinsics.checkParameterIsNotNull(baseView, "baseView");
        super.onViewAttached(baseView, intent);

        Object value = intent != null ? intent.getSerializableExtra("com.dalvedor.phwr.extra.VALUE") : null;
        // The same null-tolerant cast used for the intent extra elsewhere; a missing value leaves
        // the id lookups returning null.
        mOrderDetailData = value instanceof GetUserOrderDetail ? (GetUserOrderDetail) value : null;

        // Enabling depends only on the three user-type flags, so it is decided once per attach.
        getView().setButtonsEnabled(getProductPrefs().isPersonalUser(), getProductPrefs().isAgentUser(),
                getProductPrefs().isInvestorUser());
    }

    @Override
    public int resolveErrorType(RequestType requestCode, Response response, int errorType) {
        Intrinsics.checkParameterIsNotNull(requestCode, "requestInfo");
        Intrinsics.checkParameterIsNotNull(response, "result");
        if (requestCode == RequestType.THIRD_ACCOUNT_GET_INVESTOR_ASSESSMENT) {
            fillAssessmentInfo();
        } else if (requestCode == RequestType.THIRD_ACCOUNT_GET_INVESTOR_DOCUMENT) {
            fillDocumentInfo();
        }
        return super.resolveErrorType(requestCode, response, errorType);
    }

    @Override
    public void onSuccessResult(RequestType requestCode, Response response, int i) {
        Intrinsics.checkParameterIsNotNull(requestCode, "requestInfo");
        Intrinsics.checkParameterIsNotNull(response, "result");
        if (requestCode == RequestType.THIRD_ACCOUNT_GET_INVESTOR_ASSESSMENT) {
            // The assessment is matched by the order's ra id, and the first item with an equal
            // assessment id wins; areEqual also counts two nulls as equal.
            final GetUserOrderDetail.UserOrderDetailData data = mOrderDetailData != null ? mOrderDetailData.getData() : null;
            final String id = data != null ? data.getInvestorInfo() != null ?
                    data.getInvestorInfo().getRaId() : null : null;
            final List<ThirdAccountGetInvestorAssessmentList.ThirdAccountInvestorAssessment> list =
                    ((ThirdAccountGetInvestorAssessmentList) response).getData();
            if (list != null) {
                for (final ThirdAccountGetInvestorAssessmentList.ThirdAccountInvestorAssessment item : list) {
                    if (Intrinsics.areEqual(id, item.getAssessmentId())) {
                        assessment = item;
                        break;
                    }
                }
            }
            fillAssessmentInfo();
        } else if (requestCode == RequestType.THIRD_ACCOUNT_GET_INVESTOR_DOCUMENT) {
            // A document matches only if its doc type equals the investor doc type and its
            // investor signed file id equals the order's info file id.
            final GetUserOrderDetail.UserOrderDetailData data = mOrderDetailData != null ? mOrderDetailData.getData() : null;
            final String id = data != null ? data.getInvestorInfo() != null ?
                    data.getInvestorInfo().getInfoFileId() : null : null;
            final List<ThirdAccountGetInvestorDocumentList.ThirdAccountInvestorDocument> list =
                    ((ThirdAccountGetInvestorDocumentList) response).getData();
            if (list != null) {
                for (final ThirdAccountGetInvestorDocumentList.ThirdAccountInvestorDocument item : list) {
                    if (Intrinsics.areEqual(item.getDocType(), AppStrings.Companion.getInvestorDocType())
                            && Intrinsics.areEqual(item.getInvestorSignedFileId(), id)) {
                        document = item;
                        break;
                    }
                }
            }
            // Runs whether or not a match was found.
            fillDocumentInfo();
        }
    }
}

/*
 * Walks a user through the operations of one order in sequence. dispatch picks the operation at an
 * index from the order detail and maps its kind to a document type. handleOperation then either
 * opens a PDF viewer for a finished step or starts the screen or request for an unfinished one.
 * Screens opened for a step receive this object as a Parcelable extra and record the step's index
 * in previousIndex, and advance later continues at the next index or opens the procedure screen
 * when none remain. Only the order detail, the document query and both indices survive parceling;
 * context and callback come back through advance and dispatch.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.pdf.browser.AuthPdfBrowserActivity;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.cooling.GetCoolingAgreementPdf;
import com.dalvedor.phwr.user.order.cooling.GetCoolingQuestionList;
import com.dalvedor.phwr.user.order.cooling.UserOrderCoolingActivity;
import com.dalvedor.phwr.user.order.procedure.ThirdAccountGetInvestorFundDocument;
import com.dalvedor.phwr.user.order.procedure.UserOrderProcedureActivity;
import com.dalvedor.phwr.user.order.redeem.UserOrderRedeemActivity;
import com.dalvedor.phwr.user.order.risk.ThirdAccountGetUserOrderRiskList;
import com.dalvedor.phwr.user.order.risk.UserOrderRiskActivity;
import com.dalvedor.phwr.user.order.transaction.UserOrderTransactionActivity;

import java.io.Serializable;
import java.util.List;

public final class UserOrderActions implements Parcelable {
    /**
     * Source of the operations list and the order info used in every intent.
     */
    public GetUserOrderDetail orderDetail;

    /**
     * Searched for each step by its op type and unsigned file id to find the matching investor
     * document.
     */
    public ThirdAccountGetInvestorFundDocument fundDocumentQuery;

    /**
     * The document matched for the current risk, sign or agreement step; its doc and file ids go
     * into the screens those steps open. It is not parceled, so it is null after restore until
     * handleOperation sets it again.
     */
    public ThirdAccountGetInvestorFundDocument.ThirdAccountInvestorFundDocument selectedDocument;

    /**
     * Index of the last step whose screen was opened; advance continues from one past it.
     */
    public int previousIndex;

    /**
     * Index of the current step in the operations list, set by dispatch.
     */
    public int operationIndex;

    /**
     * Used to build and start every intent except the ones in openProcedure and openPdfFile. It is
     * not parceled, so starts are skipped until advance or dispatch sets it.
     */
    public Context context;

    /**
     * Receives the responses of the risk list and cooling question requests. If it is unset, those
     * steps do nothing.
     */
    public RequestCallback callback;

    public static final Creator CREATOR = new Creator();

    /**
     * Returns null when the detail, its data or its operations are missing, or when the index is
     * out of range. For example, index 3 in a three-element list gives null.
     */
    public final GetUserOrderDetail.UserOrderDetailOperation getSelectedOperation() {
        GetUserOrderDetail orderDetail = this.orderDetail;
        GetUserOrderDetail.UserOrderDetailOperation operation = null;
        if (orderDetail != null) {
            GetUserOrderDetail.UserOrderDetailData data = orderDetail.getData();
            if (data != null) {
                List<GetUserOrderDetail.UserOrderDetailOperation> operations = data.getOperations();
                if (operations != null) {
                    operation = CollectionsKt.getOrNull(operations, operationIndex);
                }
            }
        }
        return operation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final GetUserOrderDetail getOrderDetail() {
        return orderDetail;
    }

    /**
     * Opened once no operations are left after the last one handled.
     */
    public final void openProcedure(Context context) {
        AppNavigator.INSTANCE.openActivity(context, UserOrderProcedureActivity.class);
    }

    public final void openCooling(GetCoolingQuestionList value) {
        Intent intent;
        // Marks this step as the last opened, so a later advance continues with the next one.
        previousIndex = operationIndex;
        intent = new Intent(context, UserOrderCoolingActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", value);
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", this);
        Context context = this.context;
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Fills the sign screen with the order id, fund product id, operation id and the selected
     * document's doc and file ids, each null where the source is missing.
     */
    public final void openPdfSign() {
        GetUserOrderDetail.UserOrderDetailData data;
        GetUserOrderDetail.UserOrderDetailOrderInfo orderInfo;
        previousIndex = operationIndex;
        Intent intent2;
        GetUserOrderDetail orderDetail = this.orderDetail;
        if (orderDetail != null && (data = orderDetail.getData()) != null) {
            orderInfo = data.getOrderInfo();
        } else {
            orderInfo = null;
        }
        intent2 = new Intent(context, AuthPdfSignActivity.class);
        intent2.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getFundContract());
        intent2.putExtra("com.dalvedor.phwr.extra.ORDER_ID", orderInfo == null ? null : orderInfo.getOrderId());
        intent2.putExtra("com.dalvedor.phwr.extra.FUND_PROD_ID", orderInfo == null ? null : orderInfo.getFundProdId());
        GetUserOrderDetail.UserOrderDetailOperation operation;
        operation = getSelectedOperation();
        intent2.putExtra("com.dalvedor.phwr.extra.OP_ID", operation == null ? null : operation.getOpId());
        ThirdAccountGetInvestorFundDocument.ThirdAccountInvestorFundDocument invDoc = selectedDocument;
        intent2.putExtra("com.dalvedor.phwr.extra.DOC_ID", invDoc == null ? null : invDoc.getDocId());
        ThirdAccountGetInvestorFundDocument.ThirdAccountInvestorFundDocument invDoc2 = selectedDocument;
        intent2.putExtra("com.dalvedor.phwr.extra.FILE_ID", invDoc2 == null ? null : invDoc2.getFileId());
        intent2.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", this);
        Context context = this.context;
        if (context != null) {
            context.startActivity(intent2);
        }
    }

    /**
     * Example: with previousIndex 1 and three operations, nextIdx 2 dispatches the third step.
     * With previousIndex 2, nextIdx 3 is not below 3, so the procedure screen opens. A missing
     * detail gives size 0 and goes straight to the procedure screen. A fresh instance has
     * previousIndex 0, so advance on it starts at index 1.
     */
    public final void advance(Context context, RequestCallback requestCallback) {
        final int nextIdx;
        GetUserOrderDetail orderDetail;
        int size = 0;
        this.context = context;
        nextIdx = previousIndex + 1;
        orderDetail = this.orderDetail;
        if (orderDetail != null) {
            GetUserOrderDetail.UserOrderDetailData data = orderDetail.getData();
            if (data != null) {
                List<GetUserOrderDetail.UserOrderDetailOperation> operations = data.getOperations();
                if (operations != null) {
                    size = operations.size();
                }
            }
        }
        if (nextIdx < size) {
            dispatch(context, requestCallback, nextIdx);
        } else {
            openProcedure(context);
        }
    }

    /**
     * Uses the given context rather than the field and leaves both indices untouched.
     */
    public final void openPdfFile(Context context, GetUserOrderDetail.UserOrderDetailFile detail) {
        Intent intent = new Intent(context, AuthPdfBrowserActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getNamedFile());
        intent.putExtra("com.dalvedor.phwr.extra.FILE_ID", detail.getFileId());
        intent.putExtra("com.dalvedor.phwr.extra.FILE_NAME", detail.getFileName());
        context.startActivity(intent);
    }

    public final void dispatch(Context context, RequestCallback requestCallback, int operationIndex) {
        int operationType;
        GetUserOrderDetail.UserOrderDetailOperation operation;
        // Context, callback and index are stored before the lookup because getSelectedOperation
        // and the open methods read them from the fields.
        this.context = context;
        callback = requestCallback;
        this.operationIndex = operationIndex;
        operation = getSelectedOperation();
        // The kind checks run in the order transaction, sign, risk, cooling, agreement, and the
        // first match sets the document type. An unknown kind or a missing operation does nothing.
        if (operation != null) {
            if (operation.isTransaction()) {
                operationType = AppStrings.INSTANCE.getTransactionForm();
            } else if (operation.isSign()) {
                operationType = AppStrings.INSTANCE.getFundContract();
            } else if (operation.isRisk()) {
                operationType = AppStrings.INSTANCE.getRiskReveal();
            } else if (operation.isCooling()) {
                operationType = AppStrings.INSTANCE.getCoolingConfirm();
            } else if (operation.isAgreement()) {
                operationType = AppStrings.INSTANCE.getSupplementContract();
            } else {
                return;
            }
            handleOperation(operation, operationType);
        }
    }

    public final void handleOperation(GetUserOrderDetail.UserOrderDetailOperation operation, int docType) {
        // Stays null unless the risk or cooling branch finds an id in the order info.
        String fundId = null;
        ThirdAccountGetInvestorFundDocument fundDocumentQuery = this.fundDocumentQuery;
        ThirdAccountGetInvestorFundDocument.ThirdAccountInvestorFundDocument document;
        if (fundDocumentQuery == null) {
            document = null;
        } else {
            document = fundDocumentQuery.findDocument(operation.getOpType(), operation.getUnsignFileId());
        }

        GetUserOrderDetail.UserOrderDetailData data;
        GetUserOrderDetail.UserOrderDetailOrderInfo orderInfo;

        GetUserOrderDetail.UserOrderDetailData data2;
        GetUserOrderDetail.UserOrderDetailOrderInfo orderInfo2;

        // A finished step only opens the viewer and leaves previousIndex unchanged. Unfinished
        // steps are routed by op type, not by the kind checks used in dispatch.
        if (operation.isFinished()) {
            String fileId = operation.getFileId();
            // an id of up to 12 characters is opened as it is
            if (fileId != null && fileId.length() <= 12) {
                openPdfBrowser(docType, fileId);
                return;
            }
            // For a longer or missing id, the document's signed file id is preferred when
            // non-empty. For example, a 20-character id with a matched document holding a signed
            // id opens the signed one; otherwise the operation's own id is used as is.
            String signedFileId = document == null ? null : document.getSignedFileId();
            if (signedFileId != null && (signedFileId.length() > 0)) {
                openPdfBrowser(docType, signedFileId);
            } else {
                openPdfBrowser(docType, operation.getFileId());
            }
        } else if (!(operation.getOpType() != AppStrings.instance.getTransactionOpType())) {
            openTransaction();
        } else if (!(operation.getOpType() != AppStrings.instance.getRiskOpType())) {
            // The risk step only sends a request here, with the fund product id as its string
            // argument, and stores the matched document first; nothing is sent without a callback.
            RequestCallback cb = callback;
            if (cb != null) {
                selectedDocument = document;
                GetUserOrderDetail ord = orderDetail;
                if (ord != null) {
                    data = ord.getData();
                    if (data != null) {
                        orderInfo = data.getOrderInfo();
                        if (orderInfo != null) {
                            fundId = orderInfo.getFundProdId();
                        }
                    }
                }
                new ThirdAccountGetUserOrderRiskList().sendString(fundId, cb);
            }
        } else if (!(operation.getOpType() != AppStrings.instance.getSignOpType())) {
            // The document is stored before openPdfSign, which reads its ids.
            selectedDocument = document;
            openPdfSign();
        } else if (!(operation.getOpType() != AppStrings.instance.getCoolingOpType())) {
            RequestCallback cb = callback;
            if (cb != null) {
                // The cooling request takes the order's fund id, not the fund product id that the
                // risk and sign steps use.
                GetCoolingAgreementPdf.Parameter par = new GetCoolingAgreementPdf.Parameter();
                GetUserOrderDetail ord = orderDetail;
                if (ord != null) {
                    data2 = ord.getData();
                    if (data2 != null) {
                        orderInfo2 = data2.getOrderInfo();
                        if (orderInfo2 != null) {
                            fundId = orderInfo2.getFundId();
                        }
                    }
                }
                par.setFundId(fundId);
                (new GetCoolingQuestionList()).sendWithParameter(par, cb);
            }
        } else if (!(operation.getOpType() != AppStrings.instance.getAgreementOpType())) {
            // The document is stored before openPdfSignAgreement, which reads its ids.
            selectedDocument = document;
            openPdfSignAgreement();
        }
    }

    /**
     * Used only for finished steps; it does not touch previousIndex, so viewing a document doesn't
     * move the position advance continues from.
     */
    public final void openPdfBrowser(int documentType, String fileId) {
        Intent pdfIntent;
        pdfIntent = new Intent(context, AuthPdfBrowserActivity.class);
        pdfIntent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", documentType);
        pdfIntent.putExtra("com.dalvedor.phwr.extra.FILE_ID", fileId);
        Context context = this.context;
        if (context != null) {
            context.startActivity(pdfIntent);
        }
    }

    public final void openRisk(ThirdAccountGetUserOrderRiskList riskList) {
        Intent intent;
        // Marks this step as the last opened and passes the risk list together with the selected
        // document's file and doc ids.
        previousIndex = operationIndex;
        intent = new Intent(context, UserOrderRiskActivity.class);
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", riskList);
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", this);
        ThirdAccountGetInvestorFundDocument.ThirdAccountInvestorFundDocument invDoc = selectedDocument;
        intent.putExtra("com.dalvedor.phwr.extra.FILE_ID", invDoc == null ? null : invDoc.getFileId());
        ThirdAccountGetInvestorFundDocument.ThirdAccountInvestorFundDocument invDoc2 = selectedDocument;
        intent.putExtra("com.dalvedor.phwr.extra.DOC_ID", invDoc2 == null ? null : invDoc2.getDocId());
        Context context = this.context;
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Same extras as openPdfSign, but the screen gets the supplement contract document type.
     */
    public final void openPdfSignAgreement() {
        GetUserOrderDetail.UserOrderDetailData data;
        GetUserOrderDetail.UserOrderDetailOrderInfo orderInfo;
        previousIndex = operationIndex;
        Intent intent2;
        GetUserOrderDetail orderDetail = this.orderDetail;
        if (orderDetail != null && (data = orderDetail.getData()) != null) {
            orderInfo = data.getOrderInfo();
        } else {
            orderInfo = null;
        }
        intent2 = new Intent(context, AuthPdfSignActivity.class);
        intent2.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getSupplementContract());
        intent2.putExtra("com.dalvedor.phwr.extra.ORDER_ID", orderInfo == null ? null : orderInfo.getOrderId());
        intent2.putExtra("com.dalvedor.phwr.extra.FUND_PROD_ID", orderInfo == null ? null : orderInfo.getFundProdId());
        GetUserOrderDetail.UserOrderDetailOperation operation;
        operation = getSelectedOperation();
        intent2.putExtra("com.dalvedor.phwr.extra.OP_ID", operation == null ? null : operation.getOpId());
        ThirdAccountGetInvestorFundDocument.ThirdAccountInvestorFundDocument invDoc = selectedDocument;
        intent2.putExtra("com.dalvedor.phwr.extra.DOC_ID", invDoc == null ? null : invDoc.getDocId());
        ThirdAccountGetInvestorFundDocument.ThirdAccountInvestorFundDocument invDoc2 = selectedDocument;
        intent2.putExtra("com.dalvedor.phwr.extra.FILE_ID", invDoc2 == null ? null : invDoc2.getFileId());
        intent2.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", this);
        Context context = this.context;
        if (context != null) {
            context.startActivity(intent2);
        }
    }

    public final void openTransaction() {
        GetUserOrderDetail.UserOrderDetailOrderInfo orderInfo;
        GetUserOrderDetail.UserOrderDetailData data;
        boolean isRedeem;
        Intent intent;
        previousIndex = operationIndex;
        // The target class is set last because it depends on whether the order is a redemption.
        intent = new Intent();
        intent.putExtra("com.dalvedor.phwr.extra.TYPE",
                AppNavigator.INSTANCE.getString(R.string.act_user_order_transaction_type_value));
        GetUserOrderDetail orderDetail = this.orderDetail;
        String applyDate = null;
        if (orderDetail != null) {
            data = orderDetail.getData();
            if (data != null) {
                orderInfo = data.getOrderInfo();
                if (orderInfo != null) {
                    applyDate = orderInfo.getApplyDate();
                }
            }
        }
        intent.putExtra("com.dalvedor.phwr.extra.DATE", applyDate);
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_OPERATION", this);
        GetUserOrderDetail orderDetail2 = this.orderDetail;
        // Redemption orders go to the redeem screen; any other order, or missing order info, goes
        // to the transaction screen.
        isRedeem = orderDetail2 != null && (data = orderDetail2.getData()) != null
                && (orderInfo = data.getOrderInfo()) != null && orderInfo.isRedeem();
        Context context = this.context;
        // Unlike the other open methods, a null context here throws from checkNotNull instead of
        // skipping the start.
        Intrinsics.checkNotNull(context);
        Class<?> activityClass = isRedeem ? UserOrderRedeemActivity.class : UserOrderTransactionActivity.class;
        intent.setClass(context, activityClass);
        Context context2 = this.context;
        if (context2 != null) {
            context2.startActivity(intent);
        }
    }


    public final void setFundDocumentQuery(ThirdAccountGetInvestorFundDocument doc) {
        fundDocumentQuery = doc;
    }

    /**
     * Set before advance or dispatch. Without a detail there are no operations, and advance goes
     * straight to the procedure screen.
     */
    public final void setOrderDetail(GetUserOrderDetail detail) {
        orderDetail = detail;
    }


    public UserOrderActions() {
    }

    /**
     * Reads in the same order that writeToParcel writes: detail, document query, previousIndex,
     * operationIndex. A value of another type becomes null.
     */
    public UserOrderActions(Parcel parcel) {
        this();
        Serializable serializable = parcel.readSerializable();
        orderDetail = serializable instanceof GetUserOrderDetail ? (GetUserOrderDetail) serializable : null;
        Serializable serializable1 = parcel.readSerializable();
        fundDocumentQuery = serializable1 instanceof ThirdAccountGetInvestorFundDocument
                ? (ThirdAccountGetInvestorFundDocument) serializable1 : null;
        previousIndex = parcel.readInt();
        operationIndex = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int bytes) {
        parcel.writeSerializable(orderDetail);
        parcel.writeSerializable(fundDocumentQuery);
        parcel.writeInt(previousIndex);
        parcel.writeInt(operationIndex);
    }

    /**
     * Lets the Android Parcelable machinery rebuild instances passed as intent extras through the
     * parcel constructor.
     */
    public static final class Creator implements Parcelable.Creator<UserOrderActions> {
        public Creator() {
        }

        @Override
        public UserOrderActions createFromParcel(Parcel dataInput) {
            return new UserOrderActions(dataInput);
        }

        @Override
        public UserOrderActions[] newArray(int maxSize) {
            return new UserOrderActions[maxSize];
        }
    }
}

package unnamed;

import com.dalvedor.phwr.user.order.transaction.UploadTransactionForm;

/**
 * Tells the transfer form screen which rows it takes input in, and hands it the uploaded form for
 * PDF signing.
 */
public interface UserOrderTransactionView extends NetworkView {
    /**
     * bankCardMode: a fund investor, whose bank details are typed in; individualMode: all details
     * read-only; accountNameMode: an institution, which also types its account name.
     */
    void showFormFields(boolean bankCardMode, boolean individualMode, boolean accountNameMode);

    void startPdfSign(UploadTransactionForm uploadTransactionForm);
}

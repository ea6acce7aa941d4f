/*
 * The redeem screen gets three identity flags for its details, and the uploaded form to sign.
 */
package unnamed;

import com.dalvedor.phwr.user.order.transaction.UploadTransactionForm;

public interface UserOrderRedeemView extends NetworkView {
    void showDetails(boolean individual, boolean institution, boolean fund);

    void openSign(UploadTransactionForm uploadTransactionForm);
}

/*
 * Receives the reply for the cooling-off confirmation once its request succeeds.
 */
package unnamed;

import com.dalvedor.phwr.user.order.cooling.GetCoolingAgreementPdf;

public interface UserOrderCoolingView extends NetworkView {
    void onAgreement(GetCoolingAgreementPdf coolingAgreementPdf);
}

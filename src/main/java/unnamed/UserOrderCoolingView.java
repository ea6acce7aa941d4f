package unnamed;

import com.dalvedor.phwr.user.order.cooling.GetCoolingAgreementPdf;

public interface UserOrderCoolingView extends BaseView2 {
    void onAgreement(GetCoolingAgreementPdf coolingAgreementPdf);
}

/*
 * One callback per finished signing step, each passing the investor info; the commitment and
 * service agreement callbacks also pass whether the signing is personal.
 */
package unnamed;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;

/** The agreement screen as ThirdAccountAuthPresenter tells it which signing is done. */
public interface InvestorInfoView extends AgreementPdfListener {
    void onCommitmentSigned(GetInvestorInfo investorInfo, boolean isPersonal);

    void onServiceAgreementSigned(GetInvestorInfo investorInfo, boolean isPersonal);

    void onTaxDeclareSigned(GetInvestorInfo investorInfo);
}

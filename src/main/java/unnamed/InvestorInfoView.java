package unnamed;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;

public interface InvestorInfoView extends AgreementPdfListener {
    void renderInvestorInfo(GetInvestorInfo investorInfo, boolean flag);

    void renderCachedInvestorInfo(GetInvestorInfo investorInfo, boolean flag);

    void renderInvestorInfoError(GetInvestorInfo investorInfo);
}

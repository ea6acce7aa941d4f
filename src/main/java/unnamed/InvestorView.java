/*
 * Callbacks an investor screen implements to show gray state, loading, notices, customer manager,
 * product series, identity and capital info. DefaultImpls fills in omitted boolean arguments from
 * a bit mask and then forwards the call to the view.
 */
package unnamed;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.product.AppIsGray;
import com.dalvedor.phwr.product.GetCapitalInfo;
import com.dalvedor.phwr.product.GetCustomerManager;
import com.dalvedor.phwr.product.GetProductSeriesList;

public interface InvestorView extends NetworkView {
    void showAppGray(AppIsGray appIsGray);

    void setLoading(boolean isLoading);

    void showNotice(String orderNo, String promotionId);

    void showCustomerManager(GetCustomerManager getBlankAuth);

    void showProductSeries(GetProductSeriesList getBlankAuth, int i);

    void showIdentity(GetInvestorInfo getInvestorInfo, boolean ignoredDocument);

    void showCapitalInfo(GetCapitalInfo getCapitalInfo);

    void setInvestorInfo(GetInvestorInfo getInvestorInfo, boolean showIgnoredDocument, boolean showCapitalInfo, boolean autoShowByCapitalInfoAndIdNeeded);

    // Each set bit in mask replaces the matching argument with its default value.
    final class DefaultImpls {

        /**
         * A non-null final argument is rejected, so these helpers serve only plain calls and not
         * super calls.
         */
        public static void showIdentity$default(InvestorView investorView, GetInvestorInfo getInvestorInfo, boolean ignoredDocument, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showIdentity");
            }
            // For example, mask 2 forwards ignoredDocument as true whatever was passed, while mask
            // 0 keeps the caller's value.
            investorView.showIdentity(getInvestorInfo, (mask & 2) != 0 ? true : ignoredDocument);
        }

        public static void setInvestorInfo$default(InvestorView investorView, GetInvestorInfo getInvestorInfo, boolean showIgnoredDocument, boolean showCapitalInfo, boolean hiddeAll, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setInvestorInfo");
            }
            // Bit 2 forces showIgnoredDocument to true, bit 4 forces showCapitalInfo to false and
            // bit 8 forces the last flag to false. So mask 12 keeps the caller's
            // showIgnoredDocument and passes false, false for the other two. getInvestorInfo is
            // always passed through unchanged.
            investorView.setInvestorInfo(getInvestorInfo, (mask & 2) != 0 ? true : showIgnoredDocument, (mask & 4) != 0 ? false : showCapitalInfo, (mask & 8) != 0 ? false : hiddeAll);
        }
    }
}

/*
 * Shows the account screen from investor info taken from the intent, or else from the user prefs.
 * Each resume fetches the info again, and each reply is saved back to the prefs and redrawn. Bar
 * taps are routed by the item code and by the risk fields of the info held at that moment. logoff
 * waits for the server's reply before clearing local data through logout and reporting the session
 * as invalid.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.user.UserLogoff;
import com.dalvedor.phwr.user.risk.evaluate.ThirdAccountGetRiskEvaluateList;

import java.io.Serializable;

/**
 * Account screen: the signed-in person, the auth / risk / certification status of the identity
 * acted as (GET_INVESTOR_INFO, refreshed on every return to the screen) and what each bar opens.
 * Item codes: 2 auth bar, 3 risk bar, 4 certification bar.
 */
public final class UserPresenter extends BaseNetworkPresenter<InvestorRiskView> {
    /**
     * Taken from the prefs when the extra is missing or of another type; it can still be null, and
     * every reader checks for that.
     */
    public GetInvestorInfo investorInfo;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        Serializable extra = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        investorInfo = extra instanceof GetInvestorInfo ? (GetInvestorInfo) extra : getUserPrefs().getInvestorInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        showInvestorInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No onRequestStarted here, so this refresh starts no loading state.
        new GetInvestorInfo().send(this);
    }

    /**
     * Name and mobile are the person's own for a personal identity, the agent's otherwise. The
     * certification bar is the institution's; a fund investor has none of the three bars.
     */
    public final void showInvestorInfo() {
        GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
        GetInvestorInfo.InvestorAgentInfo agent = data == null ? null : data.getAgentInfo();
        String name;
        String mobile;
        // With no agent info, the person's own name and mobile are used even for an identity that
        // is not personal.
        if (getProductPrefs().isPersonalUser() || agent == null) {
            name = data == null ? null : data.getRealname();
            mobile = data == null ? null : data.getMobile();
        } else {
            name = agent.getRealname();
            mobile = agent.getMobile();
        }
        // An empty name falls back to the stored real name; the mobile has no fallback.
        if (name == null || name.length() == 0) {
            name = getUserPrefs().getRealName();
        }
        getView().showSignInfo(name, maskMobile(mobile));
        getView().setInvestorInfo(investorInfo, getProductPrefs().isAgentUser(), getProductPrefs().isInvestorUser());
    }

    /** 13812345678 -> 138****5678; anything shorter than 11 characters is shown as it is. */
    public static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // substring(7) keeps everything after the seventh character, so a longer value keeps more;
        // for example, 123456789012 becomes 123****89012.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public final void onItemClick(int item) {
        // Codes other than 2, 3 and 4 do nothing.
        if (item == 2) {
            getView().showInvestorInfo(investorInfo, getProductPrefs().isPersonalUser());
        } else if (item == 4) {
            getView().showInvestorInfoError(investorInfo);
        } else if (item == 3) {
            GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
            if (data == null) {
                // With no data, the info is fetched again with the loading state shown. The tap is
                // not replayed when the reply arrives, so the bar must be tapped again.
                onRequestStarted(RequestType.GET_INVESTOR_INFO);
                new GetInvestorInfo().send(this);
            } else if (isEmpty(data.getRiskLevel())) {
                // Not evaluated yet: the questionnaire.
                requestRiskEvaluateList();
            } else if (isEmpty(data.getRiskFileId())) {
                // Evaluated, the evaluation not signed yet: the result with retake and sign.
                getView().gotoRiskResult(data.getRiskLevel(), data.getRaId(), data.getUnsignRiskFileId());
            } else {
                // Evaluated and signed: the level only.
                InvestorRiskView.DefaultImpls.gotoRiskResult$default(getView(), data.getRiskLevel(), null, null, 6, null);
            }
        }
    }

    public final void requestRiskEvaluateList() {
        onRequestStarted(RequestType.THIRD_ACCOUNT_GET_RISK_EVALUATE_LIST);
        new ThirdAccountGetRiskEvaluateList().sendString("", this);
    }

    /** Logs out on this device: the session and everything kept of the user are forgotten. */
    public final void logout() {
        // Clears the prefs first, then the stored user info.
        clearPrefs();
        getUserPrefs().clearUserInfo();
    }

    /**
     * Logs off: the server cancels the account (USER_LOGOFF); on its reply the local data go as on
     * logout and the screens close to the login screen, as when the session ends.
     */
    public final void logoff() {
        onRequestStarted(RequestType.USER_LOGOFF);
        new UserLogoff().send(this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.GET_INVESTOR_INFO) {
            investorInfo = (GetInvestorInfo) result;
            getUserPrefs().setInvestorInfo(investorInfo);
            showInvestorInfo();
        } else if (requestInfo == RequestType.THIRD_ACCOUNT_GET_RISK_EVALUATE_LIST) {
            GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
            // The raId of the info held now goes with the questionnaire; it is null when there is
            // no info.
            getView().showRiskEvaluateList(data == null ? null : data.getRaId(), (ThirdAccountGetRiskEvaluateList) result);
        } else if (requestInfo == RequestType.USER_LOGOFF) {
            logout();
            // Local data are cleared before the view is told the session is invalid.
            getView().onSessionInvalid();
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}

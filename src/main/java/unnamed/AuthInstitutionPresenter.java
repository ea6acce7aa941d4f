/*
 * Runs two requests in a chain. submit sends the handler's details inside a nested agent object,
 * and the success of that request starts the questionnaire load, whose reply goes to the view. The
 * view is called only after both have succeeded.
 */
package unnamed;

import com.dalvedor.phwr.auth.institution.handler.SetInstitutionHandlerInfo;
import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;

/**
 * The handler screen: stores the handler's details (SET_INSTITUTION_INVESTOR_INFO), then loads the
 * investor questionnaire and hands it to the view.
 */
public final class AuthInstitutionPresenter extends BaseNetworkPresenter<AuthInstitutionView> {

    public final void submit(String identityEndDate, String duty, String email, String telephone, String mobile,
                             String postcode, String address, String relation) {
        SetInstitutionHandlerInfo.AgentInfoParameter agentInfo = new SetInstitutionHandlerInfo.AgentInfoParameter();
        agentInfo.setIdentityCardEndDate(identityEndDate);
        agentInfo.setDuty(duty);
        agentInfo.setEmail(email);
        agentInfo.setTelephone(telephone);
        agentInfo.setMobile(mobile);
        agentInfo.setPostcode(postcode);
        agentInfo.setAddress(address);
        agentInfo.setRelation(relation);
        SetInstitutionHandlerInfo.Parameter parameter = new SetInstitutionHandlerInfo.Parameter();
        parameter.setAgentInfo(agentInfo);
        onRequestStarted(RequestType.SET_INSTITUTION_INVESTOR_INFO);
        new SetInstitutionHandlerInfo().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.SET_INSTITUTION_INVESTOR_INFO) {
            // Started from inside the first reply, so the questionnaire is never requested before
            // the handler's details are stored.
            onRequestStarted(RequestType.GET_INVESTOR_QUESTION_LIST);
            new GetAuthInvestorQuestionList().send(this);
        } else if (requestInfo == RequestType.GET_INVESTOR_QUESTION_LIST) {
            // Only a GET_INVESTOR_QUESTION_LIST reply reaches this branch, so the cast matches the
            // request that produced it.
            getView().showQuestionList((GetAuthInvestorQuestionList) result);
        }
    }
}

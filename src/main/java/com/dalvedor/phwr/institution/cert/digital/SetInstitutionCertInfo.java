/*
 * A request model whose request type is SET_INSTITUTION_INVESTOR_INFO, with payload classes for
 * it. The activity fills a Parameter with a nested AgentInfoParameter from six uploaded file ids
 * and hands it to the presenter for submission.
 */
package com.dalvedor.phwr.institution.cert.digital;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class SetInstitutionCertInfo extends Model {

    @Override
    public RequestType getRequestType() {
        return RequestType.SET_INSTITUTION_INVESTOR_INFO;
    }

    /**
     * Payload for the submit request. Its fields can only be written through the setters, and only
     * the agent info can be read back.
     */
    public final static class Parameter implements Persistable {
        /**
         * This holds the handler's two identity ids. It is null until setAgentInfo is called, so
         * getAgentInfo returns null before that.
         */
        private AgentInfoParameter agent_info;
        /**
         * The legal representative's identity ids and the two document ids sit directly on the
         * payload, not inside the agent info.
         */
        private String corporation_identity_card_head;
        private String corporation_identity_card_insignia;
        private String business_license_file;
        private String authorization_file;

        public final AgentInfoParameter getAgentInfo() {
            return agent_info;
        }

        public final void setAgentInfo(AgentInfoParameter agentInfo) {
            this.agent_info = agentInfo;
        }

        public final void setAuthorizationFile(String authorization_file) {
            this.authorization_file = authorization_file;
        }

        public final void setBusinessLicenseFile(String business_license_file) {
            this.business_license_file = business_license_file;
        }

        public final void setCorporationIdentityCardHead(String corporation_identity_card_head) {
            this.corporation_identity_card_head = corporation_identity_card_head;
        }

        public final void setCorporationIdentityCardInsignia(String corporation_identity_card_insignia) {
            this.corporation_identity_card_insignia = corporation_identity_card_insignia;
        }
    }

    /**
     * The handler's front and back identity file ids; it has setters only.
     */
    public final static class AgentInfoParameter implements Persistable {
        private String identity_card_head;
        private String identity_card_insignia;

        public final void setIdentityCardHead(String identityCardHead) {
            this.identity_card_head = identityCardHead;
        }

        public final void setIdentityCardInsignia(String identityCardInsignia) {
            this.identity_card_insignia = identityCardInsignia;
        }
    }
}

/*
 * Request model whose request type is SET_INSTITUTION_INVESTOR_INFO. Parameter carries the legal
 * representative's two ID images, the business license, the capital and other files, and a nested
 * AgentInfoParameter with the agent's two ID images. Every field is private, and the shown code
 * writes them only through setters and reads none back. A field left unset stays null, and the
 * fixed flag has no setter.
 */
package com.dalvedor.phwr.auth.institution.material;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class SetInstitutionMaterialInfo extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.SET_INSTITUTION_INVESTOR_INFO;
    }

    // Field names are the request's serialized keys
    public static final class Parameter implements Persistable {
        /**
         * No setter, so it holds "1" in every instance.
         */
        private String ext_info_flag = "1";
        /**
         * Each stays null until its setter runs.
         */
        private String corporation_identity_card_head;
        private String corporation_identity_card_insignia;
        /**
         * Nested object holding the agent's two ID images.
         */
        private AgentInfoParameter agent_info;
        /**
         * Each of these is a single string, so a list of file ids has to be joined before it is
         * set.
         */
        private String capital_files;
        private String business_license_file;
        private String other_files;

        public final void setAgentInfo(AgentInfoParameter agent_info) {
            this.agent_info = agent_info;
        }

        public final void setBusinessLicenseFile(String business_license_file) {
            this.business_license_file = business_license_file;
        }

        public final void setCapitalFiles(String capital_files) {
            this.capital_files = capital_files;
        }

        public final void setCorporationIdentityCardHead(String corporation_identity_card_head) {
            this.corporation_identity_card_head = corporation_identity_card_head;
        }

        public final void setCorporationIdentityCardInsignia(String corporation_identity_card_insignia) {
            this.corporation_identity_card_insignia = corporation_identity_card_insignia;
        }

        public final void setOtherFiles(String other_files) {
            this.other_files = other_files;
        }
    }

    /**
     * The agent's two ID card images, nested under agent_info.
     */
    public static final class AgentInfoParameter implements Persistable {
        private String identity_card_head;
        private String identity_card_insignia;

        public final void setIdentityCardHead(String identity_card_head) {
            this.identity_card_head = identity_card_head;
        }

        public final void setIdentityCardInsignia(String identity_card_insignia) {
            this.identity_card_insignia = identity_card_insignia;
        }
    }
}

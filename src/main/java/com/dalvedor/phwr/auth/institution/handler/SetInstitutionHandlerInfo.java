/*
 * Defines the request model for saving an institution's handling agent. getRequestType tags it
 * with the institution investor info request type, and the nested Parameter holds one
 * AgentInfoParameter with the agent's fields. The setters only assign values and add no checks or
 * conversion.
 */
package com.dalvedor.phwr.auth.institution.handler;

import com.dalvedor.phwr.mode.Model;

import org.jetbrains.annotations.NotNull;

import unnamed.Persistable;
import unnamed.RequestType;

public final class SetInstitutionHandlerInfo extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.SET_INSTITUTION_INVESTOR_INFO;
    }

    public static final class AgentInfoParameter implements Persistable {
        private  String address;
        private  String duty;
        private  String email;
        private  String identity_card_end_date;
        private  String mobile;
        private  String postcode;
        private  String relation;
        private  String telephone;

        public  final void setAddress(@NotNull String address) {
            this.address = address;
        }

        public  final void setDuty(@NotNull String duty) {
            this.duty = duty;
        }

        public final void setEmail(@NotNull String email) {
            this.email = email;
        }

        public final void setIdentityCardEndDate(@NotNull String identity_card_end_date) {
            this.identity_card_end_date = identity_card_end_date;
        }

        public final void setMobile(@NotNull String mobile) {
            this.mobile = mobile;
        }

        public final void setPostcode(@NotNull String postcode) {
            this.postcode = postcode;
        }

        public final void setRelation(@NotNull String relation) {
            this.relation = relation;
        }

        public final void setTelephone(@NotNull String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * Wraps the agent fields under agent_info; it stays null until setAgentInfo is called.
     */
    public static final class Parameter implements Persistable {
        private AgentInfoParameter agent_info;


        public final void setAgentInfo(AgentInfoParameter agent_info) {
            this.agent_info = agent_info;
        }
    }
}

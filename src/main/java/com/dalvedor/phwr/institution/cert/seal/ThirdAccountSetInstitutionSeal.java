/*
 * Request model for setting the institution seal through the third-account model. getRequestType
 * ties it to THIRD_ACCOUNT_SET_INSTITUTION_SEAL, and its Parameter carries only the source
 * organisation id.
 */
package com.dalvedor.phwr.institution.cert.seal;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import unnamed.Persistable;
import unnamed.RequestType;

public final class ThirdAccountSetInstitutionSeal extends ThirdAccountModel {

    @Override
    public RequestType getRequestType() {
        return RequestType.THIRD_ACCOUNT_SET_INSTITUTION_SEAL;
    }

    public final static class Parameter implements Persistable {

        private String sourceOrgId;

        /*-------- Setters --------*/

        public final void setSourceOrgId(String orgId) {
            this.sourceOrgId = orgId;
        }

    }

}

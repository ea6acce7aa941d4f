/*
 * Request model for setting the institution seals. getRequestType ties it to SET_INSTITUTION_SEAL,
 * and the nested Parameter holds the legal and official seal file ids, set only through its two
 * setters.
 */
package com.dalvedor.phwr.institution.cert.seal;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class SetInstitutionSeal extends Model {

    @Override
    public RequestType getRequestType() {
        return RequestType.SET_INSTITUTION_SEAL;
    }

    public final static class Parameter implements Persistable {

        private String legal_file;
        private String official_file;

        /*-------- Setters --------*/

        public final void setLegalFile(String file) {
            this.legal_file = file;
        }

        public final void setOfficialFile(String file) {
            this.official_file = file;
        }

    }

}

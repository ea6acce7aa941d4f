/*
 * Model that only names the SET_INSTITUTION_INFO request type and declares no reply fields.
 */
package com.dalvedor.phwr.institution.info;

import com.dalvedor.phwr.mode.Model;

import unnamed.RequestType;

public final class SetInstitutionInfo extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.SET_INSTITUTION_INFO;
    }
}

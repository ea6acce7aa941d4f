// STAND-IN for the face-liveness SDK's error type (see WbCloudFaceVerifySdk): where and why a
// verification failed.
package com.tencent.cloud.huiyansdkface.facelight.api;

public final class WbFaceError {
    public static final String DOMAIN_PARAMS = "WBFaceErrorDomainParams";

    private final String domain;
    private final String code;
    private final String desc;

    public WbFaceError(String domain, String code, String desc) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

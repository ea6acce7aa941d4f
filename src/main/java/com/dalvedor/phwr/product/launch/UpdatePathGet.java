/*
 * Describes the request that fetches update information, typed as UPDATE_PATH_GET, whose response
 * fills an Update carrying a download URL, a notice text, a version string and an integer flag.
 * Parameter holds the name sent with the request.
 */
package com.dalvedor.phwr.product.launch;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;
import unnamed.Response;

public final class UpdatePathGet extends Model {
    public static final Companion Companion = new Companion();
    public static final String VERSION_UPDATE = "version_android";
    public static final int UPDATE_FORCE = 1;
    /**
     * Null until a response has been stored in it; getData returns it as is.
     */
    private Update data;

    public final Update getData() {
        return this.data;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.UPDATE_PATH_GET;
    }

    public static final class Companion {

    }

    public static final class Parameter implements Persistable {
        private String name;

        public final void setName(String name) {
            this.name = name;
        }
    }

    public static final class Update extends Response {
        private String url;
        private String notice;
        private String version;
        /**
         * An int, so it reads 0 when no value was set.
         */
        private int flag;

        public final String getUrl() {
            return this.url;
        }

        public final String getNotice() {
            return this.notice;
        }

        public final String getVersion() {
            return this.version;
        }

        public final int getFlag() {
            return this.flag;
        }
    }
}

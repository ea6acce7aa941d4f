/*
 * Model for the DOWNLOAD_PICTURE_FILE request: a Parameter holding the file id is the input, and
 * the data object holds the file content and file name. Only the content has a getter.
 */
package com.dalvedor.phwr.mode;

import unnamed.Persistable;
import unnamed.RequestType;
import unnamed.Response;

public final class DownloadPicFile extends Model {
    @Override
    public final RequestType getRequestType() {
        return RequestType.DOWNLOAD_PICTURE_FILE;
    }

    public static final class PicFileData extends Response {
        private String file_content;
        private String file_name;

        public final String getFileContent() {
            return this.file_content;
        }
    }

    /**
     * Null on a fresh instance; no code here assigns it, so getData can return null.
     */
    private PicFileData data;

    public final PicFileData getData() {
        return this.data;
    }

    public static final class Parameter implements Persistable {
        private String file_id;

        public final void setFileId(String fileId) {
            this.file_id = fileId;
        }

    }
}

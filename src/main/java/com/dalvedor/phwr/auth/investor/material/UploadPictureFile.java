/*
 * Request model for uploading one picture. Parameter carries the file name and the file content as
 * Strings, and the reply's data is a PictureFileData from which the caller reads the file id.
 */
package com.dalvedor.phwr.auth.investor.material;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;
import unnamed.Response;

/**
 * @description 添加上传图片文件接口
 */
public final class UploadPictureFile extends Model {

    public static final class Parameter implements Persistable {

        /**
         * 文件名称
         */
        private String file_name;

        /**
         * 文件内容
         */
        private String file_content;

        public final void setFileName(String fileName) {
            this.file_name = fileName;
        }

        public final void setFileContent(String fileContent) {
            this.file_content = fileContent;
        }

    }

    /**
     * Only file_id has a getter. file_url is held but is not exposed by this class.
     */
    public static final class PictureFileData extends Response {

        /**
         * 文件代号
         */
        private String file_id;

        /**
         * 文件地址
         */
        private String file_url;

        public final String getFileId() {
            return file_id;
        }

    }

    private PictureFileData data;

    /**
     * Returns the field as it stands. Nothing in this class assigns it, so it may be null.
     */
    public final PictureFileData getData() {
        return data;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.UPLOAD_PICTURE_FILE;
    }

}

/*
 * Models the face-score upload request; its Parameter holds the score as text and only has a
 * setter.
 */
package com.dalvedor.phwr.auth.summary;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class UploadFaceScore extends Model {
    @Override
    public RequestType getRequestType() {
        return RequestType.UPLOAD_FACE_SCORE;
    }

    public static final class Parameter implements Persistable {
        private String score;

        public final void setScore(String value) {
            score = value;
        }
    }
}

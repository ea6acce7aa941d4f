/*
 * Request model that submits an investor's answers. Parameter wraps a list of QuestionAnswer
 * entries, and each entry links a question id to the chosen answer and its note.
 */
package com.dalvedor.phwr.auth.investor.question;

import com.dalvedor.phwr.mode.Model;

import java.util.List;

import unnamed.Persistable;
import unnamed.RequestType;

/**
 * @description 添加投资者回答问题接口
 */
public final class UploadInvestorQuestionAnswer extends Model {

    /**
     * The id can only be written, while the answer and the answer note can be both read and
     * written.
     */
    public static final class QuestionAnswer implements Persistable {

        /**
         * 问题id
         */
        private String id;

        /**
         * 选中答案
         */
        private String answer;

        /**
         * 答案备注
         */
        private String answer_detail;

        public final String getAnswer() {
            return answer;
        }

        public final void setAnswer(String answer) {
            this.answer = answer;
        }

        public final String getAnswerDetail() {
            return answer_detail;
        }

        public final void setAnswerDetail(String answerDetail) {
            this.answer_detail = answerDetail;
        }

        public final void setId(String id) {
            this.id = id;
        }

    }

    public static final class Parameter implements Persistable {

        /**
         * The setter keeps the caller's list reference, so changes made to that list afterwards
         * are seen through this field.
         */
        private List<QuestionAnswer> answer;

        public final void setAnswer(List<QuestionAnswer> answer) {
            this.answer = answer;
        }

    }

    @Override
    public RequestType getRequestType() {
        return RequestType.UPLOAD_INVESTOR_QUESTION_ANSWER;
    }

}

/*
 * Request model that fetches the investor question list. Each AuthInvestorQuestion carries an id,
 * the question text, the selectable answers and the answer notes, and the model's data is a list
 * of these questions.
 */
package com.dalvedor.phwr.auth.investor.question;

import com.dalvedor.phwr.mode.Model;

import java.util.List;

import unnamed.RequestType;
import unnamed.Response;

/**
 * @description 获取投资者问题列表接口
 */
public final class GetAuthInvestorQuestionList extends Model {

    /**
     * The answers and the answer notes are separate lists, and nothing here requires them to have
     * the same length or to pair up by index.
     */
    public static final class AuthInvestorQuestion extends Response {

        /**
         * 问题id
         */
        private String id;

        public final String getId() {
            return id;
        }

        /**
         * 问题描述
         */
        private String question;

        public final String getQuestion() {
            return question;
        }

        /**
         * 可选答案
         */
        private List<String> answer;

        public final List<String> getAnswer() {
            return answer;
        }

        /**
         * 答案备注
         */
        private List<String> answer_detail;

        public final List<String> getAnswerDetail() {
            return answer_detail;
        }

    }

    /**
     * 返回结果 AuthInvestorQuestion 列表
     */
    private List<AuthInvestorQuestion> data;

    /**
     * Returns the held list itself without copying it, so callers share one instance, and it may
     * be null.
     */
    public final List<AuthInvestorQuestion> getData() {
        return data;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET_INVESTOR_QUESTION_LIST;
    }

}

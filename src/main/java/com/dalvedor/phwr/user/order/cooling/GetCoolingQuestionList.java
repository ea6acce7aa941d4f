/*
 * A response model for the 24-hour cooling-off question list. getData returns a CoolingQuestion
 * whose question list of strings is passed through as is. Either level may be null.
 */
package com.dalvedor.phwr.user.order.cooling;

import com.dalvedor.phwr.mode.Model;

import java.util.List;

import unnamed.RequestType;
import unnamed.Response;

/**
 * 获取 24H 冷静期确认问题列表
 */
public final class GetCoolingQuestionList extends Model {

    private CoolingQuestion data;

    @Override
    public RequestType getRequestType() {
        return RequestType.GET_COOLING_QUESTION_LIST;
    }

    // region get/set

    public final CoolingQuestion getData() {
        return data;
    }

    // endregion

    // region 响应数据

    public static final class CoolingQuestion extends Response {

        // region 返回列表的数据项

        private List<String> question;

        /**
         * Returns the same list reference, which may be null.
         */
        public final List<String> getQuestion() {
            return question;
        }

        // endregion

    }

    // endregion

}

/*
 * Describes the meeting-list request, tagged GET_MEETING_LIST by getRequestType, whose response
 * rows each carry an order id and an online flag read back through getData.
 */
package com.dalvedor.phwr.user.order.record.preview;

import com.dalvedor.phwr.mode.Model;

import java.util.List;

import unnamed.RequestType;
import unnamed.Response;

public final class GetMeetingList
        extends Model {

    public static final class Meeting extends Response {
        private String order_id;
        private String is_online;

        public final String getOrderId() {
            return order_id;
        }

        /**
         * The online flag comes back as the raw String; nothing in this class turns it into a
         * boolean.
         */
        public final String getIsOnline() {
            return is_online;
        }
    }

    private List<Meeting> data;

    @Override
    public RequestType getRequestType() {
        return RequestType.GET_MEETING_LIST;
    }

    public final List<Meeting> getData() {
        return data;
    }
}

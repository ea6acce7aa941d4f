/*
 * Describes the meeting-beat request, tagged MEETING_BEAT; its Persistable Parameter holds only
 * the order id, which is set through setOrderId.
 */
package com.dalvedor.phwr.user.order.record.preview;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

public final class MeetingBeat
        extends Model {

    public static final class Parameter
            implements Persistable {
        private String order_id;

        public final void setOrderId(String orderId) {
            order_id = orderId;
        }
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.MEETING_BEAT;
    }
}

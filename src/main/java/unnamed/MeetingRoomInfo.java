/*
 * Extends camera info with a status code and a room identifier.
 */
package unnamed;

import androidx.camera.core.CameraInfo;

public interface MeetingRoomInfo extends CameraInfo {
    Integer getStatusCode();

    String getRoomId();
}

package unnamed;

/**
 * The status code is boxed, so it may be null.
 */
public interface MeetingRoomInfo extends ServiceConfig {
    Integer getStatusCode();

    String getRoomId();
}

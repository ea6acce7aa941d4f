package unnamed;

/**
 * Receives the state of a camera preview (see com.tencent.cloud.huiyansdkface.a.g.a).
 */
public interface StateHandler {
}

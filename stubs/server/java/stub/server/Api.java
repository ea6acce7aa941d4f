package stub.server;

/**
 * One area's endpoints on the stand-in server (see Server's top comment): register(server) adds
 * them; the object keeps the area's own state.
 */
public interface Api {
    void register(Server server);
}

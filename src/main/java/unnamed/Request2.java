package unnamed;

/**
 * A built request that can be sent (again).
 */
public interface Request2 {
    void execute();
}

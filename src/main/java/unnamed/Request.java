/*
 * Single-method contract: execute() sends the request that was already built.
 */
package unnamed;

/**
 * A built request that can be sent (again).
 */
public interface Request {
    void execute();
}

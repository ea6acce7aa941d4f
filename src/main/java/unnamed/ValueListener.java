package unnamed;

/**
 * generic value listener
 */
public interface ValueListener<S> {
    /**
     * Has a single method, so it can be implemented with a lambda.
     */
    void onValue(S value);
}

/*
 * Functional interface that maps one input to a ListenableFuture result and may throw.
 */
package unnamed;

@FunctionalInterface
public interface AsyncFunction<I, O> {
    ListenableFuture<O> apply(I input) throws Exception;
}

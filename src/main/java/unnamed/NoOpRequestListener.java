/*
 * Glide transition that never animates. One shared instance is handed out by a shared factory that
 * ignores its data source and flag.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class NoOpRequestListener<R> implements Transition<R> {
    public static final NoOpRequestListener<?> INSTANCE = new NoOpRequestListener<>();
    public static final TransitionFactory<?> EMPTY_FACTORY = new NoOpFactory<>();

    public static <R> TransitionFactory<R> emptyFactory() {
        return (TransitionFactory<R>) EMPTY_FACTORY;
    }

    public static class NoOpFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> build(DataSource requestError, boolean flag) {
            return (Transition<R>) INSTANCE;
        }
    }

    /**
     * Returning false tells Glide the transition did nothing, so the target applies the resource
     * itself.
     */
    @Override
    public boolean transition(Object model, Transition.ViewAdapter target) {
        return false;
    }

}

package unnamed;

/**
 * Transition set chaining two fade transitions around a bounds transition.
 */
public class ChainedTransitionSet extends TransitionGroup {

    public ChainedTransitionSet() {
        initTransitions();
    }

    public final void initTransitions() {
        // Children are added in play order: FadeTransition(2), then BoundsTransition, then
        // FadeTransition(1).
        setOrdering(1);

        addTransition(new FadeTransition(2))
                .addTransition(new BoundsTransition())
                .addTransition(new FadeTransition(1));
    }

}

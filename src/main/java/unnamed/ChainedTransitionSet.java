package unnamed;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

/**
 * Transition set chaining two fade transitions around a bounds transition.
 */
public class ChainedTransitionSet extends TransitionSet {

    public ChainedTransitionSet() {
        initTransitions();
    }

    public final void initTransitions() {
        // Children are added in play order: Fade(2), then ChangeBounds, then
        // Fade(1).
        setOrdering(1);

        addTransition(new Fade(2))
                .addTransition(new ChangeBounds())
                .addTransition(new Fade(1));
    }

}

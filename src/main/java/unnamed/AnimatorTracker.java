/*
 * Records each ValueAnimator passed to track together with its int array, and gives every tracked
 * animator the same shared end listener. That listener clears the animator field only when the
 * animator that ended is the one held there. The animator and current fields are public and are
 * never assigned a value inside this class.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimatorTracker {
    public final ArrayList<TrackedAnimator> entries = new ArrayList<>();
    public TrackedAnimator current = null;
    public ValueAnimator animator = null;

    public void track(int[] colors, ValueAnimator animator) {
        TrackedAnimator entry = new TrackedAnimator(colors, animator);
        // One listener instance serves every tracked animator, so it decides what to clear by
        // comparing identity rather than by which animator it was attached to.
        animator.addListener(animatorListener);
        entries.add(entry);
    }

    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The identity check means an older animator ending after a newer one was stored
            // leaves the newer reference in place.
            if (animator == animation) {
                animator = null;
            }
        }
    };

    public static class TrackedAnimator {
        public final int[] values;
        public final ValueAnimator animator;

        public TrackedAnimator(int[] values, ValueAnimator animator) {
            this.values = values;
            this.animator = animator;
        }
    }
}

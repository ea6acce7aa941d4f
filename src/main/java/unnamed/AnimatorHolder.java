/*
 * Holds at most one Animator. Setting a new one cancels the previous one first, while
 * clearAnimator drops the reference without cancelling.
 */
package unnamed;

import android.animation.Animator;

public class AnimatorHolder {
    public Animator animator;

    public void cancelAnimator() {
        if (animator!=null) {
            animator.cancel();
        }
    }

    public void setAnimator(Animator animator) {
        cancelAnimator();
        this.animator = animator;
    }

    public void clearAnimator() {
        animator = null;
    }
}

/*
 * Runs delayed scene transitions: beginDelayedTransition captures start values, then a pre-draw
 * listener captures end values and plays the transition on the next frame. sPendingSceneRoots lets
 * each scene root be pending only once at a time. Running transitions per root live in a
 * per-thread map held behind a WeakReference. A new transition pauses the ones already running on
 * its root and resumes them once it starts, and each transition removes itself from the map when
 * it ends. Detaching the root cancels the pending start.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class TransitionHelper {
    public static Transition DEFAULT_TRANSITION = new ChainedTransitionSet();
    public static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> sRunningTransitions = new ThreadLocal<>();
    public static ArrayList<ViewGroup> sPendingSceneRoots = new ArrayList<>();

    public static void beginDelayedTransition(ViewGroup root, Transition transition) {
        // A root that is already waiting for its pre-draw, or is not yet laid out, is ignored, so
        // repeated calls before the next frame do not stack.
        if (!sPendingSceneRoots.contains(root) && ViewCompat.isLaidOut(root)) {
            sPendingSceneRoots.add(root);
            // A null transition uses the default; the clone, not the passed instance, is what gets
            // tracked and played.
            Transition transitionClone = (transition == null ? DEFAULT_TRANSITION : transition).clone();
            endPreviousTransitions(root, transitionClone);
            Scene.setCurrentScene(root, (Scene) null);
            startTransition(root, transitionClone);
        }
    }

    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        ArrayMap<ViewGroup, ArrayList<Transition>> transitions;
        // The map is recreated when the thread has none yet or the weak reference was cleared, so
        // callers never get null but can lose tracked entries after collection.
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions = sRunningTransitions.get();
        if (runningTransitions != null && (transitions = runningTransitions.get()) != null) {
            return transitions;
        }
        ArrayMap<ViewGroup, ArrayList<Transition>> transitions2 = new ArrayMap<>();
        sRunningTransitions.set(new WeakReference<>(transitions2));
        return transitions2;
    }

    public static void startTransition(ViewGroup sceneRoot, Transition transition) {
        if (!(transition == null || sceneRoot == null)) {
            TransitionPreDrawListener listener = new TransitionPreDrawListener(transition, sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    public static void endPreviousTransitions(ViewGroup sceneRoot, Transition newTransition) {
        // Must run before the root's views change: running transitions are paused and the new one
        // records its start values.
        ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
        if (!(runningTransitions == null || runningTransitions.size() <= 0)) {
            Iterator<Transition> it = runningTransitions.iterator();
            while (it.hasNext()) {
                it.next().pause(sceneRoot);
            }
        }
        if (newTransition != null) {
            newTransition.captureValues(sceneRoot, true);
        }
        Scene previousScene = Scene.getCurrentScene(sceneRoot);
        if (previousScene != null) {
            previousScene.exit();
        }
    }

    public static class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        public Transition transition;
        public ViewGroup sceneRoot;

        public TransitionPreDrawListener(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        public final void removeListeners() {
            this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            this.sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override // android.view.ViewTreeObserver.OnPreDrawListener
        public boolean onPreDraw() {
            removeListeners();
            // False means the root was already removed, for example by detach, so nothing is
            // played and the frame draws normally.
            if (!TransitionHelper.sPendingSceneRoots.remove(this.sceneRoot)) {
                return true;
            }
            final ArrayMap<ViewGroup, ArrayList<Transition>> sceneTransitions = TransitionHelper.getRunningTransitions();
            ArrayList<Transition> sceneTransitionsList = sceneTransitions.get(this.sceneRoot);
            ArrayList<Transition> previousRunningTransitions = null;
            if (sceneTransitionsList == null) {
                sceneTransitionsList = new ArrayList<>();
                sceneTransitions.put(this.sceneRoot, sceneTransitionsList);
            } else if (sceneTransitionsList.size() > 0) {
                // Snapshot of the transitions running before this one, taken before it is added,
                // so only those are resumed below.
                previousRunningTransitions = new ArrayList<>(sceneTransitionsList);
            }
            sceneTransitionsList.add(this.transition);
            // The end listener removes the transition from its root's list and unregisters itself,
            // so the list holds only transitions still running.
            this.transition.addListener(new TransitionListenerAdapter() {
                @Override // unnamed.TransitionListenerAdapter
                public void onTransitionEnd(Transition transition) {
                    sceneTransitions.get(TransitionPreDrawListener.this.sceneRoot).remove(transition);
                    transition.removeListener(this);
                }
            });
            // End values are captured here, in pre-draw, after the layout changes have been
            // applied.
            this.transition.captureValues(this.sceneRoot, false);
            if (previousRunningTransitions != null) {
                Iterator<Transition> it = previousRunningTransitions.iterator();
                while (it.hasNext()) {
                    it.next().resume(this.sceneRoot);
                }
            }
            this.transition.playTransition(this.sceneRoot);
            return true;
        }

        @Override // android.view.View.OnAttachStateChangeListener
        public void onViewAttachedToWindow(View v) {
        }

        @Override // android.view.View.OnAttachStateChangeListener
        public void onViewDetachedFromWindow(View v) {
            removeListeners();
            // Detach drops the pending start, resumes whatever was paused for it and clears the
            // captured values.
            TransitionHelper.sPendingSceneRoots.remove(this.sceneRoot);
            ArrayList<Transition> runningTransitions = TransitionHelper.getRunningTransitions().get(this.sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                Iterator<Transition> it = runningTransitions.iterator();
                while (it.hasNext()) {
                    it.next().resume(this.sceneRoot);
                }
            }
            this.transition.clearValues(true);
        }
    }
}

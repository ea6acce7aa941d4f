/*
 * Passes app-wide events by integer id to the listeners registered for that id. Registrations sit
 * in two parallel lists, where ids[i] belongs to listeners[i]. The same listener may be registered
 * for several ids, or for the same id twice, in which case it is called twice. Companion holds the
 * single shared dispatcher and a last event id that can be read and set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide events by id: listeners registered for an id get each event sent with it.
 */
public final class EventDispatcher {
    public static final Companion Companion = new Companion();

    private final List<Integer> ids = new ArrayList<>();
    private final List<OnEventListener> listeners = new ArrayList<>();

    public final void register(int eventId, OnEventListener listener) {
        ids.add(eventId);
        listeners.add(listener);
    }

    public final void unregister(OnEventListener listener) {
        // The loop runs backwards so that removing index i does not shift entries that have not
        // been checked yet. Every registration of the listener, under any id, is removed.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                ids.remove(i);
            }
        }
    }

    public final void send(int eventId, Response data) {
        // A copy, since a listener may unregister (finish) while the event goes round.
        List<OnEventListener> targets = new ArrayList<>();
        for (int i = 0; i < listeners.size(); i++) {
            // The Integer unboxes to int, so ids are compared by value.
            if (ids.get(i) == eventId) {
                targets.add(listeners.get(i));
            }
        }
        for (OnEventListener listener : targets) {
            listener.onEvent(eventId, data);
        }
    }

    public interface OnEventListener {
        void onEvent(int event, Response data);
    }

    public static final class Companion {
        private int lastEventId;
        private final EventDispatcher instance = new EventDispatcher();

        public final int getLastEventId() {
            return lastEventId;
        }

        public final void setLastEventId(int id) {
            lastEventId = id;
        }

        public final EventDispatcher getInstance() {
            return instance;
        }
    }
}

/*
 * Receives three user-type flags that its presenter reads from the product prefs.
 */
package unnamed;

/**
 * The appointment detail screen: which investor section the header shows.
 */
public interface UserOrderAppointView extends NetworkView {
    void showDetail(boolean individual, boolean institution, boolean fund);
}

/*
 * Launch screen callbacks: the version reply and the delayed next screen.
 */
package unnamed;

import com.dalvedor.phwr.product.launch.UpdatePathGet;

public interface LaunchView extends NetworkView {
    void onUpdatePath(UpdatePathGet updatePath);

    void openWithDelay(boolean login, long delay);
}

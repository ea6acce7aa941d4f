/*
 * Network view callback that adds a single completion signal, onFinish.
 */
package unnamed;

public interface ResultListener extends NetworkView {

    void onFinish();
}

/*
 * A deprecated contract consisting of paired suspend and resume calls.
 */
package unnamed;

@Deprecated public interface Suspendable {

  void suspend();

  void resume();
}

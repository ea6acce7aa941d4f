/*
 * An okio AsyncTimeout that cancels the OkHttp call it holds once the timeout fires.
 */
package unnamed;

import okhttp3.Call;
import okio.AsyncTimeout;

public class CancelOnTimeout extends AsyncTimeout {

  public Call canceler;

  public CancelOnTimeout(Call canceler) {
    this.canceler = canceler;
  }

  /**
   * okio calls this from its watchdog thread when the timeout elapses before exit is reached.
   */
  @Override public void timedOut() {
    canceler.cancel();
  }
}

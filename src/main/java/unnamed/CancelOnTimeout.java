package unnamed;

import com.tencent.cloud.huiyansdkface.okio.AsyncTimeout;

public class CancelOnTimeout extends AsyncTimeout {

  public Cancelable canceler;

  public CancelOnTimeout(Cancelable canceler) {
    this.canceler = canceler;
  }

  /**
   * okio runs this on its watchdog thread when the deadline passes.
   */
  @Override public void timedOut() {
    canceler.cancel();
  }
}

/*
 * Wraps a java.util.Timer so that once cancel is called, schedule calls are ignored until reset
 * supplies a fresh Timer.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class TimerWrapper {
   public Timer timer = new Timer();
   public boolean cancelled;

   public void reset() {
      Logger.INSTANCE.debug("WbTimer", "reset");
      this.cancelled = false;
      // A cancelled Timer cannot take new tasks, so reset builds a new one after cancel has
      // dropped the old one.
      if (this.timer == null) {
         this.timer = new Timer();
      }

   }

   public void schedule(TimerTask task, long delay, long period) {
      if (this.cancelled) {
         Logger.INSTANCE.debug("WbTimer", "timer cancelled,no need go on.");
      } else {
         this.timer.scheduleAtFixedRate(task, delay, period);
      }

   }

   public void cancel() {
      Logger.INSTANCE.debug("WbTimer", "cancel");
      this.cancelled = true;
      Timer current = this.timer;
      if (current != null) {
         current.cancel();
      }

      this.timer = null;
   }
}

/*
 * Contract for a host that takes four inset values and a background drawable and reports whether
 * it is ready.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableHost {
  void setInsets(int l, int t, int r, int b);

  void setBackground(Drawable drawable);

  boolean isReady();
}

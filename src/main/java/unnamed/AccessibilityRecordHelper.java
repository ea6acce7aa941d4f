/*
 * Static helpers that each pass their arguments straight to the AccessibilityRecord's own setter:
 * maximum horizontal scroll, maximum vertical scroll, and a source view plus virtual descendant
 * id.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordHelper {
  public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int i) {
    accessibilityRecord.setMaxScrollX(i);
  }

  public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int i) {
    accessibilityRecord.setMaxScrollY(i);
  }

  public static void setSource(AccessibilityRecord accessibilityRecord, View view, int i) {
    accessibilityRecord.setSource(view, i);
  }
}

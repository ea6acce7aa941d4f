/*
 * Declares the operations a card backend performs on a CardShape: a one-time setup with background
 * color, corner radius, elevation and maximum elevation, a getter and setter pair for each of
 * these, shadow clearing, minimum width and height queries, padding refresh and invalidation.
 * initStatic is the only member that takes no CardShape.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/** Operations a card backend performs on a {@link CardShape}. */
public interface CardDelegate {
  void initialize(
      CardShape cardShape,
      Context context,
      ColorStateList backgroundColor,
      float radius,
      float elevation,
      float maxElevation);

  ColorStateList getBackgroundColor(CardShape cardShape);

  void setBackgroundColor(CardShape cardShape, ColorStateList color);

  void setRadius(CardShape cardShape, float radius);

  float getRadius(CardShape cardShape);

  void setElevation(CardShape cardShape, float elevation);

  float getElevation(CardShape cardShape);

  void setMaxElevation(CardShape cardShape, float maxElevation);

  float getMaxElevation(CardShape cardShape);

  void clearShadow(CardShape cardShape);

  float getMinWidth(CardShape cardShape);

  float getMinHeight(CardShape cardShape);

  void updatePadding(CardShape cardShape);

  void initStatic();

  void invalidate(CardShape cardShape);
}

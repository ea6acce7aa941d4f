/*
 * Public, non-final static attribute ids. Each one copies the int in the matching
 * ResourceIdValues2 field when this class initializes, and any code may reassign them later.
 */
package unnamed;

public final class AttrIds2 {

  public static int attrWidth = ResourceIdValues2.widthId;

  public static int attrHeight = ResourceIdValues2.heightId;

  public static int attrPadding = ResourceIdValues2.paddingId;

  public static int attrMargin = ResourceIdValues2.marginId;

  public static int attrTextSize = ResourceIdValues2.textSizeId;

  public static int attrTextColor = ResourceIdValues2.textColorId;

  public static int attrIconSize = ResourceIdValues2.iconSizeId;

  public static int attrIconTint = ResourceIdValues2.iconTintId;
}

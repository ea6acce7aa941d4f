/*
 * Holds one resource id constant, set in a static initializer.
 */
package unnamed;

public final class ResourceIds2 {
	public static final int resId;

	static {
		resId = 0x7f09031e;
	}
}

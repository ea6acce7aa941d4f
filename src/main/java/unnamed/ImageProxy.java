/*
 * Exposes an image as an Object together with a SearchFilter returned from getImageInfo.
 */
package unnamed;

public interface ImageProxy {

	Object getImage();

	SearchFilter getImageInfo();
}

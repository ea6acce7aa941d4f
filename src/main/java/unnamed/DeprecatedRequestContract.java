/*
 * Marker interface, marked deprecated, that adds nothing to GlideModule.
 */
package unnamed;

import com.bumptech.glide.module.GlideModule;

@Deprecated
public interface DeprecatedRequestContract extends GlideModule {

}

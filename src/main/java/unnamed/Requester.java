/*
 * Callback contract for a load: it supplies a tag, receives a resource with its DataSource and a
 * cached flag, and receives a GlideException on failure.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public interface Requester {

  Object getTag();

  void onResult(Resource<?> resource, DataSource error, boolean cached);

  void onFailure(GlideException exception);
}

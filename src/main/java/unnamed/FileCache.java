/*
 * Contract for a file cache keyed by Glide Keys. fetch takes a key together with a validator,
 * getCachedFile returns the file for a key, and CacheFactory supplies instances.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface FileCache {

  /**
   * Judges whether a given file is acceptable.
   */
  interface FileValidator {
    boolean isValid(File file);
  }

  /**
   * Factory used to provide cache instances.
   */
  interface CacheFactory {
    FileCache create();
  }

  void fetch(Key key, FileValidator validator);

  File getCachedFile(Key key);
}

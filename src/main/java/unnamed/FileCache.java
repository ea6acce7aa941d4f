package unnamed;

import java.io.File;

/**
 * Key-based file cache. Instances come from a CacheFactory.
 */
public interface FileCache {

  interface FileValidator {
    boolean isValid(File file);
  }

  /**
   * Factory used to provide cache instances.
   */
  interface CacheFactory {
    FileCache create();
  }

  void fetch(CacheKey key, FileValidator validator);

  File getCachedFile(CacheKey key);
}

package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public abstract class CertificateChainCleaner {
  /**
   * Returns the cleaner that {@link TrustRegistry} builds for {@code trustManager}.
   */
  public static CertificateChainCleaner create(X509TrustManager trustManager) {
    return TrustRegistry.instance().buildCleaner(trustManager);
  }

  /**
   * Returns the cleaned chain for hostname, and may throw SSLPeerUnverifiedException.
   */
  public abstract List<Certificate> clean(List<Certificate> chain,
      String hostname) throws SSLPeerUnverifiedException;
}

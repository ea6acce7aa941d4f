/*
 * Abstract cleaner for TLS certificate chains. create asks the current OkHttp Platform for a
 * cleaner bound to the trust manager and wraps it in an anonymous subclass that forwards each
 * clean call unchanged.
 */
package unnamed;

import okhttp3.internal.platform.Platform;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public abstract class CertificateChainCleaner {
  /**
   * Returns the cleaner that the platform builds for {@code trustManager}.
   */
  public static CertificateChainCleaner create(X509TrustManager trustManager) {
    // The platform cleaner is built once for each create call and then captured by the returned
    // wrapper.
    final okhttp3.internal.tls.CertificateChainCleaner cleaner =
        Platform.get().buildCertificateChainCleaner(trustManager);
    return new CertificateChainCleaner() {
      @Override public List<Certificate> clean(List<Certificate> chain, String hostname)
          throws SSLPeerUnverifiedException {
        return cleaner.clean(chain, hostname);
      }
    };
  }

  /**
   * Takes the server's chain and hostname and returns the cleaned chain, or throws
   * SSLPeerUnverifiedException when that fails.
   */
  public abstract List<Certificate> clean(List<Certificate> chain,
      String hostname) throws SSLPeerUnverifiedException;
}

/*
 * Wraps the certificate chain cleaner that the current OkHttp platform builds for an
 * X509TrustManager behind an abstract cleanChain method. Companion.build asks Platform for that
 * cleaner once, captures it, and returns an anonymous subclass whose cleanChain passes chain and
 * host straight to it, so any exception it throws reaches the caller unchanged.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.internal.platform.Platform;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public abstract class CertificateCleaner {

    public static final Companion Companion = new Companion(null);

    /**
     * The subclass from Companion.build returns whatever the platform cleaner returns for this
     * chain and host.
     */
    public abstract List<Certificate> cleanChain(List<? extends Certificate> chain, String host) throws SSLPeerUnverifiedException;

    /**
     * Companion helper for constructing a {@link CertificateCleaner}.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored; the static Companion field uses this constructor with
         * null.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final CertificateCleaner build(X509TrustManager trustManager) {
            // The cleaner for this trust manager comes from the platform.
            final okhttp3.internal.tls.CertificateChainCleaner cleaner =
                    Platform.Companion.get().buildCertificateChainCleaner(trustManager);
            return new CertificateCleaner() {
                @Override
                public List<Certificate> cleanChain(List<? extends Certificate> chain, String host) throws SSLPeerUnverifiedException {
                    return cleaner.clean(chain, host);
                }
            };
        }
    }

}

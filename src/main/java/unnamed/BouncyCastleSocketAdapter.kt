/*
 * Lets OkHttp use ALPN on Bouncy Castle JSSE sockets. configureTlsExtensions writes the protocol
 * names into the socket's parameters, and getSelectedProtocol reads back the negotiated protocol.
 * The companion factory lets DeferredSocketAdapter create an adapter only for BCSSLSocket
 * instances, and only when BouncyCastlePlatform reports support.
 */
package unnamed

import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val alpnProtocol = (sslSocket as BCSSLSocket).applicationProtocol

        // An empty protocol string is reported as null, the same as no negotiation.
        return if (alpnProtocol.isNullOrEmpty()) null else alpnProtocol
    }

    override fun isSupported(): Boolean {
        return BouncyCastlePlatform.isSupported
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostName: String?, protocols: List<Protocol>) {
        // Sockets of other types are left untouched.
        if (matchesSocket(sslSocket)) {
            val bcSocket = sslSocket as BCSSLSocket
            val sslParams = bcSocket.parameters
            sslParams.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray<String>()
            // The edited parameters are written back through the setter so the socket uses the new
            // protocol list.
            bcSocket.parameters = sslParams
        }
    }

    companion object {

        val factory: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                // Both checks are needed: support of the platform and the concrete socket type.
                return BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return BouncyCastleSocketAdapter()
            }
        }
    }
}

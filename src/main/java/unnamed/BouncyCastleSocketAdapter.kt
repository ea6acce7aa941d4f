package unnamed

import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The cast is valid only for BCSSLSocket instances, which matchesSocket checks.
        val alpnProtocol = (sslSocket as BCSSLSocket).applicationProtocol

        // Null and empty are both reported as null, meaning no protocol was negotiated.
        return if (alpnProtocol.isNullOrEmpty()) null else alpnProtocol
    }

    override fun isSupported(): Boolean {
        return BouncyCastleSupport.isSupported()
    }

    /**
     * Sockets that are not BCSSLSocket are left unchanged.
     */
    override fun configureTlsExtensions(sslSocket: SSLSocket, hostName: String?, protocols: List<Protocol>) {
        if (matchesSocket(sslSocket)) {
            val bcSocket = sslSocket as BCSSLSocket
            // The parameters are read, changed and then set back, so the new ALPN list takes
            // effect on the socket.
            val sslParams = bcSocket.parameters
            sslParams.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray<String>()
            bcSocket.parameters = sslParams
        }
    }

    companion object {

        val factory: DeferredSocketAdapter.SocketAdapterFactory = object : DeferredSocketAdapter.SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                // Support is checked before the type, so the adapter is offered only when
                // BouncyCastle is available.
                return BouncyCastleSupport.isSupported() && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return BouncyCastleSocketAdapter()
            }
        }
    }
}

package platform

import org.conscrypt.Conscrypt
import tls.ConscryptSupport
import tls.TlsPlatform
import javax.net.ssl.SSLSocket

object ConscryptTlsAdapter : TlsSocketAdapter {

    /**
     * Returns null for sockets not created by Conscrypt, without calling into Conscrypt.
     */
    override fun getApplicationProtocol(sslSocket: SSLSocket)
            = if (isConscrypt(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null

    override fun isConscrypt(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    override fun isSupported(): Boolean = ConscryptSupport.isSupported

    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<String>) {
        if (isConscrypt(socket)) {
            // Session tickets and the SNI hostname are set only when a hostname is given; ALPN
            // protocols are set either way.
            if (hostname != null) {
                Conscrypt.setUseSessionTickets(socket, true)
                Conscrypt.setHostname(socket, hostname)
            }
            // Conscrypt takes the ALPN protocol names as a string array
            Conscrypt.setApplicationProtocols(socket, TlsPlatform.protocolNames(protocols).toTypedArray())
        }
    }

}

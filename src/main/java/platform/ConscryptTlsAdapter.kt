/*
 * Lets OkHttp's Android platform code handle TLS sockets that come from the Conscrypt provider.
 * Each socket operation first checks that the socket is a Conscrypt one, and otherwise returns
 * null or does nothing.
 */
package platform

import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

object ConscryptTlsAdapter : SocketAdapter {

    override fun getSelectedProtocol(sslSocket: SSLSocket)
            = if (matchesSocket(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null

    override fun matchesSocket(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    override fun isSupported(): Boolean = ConscryptPlatform.isSupported

    override fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(socket)) {
            // Session tickets and the SNI hostname are set only when a hostname is known; ALPN
            // protocols are set in both cases.
            if (hostname != null) {
                Conscrypt.setUseSessionTickets(socket, true)
                Conscrypt.setHostname(socket, hostname)
            }
            // Conscrypt takes the ALPN protocol names as a string array
            Conscrypt.setApplicationProtocols(socket, Platform.alpnProtocolNames(protocols).toTypedArray())
        }
    }

}

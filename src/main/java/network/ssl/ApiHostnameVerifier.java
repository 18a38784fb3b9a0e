/*
 * Hostname check for TLS connections that returns RetrofitFactory.verifyHostname's answer
 * unchanged.
 */
package network.ssl;

import com.alrilix.sbgerpapplication.data.remote.RetrofitFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class ApiHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return RetrofitFactory.verifyHostname(hostname, session);
    }
}

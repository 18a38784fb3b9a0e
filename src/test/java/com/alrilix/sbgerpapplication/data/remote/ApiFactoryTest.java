/*
 * Calls the app's API client against the shared server replacement and checks what its parsing
 * yields: brand lists, a login with its session cookie, and error bodies. Expected values are read
 * from the server's state, so the checks follow its data rather than fixed copies.
 */
package com.alrilix.sbgerpapplication.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;
import com.alrilix.sbgerpapplication.data.remote.request.LoginInfoRequest;
import com.alrilix.sbgerpapplication.data.remote.request.LoginRequest;
import com.alrilix.sbgerpapplication.data.remote.response.BrandDataResponse;
import com.alrilix.sbgerpapplication.data.remote.response.LoginResponse;
import com.alrilix.sbgerpapplication.data.remote.response.UserInfoDetailsResponse;
import com.alrilix.sbgerpapplication.data.vo.BrandDataVO;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import retrofit2.Response;
import stubserver.ShopServer;

/** Requests through ApiFactory (Retrofit + Moshi + the Rx call adapter) to the server replacement. */
@RunWith(com.alrilix.sbgerpapplication.AppTestRunner.class)
public class ApiFactoryTest {
    /**
     * The shared server; tests read the expected counts and names from its state.
     */
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start(); // sets shop.server.url before ApiFactory is first touched
    }

    /**
     * Signs in the fixed shop account with the given password and returns the whole Retrofit
     * response, so tests can read the headers as well as the body.
     */
    private static Response<LoginResponse> login(String password) {
        return ApiFactory.INSTANCE.getUserApi().userLogin(
            new LoginRequest("2.0", new LoginInfoRequest("shop", "09123456789", password)), null).blockingGet();
    }

    @Test
    public void brandListIsParsed() {
        BrandDataResponse response = ApiFactory.INSTANCE.getProductApi().getAllBrand(new JsonRpcRequest("2.0")).blockingGet();
        List<BrandDataVO> brands = response.getBrandResult().getBrandLists();
        assertNull(response.getError());
        // Matching the server's count shows that no brand is dropped in parsing; row 4 shows that
        // a missing image arrives as the string "False", not as null.
        assertEquals(server.state().brands.size(), brands.size());
        assertEquals("Bosch", brands.get(0).getName());
        assertEquals("False", brands.get(4).getImage()); // a brand without an image
    }

    @Test
    public void loginCookieOpensTheSession() {
        Response<LoginResponse> response = login("secret123");
        assertEquals("09123456789", response.body().getLoginDataVO().getUsername());
        // Only the name=value pair before the first semicolon is kept, without the cookie's
        // attributes.
        String cookie = response.headers().get("Set-Cookie").split(";")[0];
        assertTrue(cookie, cookie.startsWith("session_id="));
        // The Cookie the app sends on later calls is that stored pair, verbatim.
        UserInfoDetailsResponse info = ApiFactory.INSTANCE.getUserApi()
            .getUserDetailsInfo(new JsonRpcRequest("2.0"), "mobile", cookie).blockingGet();
        assertNull(info.getError());
        assertEquals(server.state().userByLogin("09123456789").contact.name, info.getUserInfoDetails().getResult().getUserName());
    }

    @Test
    public void errorsAreParsedIntoTheErrorVO() {
        // A wrong password still yields a body: its error carries the message, and the login data
        // stays null.
        LoginResponse denied = login("wrong").body();
        assertEquals("Access Denied", denied.getError().getMessage());
        assertNull(denied.getLoginDataVO());
        // No session: the screens look for "Expired" in the message to show their dialog.
        UserInfoDetailsResponse expired = ApiFactory.INSTANCE.getUserApi()
            .getUserDetailsInfo(new JsonRpcRequest("2.0"), "mobile", null).blockingGet();
        // Without a cookie, the error holds code 100, a message containing Expired and the name of
        // the exception in its data.
        assertEquals(Integer.valueOf(100), expired.getError().getUserId());
        assertTrue(expired.getError().getMessage().contains("Expired"));
        assertEquals("odoo.http.SessionExpiredException", expired.getError().getData().getName());
    }
}

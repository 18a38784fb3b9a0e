/*
 * Helpers that put a known user's session, preferences and cart in place on the shared server
 * replacement, add cart lines through the app's own API client, and open activities. signIn must
 * run before add, because add sends the carttest session that signIn registers.
 */
package com.alrilix.sbgerpapplication;

import android.content.Intent;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.request.AddToCartDataRequest;
import com.alrilix.sbgerpapplication.data.remote.request.CartDataRequest;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import stubserver.ShopState;

/** Susu signed in with an empty cart, lines put in it as the app does, screens opened. */
public final class CartFlow {
    private CartFlow() {}

    /**
     * TestServer starts the server only on its first call, so every call returns the same server's
     * state.
     */
    public static ShopState state() {
        return TestServer.start().state();
    }

    /** Signs susu in (session "carttest") and empties her cart; returns her draft order. */
    public static ShopState.Order signIn() {
        ShopState.User user = state().userByLogin("susu@example.com");
        // The server maps the key carttest to this user; the preference below stores it as
        // session_id=carttest, the cookie form the app sends back.
        state().sessions.put("carttest", user.id);
        // prefs(false) first clears the preferences and the event bus, so only these flags and the
        // English language remain.
        CatalogueTests.prefs(false).edit().putBoolean("is_login", true).putBoolean("is_advertise", true)
            .putString("session_id", "session_id=carttest").commit();
        ShopState.Order cart = state().cart(user);
        // The draft order is changed in place in the server's state, so the app finds an empty
        // cart with no coupon.
        cart.lines.clear();
        cart.coupon = null;
        return cart;
    }

    public static void add(int variantId, int qty) {
        // blockingGet waits for the server's reply, so the line is in the cart before the caller
        // opens a screen.
        ApiFactory.INSTANCE.getProductApi().addToCart(new CartDataRequest("2.0",
            new AddToCartDataRequest(variantId, qty, false, true)), "session_id=carttest").blockingGet();
    }

    public static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup takes the activity through create, start and resume before it is returned.
        return controller.setup().get();
    }
}

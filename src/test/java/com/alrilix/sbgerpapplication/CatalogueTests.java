package com.alrilix.sbgerpapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.request.LoginInfoRequest;
import com.alrilix.sbgerpapplication.data.remote.request.LoginRequest;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

/** Small helpers of the catalogue screens' tests: wait for the io thread, sign in, read list rows. */
public final class CatalogueTests {
    private CatalogueTests() {}

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Fresh preferences; with a login, the session cookie the server hands out, as the sign-in screen stores it.
     * Also a clean event bus: the bus is one per JVM, and Robolectric never stops the activities of earlier
     * tests, so they stay registered and would take (and replace) the sticky events a test posts.
     */
    public static SharedPreferences prefs(boolean login) {
        TestServer.start();
        try {
            java.lang.reflect.Field registered = EventBus.class.getDeclaredField("typesBySubscriber");
            registered.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) registered.get(EventBus.getDefault())).keySet()))
                EventBus.getDefault().unregister(subscriber);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        EventBus.getDefault().removeAllStickyEvents();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref_sbgg", 0);
        prefs.edit().clear().putString("language", "en").commit();
        if (login) {
            String cookie = ApiFactory.INSTANCE.getUserApi().userLogin(new LoginRequest("2.0",
                new LoginInfoRequest("shop", "09123456789", "secret123")), null).blockingGet()
                .headers().get("Set-Cookie").split(";")[0];
            prefs.edit().putString("session_id", cookie).putBoolean("is_login", true).commit();
        }
        return prefs;
    }

    public static int count(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row view at a position, laid out as the screen shows it. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}

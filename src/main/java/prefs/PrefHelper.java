/*
 * Wraps one SharedPreferences file that holds settings, login state, order data and a JSON-encoded
 * wishlist of ids. Getters return fixed defaults for missing keys (null, -1 or false), and the
 * single-value writers commit each change synchronously. clearAll overwrites known keys with
 * placeholder values instead of removing them. The wishlist is written with Gson as JSON text and
 * read back with a lenient Gson reader, which then checks that nothing follows the list.
 */
package prefs;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alrilix.sbgerpapplication.pref.ArrayListIntTypeToken;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

public final class PrefHelper {

    /**
     * Cache for getInstance, which replaces it while holding the class lock.
     */
    public static PrefHelper instance;
    public final SharedPreferences prefs;

    /**
     * The shared instance; made anew when the context's preferences object is another one.
     */
    public static synchronized PrefHelper getInstance(Context context) {
        // The cached helper is reused only while its preferences object is the very same instance
        // the context returns now, compared by identity; otherwise a new helper is built. Mode 0
        // is Context.MODE_PRIVATE.
        if (instance == null || instance.prefs != context.getSharedPreferences("pref_sbgg", 0)) {
            instance = new PrefHelper(context);
        }
        return instance;
    }

    public PrefHelper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_sbgg", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
    }

    public final void putString2(String key, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // commit() writes to disk on the calling thread, and its boolean result is ignored; the
        // wishlist writer uses apply() instead.
        prefs.edit().putString(key, value).commit();
    }

    public final void putInt2(int value, String key) {
        prefs.edit().putInt(key, value).commit();
    }

    public final void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public final String getString(String key) {
        return prefs.getString(key, null);
    }

    public final int getInt(String key) {
        // A missing key reads as -1, so callers can tell a value that was never set (-1) from a
        // cleared one (clearAll stores 0).
        return prefs.getInt(key, -1);
    }

    public final boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public final boolean getLogin() {
        return getBoolean("is_login");
    }

    public final int getDefaultStockSaleDelay() {
        return getInt("DEFAULT_STOCK_SALE_DELAY");
    }

    public final int getDefaultOutOfStockLeadTime() {
        return getInt("DEFAULT_OUT_OF_STOCK_LEAD_TIME");
    }

    public final void clearAll() {
        // Keys are overwritten, not removed. Strings become the text "null", so getString
        // afterwards returns that text rather than Java null, and ints become 0 rather than the -1
        // missing-key default. Each call commits separately.
        putBoolean2("is_login", false);
        putBoolean2("is_advertise", false);
        putString2("PREF_DATA", "null");
        putString2("PREF_TOKEN", "null");
        putString2("PREF_SUCCESS", "null");
        putString2("PREF_MESSAGE", "null");
        putString2("PREF_NAME", "null");
        putString2("PREF_EMAIL", "null");
        putString2("language", "null");
        putBoolean2("PREF_IS_GRANT", false);
        putInt2(0, "DEFAULT_STOCK_SALE_DELAY");
        putInt2(0, "DEFAULT_OUT_OF_STOCK_LEAD_TIME");
        putString2("DEFAULT_WHARAPPS_URL", "null");
        putString2("DEFAULT_FACEBOOK_URL", "null");
        putString2("DEFAULT_FACEBOOK_MESSENGER_URL", "null");
        putString2("DEFAULT_VIBER_URL", "null");
        putString2("DEFAULT_TELEGRAM_URL", "null");
        putString2("wishlist_id_lists", "null");
        putInt2(0, "SALE_ORDER_ID");
        putString2("SALE_ORDER_NUMBER", "null");
        putString2("ESTIMATED_ARRIVAL_TIME", "null");
    }

    public final void saveWishlistIds(ArrayList list) {
        Gson gson = new Gson();
        StringWriter stringWriter = new StringWriter();
        try {
            // Serialized with the list's runtime class, so Gson writes each element by its own
            // runtime type; for example, a list holding 3 and 7 is stored as [3,7].
            gson.toJson(list, list.getClass(), gson.newJsonWriter(stringWriter));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        String string = stringWriter.toString();

        prefs.edit().putString("wishlist_id_lists", string).apply();
    }

    public final ArrayList getWishlistIds() {
        Gson gson = new Gson();
        // A key that was never written returns null without any parsing.
        String json = prefs.getString("wishlist_id_lists", null);
        Type type = new ArrayListIntTypeToken().getType();
        Intrinsics.checkNotNullExpressionValue(type, "getType(...)");

        Object result = null;
        if (json != null) {
            JsonReader reader = new JsonReader(new StringReader(json));
            boolean isEmpty = true;
            // Lenient parsing is on only for the read; the finally block turns it off, so the
            // trailing-content check below runs strictly.
            reader.setLenient(true);
            try {
                // Peeking first separates an empty document, which throws EOFException while
                // isEmpty is still true, from a document that ends too early during the read.
                reader.peek();
                isEmpty = false;
                result = gson.getAdapter(TypeToken.get(type)).read(reader);
            } catch (EOFException e) {
                // an empty document reads as null
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.9.0): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                reader.setLenient(false);
            }

            // The text "null" stored by clearAll reads as a null list, so this check is skipped
            // and null is returned. After a non-null list the document must end: [1,2] returns a
            // two-element list, while [1,2] 3 throws "not fully consumed".
            if (result != null) {
                try {
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        return (ArrayList) result;
    }
}

// Stand-in for the shop's ERP backend (Odoo-style JSON-RPC), written for local runs and tests.
// This file: small helpers to build replies and to read request values leniently.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Json {
    private Json() {}

    /** An object from alternating keys and values. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(el(x));
        return a;
    }

    static JsonElement el(Object x) {
        if (x == null) return JsonNull.INSTANCE;
        if (x instanceof JsonElement) return (JsonElement) x;
        if (x instanceof String) return new JsonPrimitive((String) x);
        if (x instanceof Number) return new JsonPrimitive((Number) x);
        if (x instanceof Boolean) return new JsonPrimitive((Boolean) x);
        if (x instanceof Iterable) return arr((Iterable<?>) x);
        if (x instanceof Map) {
            JsonObject o = new JsonObject();
            ((Map<?, ?>) x).forEach((k, v) -> o.add(String.valueOf(k), el(v)));
            return o;
        }
        throw new IllegalArgumentException("no JSON for " + x.getClass());
    }

    /** A string value; "" for missing, null, false and the literal "null" the app sends for empty fields. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive() || e.getAsJsonPrimitive().isBoolean()) return "";
        String s = e.getAsString().trim();
        return s.equals("null") ? "" : s;
    }

    /** An int value from a number or numeric string; 0 otherwise. */
    static int num(JsonObject o, String key) {
        try { return (int) Math.round(Double.parseDouble(str(o, key))); }
        catch (NumberFormatException e) { return 0; }
    }

    static JsonObject sub(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray())
            for (JsonElement x : e.getAsJsonArray())
                if (x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber()) out.add(x.getAsInt());
        return out;
    }
}

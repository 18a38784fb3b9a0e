// Stand-in for the shop's ERP backend (Odoo-style JSON-RPC), written for local runs and tests.
// This file: every POST endpoint of the app's five Retrofit APIs (User, Product, Order, Blog,
// Membership), each answer computed from ShopState and the request.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.ShopState.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.function.Function;

import static stubserver.Json.*;

final class Api {
    interface Handler { Object handle(Ctx c); }

    record Route(boolean auth, String empty, Handler handler) {}

    /** A JSON-RPC error: code 200 for user errors, 100 for an expired session. */
    static final class RpcError extends RuntimeException {
        final int code; final String name;
        RpcError(int code, String message, String name) { super(message); this.code = code; this.name = name; }
    }

    static RpcError userError(String message) { return new RpcError(200, message, "odoo.exceptions.UserError"); }

    /** One request: parsed body, params, numeric path segments, session and base URL. */
    static final class Ctx {
        JsonObject body = new JsonObject(), params = new JsonObject();
        List<Integer> ids = List.of();
        String sid, base;
        User user;
        final JsonObject top = new JsonObject();
        final List<String> cookies = new ArrayList<>();
        String str(String k) { return Json.str(params, k); }
        int num(String k) { return Json.num(params, k); }
        JsonObject sub(String k) { return Json.sub(params, k); }
        int id() { return ids.isEmpty() ? 0 : ids.get(0); }
    }

    private static final String ITEMS = "{\"items\":[]}", PRODUCTS = "{\"total_pages\":1,\"items\":[]}",
        ORDERS = "{\"orders\":[]}", ADDRESSES = "{\"addresses\":[]}";

    final Map<String, Route> routes = new HashMap<>();
    private final ShopState s;

    Api(ShopState s) {
        this.s = s;
        userApi(); productApi(); orderApi(); blogAndMembershipApi();
    }

    private void on(String path, boolean auth, String empty, Handler h) { routes.put(path, new Route(auth, empty, h)); }

    /** Runs a route and wraps its answer (or error) in the JSON-RPC envelope. */
    JsonObject call(Route r, Ctx c) {
        // The reply id is always null here; a JSON-RPC 2.0 server, Odoo included, echoes the id of
        // the request it answers.
        JsonObject env = obj("jsonrpc", "2.0", "id", null);
        try {
            if (r.auth() && c.user == null)
                throw new RpcError(100, "Odoo Session Expired", "odoo.http.SessionExpiredException");
            env.add("result", el(r.handler().handle(c)));
            c.top.entrySet().forEach(e -> env.add(e.getKey(), e.getValue()));
        } catch (RpcError e) {
            env.add("error", obj("code", e.code, "message", e.getMessage(),
                "data", obj("name", e.name, "message", e.getMessage(), "arguments", List.of(e.getMessage()))));
            // When a route has an empty default answer, this stub sends both error and result in
            // one reply, whereas a JSON-RPC 2.0 reply carries only one of the two.
            if (r.empty() != null) env.add("result", JsonParser.parseString(r.empty()));
        }
        return env;
    }

    static <T> List<JsonElement> map(Collection<T> xs, Function<T, Object> f) {
        List<JsonElement> out = new ArrayList<>();
        for (T x : xs) out.add(el(f.apply(x)));
        return out;
    }

    // ---------------------------------------------------------------- reply pieces
    private JsonObject prices(JsonObject o, Variant v) {
        long list = s.listPrice(v), sale = s.salePrice(v);
        o.addProperty("has_discount", sale < list);
        o.addProperty("discount_description", sale < list ? "-" + v.tmpl.discountPercent + "%" : "");
        o.addProperty("webclient_list_price_with_currency", s.money(list));
        o.addProperty("webclient_sale_price_with_currency", s.money(sale));
        return o;
    }

    private JsonObject productVO(Product p, String base) {
        return prices(obj("id", p.id, "name", p.name, "default_code", p.defaultCode,
            "image_url_md", base + "img/product/" + p.id + ".png"), p.variants.get(0));
    }

    private JsonObject variantVO(Variant v, String base) {
        return prices(obj("id", v.id, "name", s.variantName(v), "default_code", v.code,
            "image_url_md", base + "img/variant/" + v.id + ".png"), v);
    }

    /** 1-based paging; limit <= 0 means everything on one page. */
    private JsonObject page(List<Product> list, int limit, int page, String base) {
        int lim = limit > 0 ? limit : Math.max(1, list.size()), pg = Math.max(1, page);
        int pages = Math.max(1, (list.size() + lim - 1) / lim);
        List<Product> slice = list.subList(Math.min(list.size(), (pg - 1) * lim), Math.min(list.size(), pg * lim));
        return obj("total_pages", pages, "items", map(slice, p -> productVO(p, base)));
    }

    private Object place(int id) {
        Place p = s.places.get(id);
        return p == null ? null : obj("id", p.id, "name", p.name);
    }

    /** Address with scalar *_id and the names beside them (cart, tracking). */
    private JsonObject lastAddress(Partner p) {
        return p == null ? null : obj("id", p.id, "name", p.name, "street", p.street, "zip", p.zip, "phone", p.phone,
            "email", p.email, "state_id", p.stateId, "city_id", p.cityId, "township_id", p.townshipId,
            "state", s.placeName(p.stateId), "city", s.placeName(p.cityId), "township", s.placeName(p.townshipId));
    }

    /** Address with {id,name} objects as *_id (address book, order detail). */
    private JsonObject officeAddress(Partner p) {
        return p == null ? null : obj("id", p.id, "type", p.type, "name", p.name, "email", p.email, "phone", p.phone,
            "street", p.street, "zip", p.zip, "state_id", place(p.stateId), "city_id", place(p.cityId), "township_id", place(p.townshipId));
    }

    private JsonObject saleOrder(Order o, boolean officeStyle) {
        long[] t = s.totals(o);
        int eta = s.etaDays(o);
        Partner inv = s.partners.get(o.invoiceId), ship = s.partners.get(o.shippingId);
        return obj("id", o.id, "name", o.name(), "state", o.state, "invoice_status", s.invoiceStatus(o),
            "display_state", s.displayState(o), "date_order", o.date, "amount_total", s.money(t[5]),
            "amount_untaxed", s.money(t[3]), "amount_tax", t[4] > 0 ? s.money(t[4]) : "",
            "amount_discount", t[1] > 0 ? s.money(t[1]) : "", "has_discount", t[1] > 0, "coupon_code", o.coupon,
            "cart_quantity", s.quantity(o), "paid", o.paid,
            "invoice_address", officeStyle ? officeAddress(inv) : lastAddress(inv),
            "shipping_address", officeStyle ? officeAddress(ship) : lastAddress(ship),
            "est_waiting_time", eta == 0 ? "False" : eta + (eta == 1 ? " day" : " days"));
    }

    private JsonObject lineVO(Line l, String base) {
        Variant v = s.variants.get(l.prodId);
        return obj("id", l.id, "qty", l.qty, "unit_price", s.money(l.unitPrice), "discount", v.tmpl.discountPercent,
            "subtotal", s.money(l.unitPrice * l.qty), "product", variantVO(v, base));
    }

    private JsonObject acquirerVO(Acquirer a) {
        return obj("id", a.id, "name", a.name, "provider", a.provider, "pre_msg", a.preMsg, "image_128", Media.b64("acquirer" + a.id, 128, 128));
    }

    private List<JsonElement> transactions(Order o) {
        Acquirer a = s.acquirer(o.acquirerId);
        if (a == null) return List.of();
        return map(List.of(o), x -> obj("description", a.name + (o.paid ? " - paid" : " - pending"),
            "amount", s.money(s.totals(o)[5]), "state", o.paid ? "done" : "pending"));
    }

    /** The full order answer of current-cart and order detail. */
    private JsonObject orderResult(Order o, Ctx c, boolean officeStyle) {
        JsonElement need = c.params.get("need_acquirers");
        boolean acquirers = need == null || !need.isJsonPrimitive() || !need.getAsString().equalsIgnoreCase("false");
        long[] t = s.totals(o);
        List<Object> services = new ArrayList<>();
        if (!o.lines.isEmpty())
            services.add(obj("subtotal", s.money(t[2]), "qty", 1.0, "product", obj("name", s.seed.deliveryName)));
        return obj("sale_order", saleOrder(o, officeStyle),
            "pricelist", obj("name", "Public Pricelist (" + s.seed.currency + ")", "is_default", true),
            "payment_transactions", transactions(o),
            "sale_order_lines", map(o.lines, l -> lineVO(l, c.base)),
            "payment_acquirers", acquirers ? map(s.seed.acquirers, this::acquirerVO) : List.of(),
            "services", services);
    }

    /** Copies the address fields present in d onto p, checking the place ids. */
    private Partner fill(JsonObject d, Partner p) {
        for (String k : List.of("state_id", "city_id", "township_id"))
            if (num(d, k) != 0 && !s.places.containsKey(num(d, k))) throw userError("Unknown " + k.replace("_id", "") + " " + num(d, k));
        if (d.has("name")) p.name = str(d, "name");
        if (d.has("email")) p.email = str(d, "email");
        if (d.has("phone")) p.phone = str(d, "phone");
        if (d.has("street")) p.street = str(d, "street");
        if (d.has("zip")) p.zip = str(d, "zip");
        if (d.has("state_id")) p.stateId = num(d, "state_id");
        if (d.has("city_id")) p.cityId = num(d, "city_id");
        if (d.has("township_id")) p.townshipId = num(d, "township_id");
        return p;
    }

    private JsonObject userVO(User u, String base) {
        Partner p = u.contact;
        return obj("id", u.id, "partner_id", p.id, "login", u.login, "name", p.name, "email", p.email, "function", u.function,
            "webclient_company", u.company, "phone", p.phone, "street", p.street, "zip", p.zip,
            "image_url_md", base + "img/user/" + u.id + ".png?rev=" + u.imageRev,
            "state_id", p.stateId, "city_id", p.cityId, "township_id", p.townshipId,
            "state", s.placeName(p.stateId), "city", s.placeName(p.cityId), "township", s.placeName(p.townshipId));
    }

    // ---------------------------------------------------------------- UserApi
    private void userApi() {
        on("web/session/authenticate", false, null, c -> {
            User u = s.userByLogin(c.str("login"));
            if (u == null || !u.password.equals(c.str("password")))
                throw new RpcError(200, "Access Denied", "odoo.exceptions.AccessDenied");
            String sid = s.openSession(u);
            c.cookies.add("session_id=" + sid + "; Path=/; HttpOnly");
            c.top.addProperty("name", u.contact.name);
            c.top.addProperty("username", u.login);
            // is_system and is_admin are always false here, and the user context is always en_US
            // with Asia/Yangon, whatever the user. Odoo's own authenticate answer takes these from
            // the user's groups and preferences.
            return obj("uid", u.id, "is_system", false, "is_admin", false, "user_context", obj("lang", "en_US", "tz", "Asia/Yangon"),
                "name", u.contact.name, "username", u.login, "partner_id", u.contact.id, "session_id", sid);
        });
        on("user/register", false, null, c -> {
            JsonObject d = c.params.has("user_data") ? c.sub("user_data") : c.params;
            String email = str(d, "email"), login = str(d, "login").isEmpty() ? email : str(d, "login");
            if (str(d, "name").isEmpty()) throw userError("Enter Name");
            if (login.isEmpty()) throw userError("Enter phone number or email");
            if (str(d, "password").length() < 8) throw userError("Password must be at least 8 characters!");
            if (s.userByLogin(login) != null || s.userByLogin(email) != null)
                return obj("status", false, "message", "An account for " + login + " already exists.", "user", null);
            Partner p = fill(d, new Partner());
            if (p.phone.isEmpty() && login.matches("[+0-9 ]+")) p.phone = login;
            User u = s.register(login, str(d, "password"), p, str(d, "webclient_company"), str(d, "function"));
            return obj("status", true, "message", "Your account has been created.",
                "user", obj("id", u.id, "name", p.name, "login", u.login, "phone", p.phone, "email", p.email.isEmpty() ? u.login : p.email));
        });
        on("web/session/destroy", false, null, c -> {
            if (c.sid != null) s.sessions.remove(c.sid);
            c.cookies.add("session_id=; Path=/; Max-Age=0");
            return null;
        });
        on("app-info", false, null, c -> obj("android", s.seed.appInfo));
        on("user/signup-token/request", false, null, c -> {
            String login = c.str("login");
            if (login.isEmpty()) throw userError("Enter email address");
            User u = s.userByLogin(login);
            if (u == null) throw userError("No account found for " + login);
            s.resetRequests.add(u.login);
            String to = u.contact.email.isEmpty() ? u.login : u.contact.email;
            return obj("statue", true, "status", true, "message", "Password reset instructions were sent to " + to + ".");
        });
        on("user/change_password", true, null, c -> {
            JsonObject d = c.sub("data");
            String fresh = str(d, "new_password").isEmpty() ? str(d, "confirm_password") : str(d, "new_password");
            if (!c.user.password.equals(str(d, "old_password"))) throw userError("The old password is incorrect.");
            if (fresh.length() < 8) throw userError("Password must be at least 8 characters!");
            c.user.password = fresh;
            return obj("message", "Your password has been changed.", "error", null);
        });
        on("user/info/update", true, null, c -> {
            JsonObject d = c.sub("data");
            if (d.has("name") && str(d, "name").isEmpty()) throw userError("Enter name");
            String img = str(d, "img_string");
            byte[] bytes = null;
            if (!img.isEmpty()) {
                try { bytes = Base64.getMimeDecoder().decode(img.replaceFirst("^data:[^,]*,", "")); }
                catch (IllegalArgumentException e) { throw userError("The image is not valid base64."); }
            }
            fill(d, c.user.contact);
            if (d.has("webclient_company")) c.user.company = str(d, "webclient_company");
            if (d.has("function")) c.user.function = str(d, "function");
            if (bytes != null) { c.user.image = bytes; c.user.imageRev++; }
            return obj("message", "Your profile has been updated.", "msg", "Your profile has been updated.");
        });
        on("user/info", true, null, c -> obj("usr", userVO(c.user, c.base)));
        on("user/address/invoice", true, ADDRESSES, c -> obj("addresses", map(s.addressesOf(c.user, "invoice"), this::officeAddress)));
        on("user/address/delivery", true, ADDRESSES, c -> obj("addresses", map(s.addressesOf(c.user, "delivery"), this::officeAddress)));
        on("sale-order/current-cart", true, null, c -> orderResult(s.cart(c.user), c, false));
        on("user/address/add", true, null, c -> {
            JsonObject d = c.sub("data");
            if (str(d, "name").isEmpty()) throw userError("Enter name");
            if (str(d, "street").isEmpty()) throw userError("Enter street");
            Partner p = fill(d, new Partner());
            p.id = s.nextId(); p.ownerUid = c.user.id;
            p.type = str(d, "type").equals("invoice") ? "invoice" : "delivery";
            s.partners.put(p.id, p);
            return "Address added";
        });
        on("user/address/update", true, null, c -> {
            JsonObject d = c.sub("data");
            Partner p = s.ownPartner(c.user, num(d, "child_partner_id"));
            if (p == null) throw userError("Address not found");
            if (d.has("name") && str(d, "name").isEmpty()) throw userError("Enter name");
            fill(d, p);
            if (!p.type.equals("contact") && List.of("invoice", "delivery").contains(str(d, "type"))) p.type = str(d, "type");
            return obj("message", "Address updated");
        });
        on("user/address/delete", true, null, c -> {
            Partner p = s.ownPartner(c.user, c.num("partner_id"));
            if (p == null) throw userError("Address not found");
            if (p == c.user.contact) throw userError("Your own contact address cannot be deleted");
            p.active = false;
            for (Order o : s.orders.values())
                if (o.userId == c.user.id && o.state.equals("draft")) {
                    if (o.invoiceId == p.id) o.invoiceId = c.user.contact.id;
                    if (o.shippingId == p.id) o.shippingId = c.user.contact.id;
                }
            return obj("message", "Address deleted");
        });
        on("sale-order/change-address/invoice", true, null, c -> {
            Partner p = s.ownPartner(c.user, c.num("partner_invoice_id"));
            if (p == null) throw userError("Address not found");
            s.cart(c.user).invoiceId = p.id;
            return obj("message", "Invoice address changed");
        });
        on("sale-order/change-address/delivery", true, null, c -> {
            Partner p = s.ownPartner(c.user, c.num("partner_shipping_id"));
            if (p == null) throw userError("Address not found");
            s.cart(c.user).shippingId = p.id;
            return obj("message", "Delivery address changed");
        });
        Function<List<Place>, Object> places = list -> obj("items", map(list, p -> obj("id", p.id, "code", p.code, "name", p.name)));
        on("address/states", false, ITEMS, c -> places.apply(s.seed.states));
        on("address/cities/{}", false, ITEMS, c -> places.apply(s.places.containsKey(c.id()) ? s.places.get(c.id()).cities : List.of()));
        on("address/townships/{}", false, ITEMS, c -> places.apply(s.places.containsKey(c.id()) ? s.places.get(c.id()).townships : List.of()));
        on("add-enquire", false, null, c -> {
            if (c.str("first_name").isEmpty()) throw userError("Enter First Name");
            if (c.str("message").isEmpty()) throw userError("Enter Message");
            JsonObject e = c.params.deepCopy();
            e.addProperty("id", s.nextId());
            e.addProperty("date", ShopState.now());
            if (c.user != null) e.addProperty("user_id", c.user.id);
            s.enquiries.add(e);
            return obj("message", "Thank you " + c.str("first_name") + ", we will contact you soon.");
        });
    }

    // ---------------------------------------------------------------- ProductApi
    private void productApi() {
        on("image-slider/main", false, ITEMS, c -> obj("items", map(s.seed.sliders,
            sl -> obj("id", sl.id, "name", sl.name, "image", Media.b64("slide" + sl.id, 480, 200)))));
        on("landing-circles", false, ITEMS, c -> obj("items", map(s.seed.catalogues,
            ca -> obj("id", ca.id, "name", ca.name, "thumbnail", Media.b64("catalogue" + ca.id, 96, 96)))));
        on("base-categories", false, ITEMS, c -> obj("items", map(s.seed.categories, ca -> obj("id", ca.id, "name", ca.name))));
        on("website/default", false, null, c -> s.seed.website);
        on("product/mobile-collection/{}", false, PRODUCTS, c -> page(s.products.values().stream()
            .filter(p -> p.collections.contains(c.id())).toList(), c.num("limit"), c.num("page"), c.base));
        on("product/mobile-popular", false, PRODUCTS, c -> page(s.bySold(), c.num("limit"), c.num("page"), c.base));
        on("product/popular-products", false, PRODUCTS, c -> page(s.bySold(), c.num("limit"), c.num("page"), c.base));
        on("product/top-sold-products", false, PRODUCTS, c -> page(s.bySold().stream().filter(p -> p.sold > 0).limit(10).toList(), 0, 1, c.base));
        on("product/items-on-sales", false, PRODUCTS, c -> {
            JsonObject r = page(s.products.values().stream().filter(p -> p.discountPercent > 0).toList(), c.num("limit"), c.num("page"), c.base);
            r.addProperty("end_date", s.seed.flashSaleEnd);
            return r;
        });
        on("category/{}/child-categs", false, ITEMS, c -> {
            Category cat = s.categories.get(c.id() != 0 ? c.id() : c.num("categ_id"));
            return obj("items", cat == null ? List.of() : map(cat.children, ch -> obj("id", ch.id, "name", ch.name)));
        });
        on("categories/child-categs", false, ITEMS, c -> obj("items", map(ints(c.params, "parent_categ_ids"), id -> {
            Category cat = s.categories.get(id);
            return obj("id", id, "name", cat == null ? "" : cat.name, "children", cat == null ? List.of() : map(cat.children,
                ch -> obj("id", ch.id, "name", ch.name, "image_url_md", c.base + "img/category/" + ch.id + ".png")));
        })));
        on("browse/products", false, PRODUCTS, c -> {
            List<Integer> values = ints(c.params, "attribute_value_ids");
            int categ = c.num("categ_id") != 0 ? c.num("categ_id") : c.num("category_id");
            List<Product> found = s.search(c.str("kw"), categ, c.num("brand_id"), values, c.num("min_price"), c.num("max_price"), c.str("order"));
            return page(found, c.num("limit") > 0 ? c.num("limit") : 10, c.num("page"), c.base);
        });
        on("brands", false, "{\"brands\":[]}", c -> obj("brands", map(s.brands.values(),
            b -> obj("id", b.id, "name", b.name, "brand_image", b.hasImage ? c.base + "get-brands-image/" + b.id : "False"))));
        on("product/{}/detail", false, "{\"prod_tmpl\":null,\"variants\":[],\"attribute_lines\":[],\"attachments\":[],"
            + "\"alternative_products\":[],\"extra_media_images\":[],\"webclient_notice\":\"\"}", c -> productDetail(c));
        on("user/wishlist/add", true, null, c -> {
            int id = c.num("product_tmpl_id");
            Product p = s.products.containsKey(id) ? s.products.get(id) : s.variants.containsKey(id) ? s.variants.get(id).tmpl : null;
            if (p == null) throw userError("Product not found");
            if (c.user.wishes.stream().anyMatch(w -> w.tmplId == p.id)) return obj("status", false, "message", "Already in your wishlist");
            c.user.wishes.add(new Wish(s.nextId(), p.id));
            return obj("status", true, "message", p.name + " added to your wishlist");
        });
        on("user/wishlist", true, ITEMS, c -> obj("items", map(c.user.wishes, w -> {
            Product p = s.products.get(w.tmplId);
            JsonObject o = productVO(p, c.base);
            o.addProperty("sale_delay", p.saleDelay);
            o.addProperty("seller_lead_time", p.leadTime);
            o.addProperty("product_tmpl_id", p.id);
            o.addProperty("wishlist_id", w.id);
            return o;
        })));
        on("user/current-info", false, "{\"product_ids\":[],\"product_tmpl_ids\":[]}", c -> {
            List<Integer> tmpls = new ArrayList<>(), prods = new ArrayList<>();
            if (c.user != null) for (Wish w : c.user.wishes) {
                tmpls.add(w.tmplId);
                for (Variant v : s.products.get(w.tmplId).variants) prods.add(v.id);
            }
            return obj("product_ids", prods, "product_tmpl_ids", tmpls,
                "cart_quantity", c.user == null || s.findCart(c.user) == null ? 0 : s.quantity(s.findCart(c.user)), "uid", c.user == null ? null : c.user.id);
        });
        on("shop/wishlist/remove/{}", true, null, c -> {
            Wish w = c.user.wishes.stream().filter(x -> x.id == c.id()).findFirst()
                .orElse(c.user.wishes.stream().filter(x -> x.tmplId == c.id()).findFirst().orElse(null));
            return w != null && c.user.wishes.remove(w);
        });
        on("sale-order/update-cart", true, null, c -> {
            int id = c.num("prod_id");
            Variant v = s.variants.get(id);
            if (v == null && s.products.containsKey(id)) throw userError("Please choose a variant of " + s.products.get(id).name);
            if (v == null) throw userError("Product not found");
            Order o = s.cart(c.user);
            int qty = c.params.has("set_qty") ? c.num("set_qty")
                : o.lines.stream().filter(l -> l.prodId == v.id).mapToInt(l -> l.qty).sum() + Math.max(1, c.num("add_qty"));
            s.setQty(o, v, qty);
            return obj("message", qty <= 0 ? s.variantName(v) + " removed from cart" : "Cart updated",
                "prod", variantVO(v, c.base), "sale_order", saleOrder(o, false), "cart_quantity", s.quantity(o));
        });
        on("sale-order/coupon-code", true, null, c -> {
            String code = c.str("coupon");
            if (code.isEmpty()) throw userError("Enter coupon code");
            Coupon cp = s.coupon(code);
            if (cp == null) throw userError("Invalid coupon code " + code);
            Order o = s.cart(c.user);
            if (s.totals(o)[0] < cp.minAmount) throw userError("Coupon " + cp.code + " needs an order of at least " + s.money(cp.minAmount));
            o.coupon = cp.code;
            return obj("sale_order", saleOrder(o, false));
        });
    }

    private JsonObject productDetail(Ctx c) {
        Product p = s.products.get(c.id());
        if (p == null) throw userError("Product not found");
        Map<Attribute, List<AttrValue>> lines = new LinkedHashMap<>();
        for (Variant v : p.variants)
            for (int id : v.values) {
                AttrValue av = s.values.get(id);
                List<AttrValue> l = lines.computeIfAbsent(av.attribute, k -> new ArrayList<>());
                if (!l.contains(av)) l.add(av);
            }
        List<Object> attributes = new ArrayList<>();
        lines.forEach((a, vals) -> attributes.add(obj("id", a.id, "display_name", a.name, "display_type", a.displayType,
            "values", map(vals, av -> obj("id", av.id, "name", av.name, "html_color", av.htmlColor, "display_name", av.name)))));
        List<Object> sheets = new ArrayList<>(), extra = new ArrayList<>();
        for (int i = 0; i < p.datasheets.size(); i++)
            sheets.add(obj("display_name", p.datasheets.get(i), "file_size", Media.pdf(p.datasheets.get(i)).length,
                "file_url", c.base + "datasheet/" + p.id + "/" + (i + 1) + ".pdf"));
        for (int i = 1; i <= p.extraImages; i++)
            extra.add(obj("id", p.id * 100 + i, "image_url_md", c.base + "img/extra/" + p.id + "/" + i + ".png"));
        Category first = p.categIds.isEmpty() ? null : s.categories.get(p.categIds.get(0));
        int group = first == null ? -1 : first.parent != null ? first.parent.id : first.id;
        List<Product> alternatives = s.products.values().stream()
            .filter(q -> q != p && (q.brandId == p.brandId || s.inCategory(q, group))).limit(4).toList();
        Brand brand = s.brands.get(p.brandId);
        JsonObject tmpl = prices(obj("id", p.id, "name", p.name, "name_mm", p.nameMm, "default_code", p.defaultCode,
            "image_url_md", c.base + "img/product/" + p.id + ".png", "brand_id", brand == null ? null : obj("id", brand.id, "name", brand.name),
            "public_categ_ids", map(p.categIds, id -> obj("id", id, "name", s.categories.get(id).name)),
            "sale_delay", p.saleDelay, "seller_lead_time", p.leadTime, "website_description", p.description,
            "uom_qty_per_product", 1, "uom", p.uom, "qty_available", (double) s.stock(p)), p.variants.get(0));
        List<JsonElement> variants = map(p.variants, v -> {
            JsonObject o = variantVO(v, c.base);
            o.addProperty("sale_delay", p.saleDelay);
            o.addProperty("seller_lead_time", p.leadTime);
            o.add("product_template_attribute_value_ids", el(v.values));
            o.addProperty("qty_available", (double) v.stock);
            return o;
        });
        return obj("prod_tmpl", tmpl, "variants", variants, "attribute_lines", attributes, "attachments", sheets,
            "alternative_products", map(alternatives, q -> productVO(q, c.base)), "extra_media_images", extra,
            "webclient_notice", s.stock(p) > 0 ? "" : "Out of stock: delivery in about " + p.leadTime + " days after ordering.");
    }

    // ---------------------------------------------------------------- OrderApi
    private void orderApi() {
        on("sale-order/confirm", true, null, c -> {
            Acquirer a = s.acquirer(c.num("acquirer_id"));
            if (a == null) return obj("status", false, "message", "Please Select Payment Method");
            Order o = s.cart(c.user);
            if (o.lines.isEmpty()) return obj("status", false, "message", "Your cart is empty.");
            s.confirm(o, a);
            return obj("status", true, "message", "Order " + o.name() + " is confirmed.", "order_id", o.id, "order_name", o.name());
        });
        for (String kind : List.of("all", "toPay", "toReceive", "purchased"))
            on("user/order/" + kind, true, ORDERS, c -> obj("orders", map(s.ordersOf(c.user.id).stream()
                .filter(o -> kind.equals("all") || s.bucket(o).equals(kind)).toList(), o -> obj("id", o.id, "name", o.name(),
                    "amount_total", s.money(s.totals(o)[5]), "cart_quantity", s.quantity(o), "invoice_status", s.invoiceStatus(o),
                    "state", o.state, "display_state", s.displayState(o), "date_order", o.date))));
        on("user/order/{}/detail", true, null, c -> {
            Order o = s.orders.get(c.id());
            if (o == null || o.userId != c.user.id) throw userError("Order not found");
            return orderResult(o, c, true);
        });
        on("product/single-search", false, null, c -> quick(c.str("code"), Math.max(1, c.num("qty")), c.base));
        on("product/multi-search", false, ITEMS, c -> {
            List<Object> items = new ArrayList<>();
            for (String line : c.str("lines").split("\\r?\\n")) {
                String[] parts = line.trim().split("[,;\\s]+");
                if (parts[0].isEmpty()) continue;
                int qty = 1;
                try { if (parts.length > 1) qty = Math.max(1, Integer.parseInt(parts[1])); } catch (NumberFormatException ignored) { }
                items.add(quick(parts[0], qty, c.base));
            }
            return obj("items", items);
        });
        on("sale-order/order-tracking", false, null, c -> {
            String no = c.str("order_no");
            Order o = s.orders.values().stream().filter(x -> !x.state.equals("draft") && x.name().equalsIgnoreCase(no)).findFirst().orElse(null);
            if (o == null) return obj("status", false, "result", no.isEmpty() ? "Enter Order No" : "Order " + no + " not found",
                "sale_order", null, "sale_order_lines", List.of(), "status_bar_list", List.of(), "payment_status", List.of());
            boolean[] done = {true, o.paid, o.state.equals("done")};
            String[] steps = {"Ordered", "Paid", "Delivered"};
            List<Object> bar = new ArrayList<>();
            for (int i = 0; i < steps.length; i++)
                bar.add(obj("type", steps[i], "image_b64", Media.b64("step-" + steps[i] + done[i], 48, 48), "status", done[i]));
            return obj("status", true, "result", "", "sale_order", saleOrder(o, false), "sale_order_lines", map(o.lines, l -> lineVO(l, c.base)),
                "status_bar_list", bar, "payment_status", s.acquirer(o.acquirerId) == null ? List.of()
                    : List.of(obj("id", o.id, "state", o.paid ? "done" : "pending")));
        });
        on("sale-order/request_mobile_kbz_info", true, null, c -> {
            Order o = payable(c, "kbzpay");
            String info = "merch_order_id=" + o.name() + "&total_amount=" + s.totals(o)[5] + "&trans_currency=MMK&prepay_id=STANDIN" + o.id;
            return obj("payment_status", "PENDING", "order_info", info, "sign_type", "SHA256", "sign", sha256(info));
        });
        on("sale-order/mpu-payment-transit", true, null, c -> {
            Order o = payable(c, "mpu");
            return obj("status", true, "message", "", "payment_method", "mpu", "payment_url", c.base + "mpu/pay/" + o.id,
                "successful_url", c.base + "mpu/ok/" + o.id, "cancel_url", c.base + "mpu/cancel/" + o.id);
        });
    }

    /** Quick order: a variant by its stock number (or its template's), with the asked quantity. */
    private JsonObject quick(String code, int qty, String base) {
        Variant v = s.variants.values().stream().filter(x -> x.code.equalsIgnoreCase(code)).findFirst().orElse(null);
        if (v == null) v = s.products.values().stream().filter(p -> p.defaultCode.equalsIgnoreCase(code))
            .map(p -> p.variants.stream().filter(x -> x.stock > 0).findFirst().orElse(p.variants.get(0))).findFirst().orElse(null);
        if (v == null || code.isEmpty()) return obj("status", false, "keyword", code, "result", "Product not found", "qty", qty);
        return prices(obj("status", true, "keyword", code, "result", s.variantName(v), "prod_tmpl_id", v.tmpl.id, "prod_id", v.id,
            "name", s.variantName(v), "default_code", v.code, "image_url_md", base + "img/variant/" + v.id + ".png", "qty", qty), v);
    }

    /** The order a KBZPay/MPU request pays: a draft cart is confirmed first; the order stays unpaid. */
    private Order payable(Ctx c, String provider) {
        Acquirer a = s.acquirer(c.num("acquirer_id"));
        Order o = s.orders.get(c.num("so_id"));
        if (o == null || o.userId != c.user.id) throw userError("Order not found");
        if (a == null || !a.provider.equals(provider)) throw userError("Unknown payment method");
        if (o.paid) throw userError("Order " + o.name() + " is already paid");
        if (o.state.equals("draft")) {
            if (o.lines.isEmpty()) throw userError("Your cart is empty.");
            s.confirm(o, a);
        } else o.acquirerId = a.id;
        return o;
    }

    private static String sha256(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format(Locale.ROOT, "%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    // ---------------------------------------------------------------- BlogApi, MembershipApi
    private void blogAndMembershipApi() {
        for (String kind : List.of("feeds", "tips"))
            on("blogs/" + kind, false, ITEMS, c -> obj("items", map(s.seed.blogs.stream().filter(b -> b.kind.equals(kind)).toList(),
                b -> obj("id", b.id, "name", b.name, "subtitle", b.subtitle, "thumbnail", Media.b64("blog" + b.id, 160, 100),
                    "url", c.base + "blog/" + b.id))));
        on("user/membership-status", true, "{\"all_memberships\":[]}", c -> {
            long total = s.purchased(c.user.id);
            List<Level> levels = new ArrayList<>(s.seed.memberships);
            levels.sort(Comparator.comparingLong(l -> l.targetAmount));
            Level cur = levels.get(0), next = null;
            for (Level l : levels) if (total >= l.targetAmount) cur = l; else if (next == null) next = l;
            int percent = next == null ? 100 : (int) ((total - cur.targetAmount) * 100 / (next.targetAmount - cur.targetAmount));
            String msg = "Earn 1 point for every " + s.money(s.seed.pointsPerAmount) + " you spend."
                + (next == null ? "" : " Spend " + s.money(next.targetAmount - total) + " more to reach " + next.name + ".");
            return obj("all_memberships", map(levels, l -> obj("id", l.id, "name", l.name, "target_amount", l.targetAmount, "level", l.level)),
                "user", obj("name", c.user.contact.name, "login", c.user.login, "total_purchased_amount", total,
                    "total_points", total / s.seed.pointsPerAmount, "membership_level", cur.level, "membership_name", cur.name,
                    "percent", percent, "next_level_name", next == null ? null : next.name),
                "message", msg);
        });
    }
}

// Stand-in for the shop's ERP backend (Odoo-style JSON-RPC), written for local runs and tests.
// This file: the in-memory shop state, seeded from shop-data.json, and the shop rules
// (prices, cart totals, order states, search, membership) every reply is computed from.
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Holds all shop data in maps inside this object only, where an Odoo server keeps them in its
 * database. Orders, users, sessions and stock changes made during a run are therefore lost when a
 * new state is loaded from the seed.
 */
public final class ShopState {
    // ---- records; public fields are read back by tests, snake_case keys in the seed file ----
    public static class Category { public int id; public String name; public List<Category> children = new ArrayList<>(); public transient Category parent; }
    public static class Brand { public int id; public String name; public boolean hasImage; }
    public static class Attribute { public int id; public String name, displayType; public List<AttrValue> values = new ArrayList<>(); }
    public static class AttrValue { public int id; public String name, htmlColor; public transient Attribute attribute; }
    public static class Catalogue { public int id; public String name; public List<Integer> categIds = new ArrayList<>(); }
    public static class Slide { public int id; public String name; }
    public static class Coupon { public String code; public int percent; public long minAmount; }
    public static class Acquirer { public int id; public String name, provider, preMsg; }
    public static class Place { public int id; public String code = "", name; public List<Place> cities = new ArrayList<>(), townships = new ArrayList<>(); }
    public static class Blog { public int id; public String kind, name, subtitle, body; }
    public static class Level { public int id, level; public String name; public long targetAmount; }
    public static class Product {
        public int id, brandId, discountPercent, saleDelay, leadTime, sold, stock, extraImages;
        public String name, nameMm = "", defaultCode, uom = "Unit", description = "";
        public long listPrice;
        public List<Integer> categIds = new ArrayList<>(), collections = new ArrayList<>();
        public List<String> datasheets = new ArrayList<>();
        public List<Variant> variants = new ArrayList<>();
    }
    public static class Variant { public int id, stock; public String code; public long priceExtra; public List<Integer> values = new ArrayList<>(); public transient Product tmpl; }
    public static class Partner { public int id, ownerUid, stateId, cityId, townshipId; public boolean active = true; public String type = "contact", name = "", email = "", phone = "", street = "", zip = ""; }
    public static class User {
        public int id; public String login, password, company = "", function = "";
        public Partner contact; public List<Integer> wishlist = new ArrayList<>();
        public transient List<Wish> wishes = new ArrayList<>(); public transient byte[] image; public transient int imageRev;
    }
    public static class Wish { public final int id, tmplId; Wish(int id, int tmplId) { this.id = id; this.tmplId = tmplId; } }
    public static class Line { public int id, prodId, qty; public long unitPrice; }
    public static class Order {
        public int id, userId, acquirerId, invoiceId, shippingId;
        public String state = "draft", coupon, date;
        public boolean paid;
        public List<Line> lines = new ArrayList<>();
        public String name() { return String.format(Locale.ROOT, "S%05d", id); }
    }

    static final class Seed {
        String currency = "Ks", flashSaleEnd = "2030-12-31 23:59:59", deliveryName = "Delivery";
        int taxPercent; long pointsPerAmount = 1000, deliveryPrice;
        JsonObject website = new JsonObject(), appInfo = new JsonObject();
        List<Category> categories = new ArrayList<>(); List<Catalogue> catalogues = new ArrayList<>(); List<Slide> sliders = new ArrayList<>();
        List<Brand> brands = new ArrayList<>(); List<Attribute> attributes = new ArrayList<>(); List<Product> products = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>(); List<Acquirer> acquirers = new ArrayList<>(); List<Place> states = new ArrayList<>();
        List<Blog> blogs = new ArrayList<>(); List<Level> memberships = new ArrayList<>(); List<User> users = new ArrayList<>();
        List<Partner> addresses = new ArrayList<>(); List<Order> orders = new ArrayList<>();
    }

    final Seed seed;
    public final Map<Integer, Category> categories = new LinkedHashMap<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    public final Map<Integer, Variant> variants = new LinkedHashMap<>();
    public final Map<Integer, Brand> brands = new LinkedHashMap<>();
    public final Map<Integer, AttrValue> values = new LinkedHashMap<>();
    public final Map<Integer, Place> places = new HashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Partner> partners = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final Map<String, Integer> sessions = new HashMap<>();
    public final List<JsonObject> enquiries = new ArrayList<>();
    public final List<String> resetRequests = new ArrayList<>();
    /** The shop's website settings that website/default answers (social addresses, membership flag). */
    public JsonObject website() { return seed.website; }
    private int seq = 1000, orderSeq = 1;

    ShopState(Seed seed) {
        this.seed = seed;
        for (Category c : seed.categories) addCategory(c, null);
        for (Brand b : seed.brands) brands.put(b.id, b);
        for (Attribute a : seed.attributes) for (AttrValue v : a.values) { v.attribute = a; values.put(v.id, v); }
        for (Product p : seed.products) {
            if (p.variants.isEmpty()) { Variant v = new Variant(); v.id = p.id; v.stock = p.stock; p.variants.add(v); }
            for (Variant v : p.variants) { v.tmpl = p; if (v.code == null) v.code = p.defaultCode; variants.put(v.id, v); }
            products.put(p.id, p);
        }
        for (Place s : seed.states) { places.put(s.id, s); for (Place c : s.cities) { places.put(c.id, c); for (Place t : c.townships) places.put(t.id, t); } }
        for (User u : seed.users) {
            users.put(u.id, u);
            u.contact.ownerUid = u.id; u.contact.type = "contact"; partners.put(u.contact.id, u.contact);
            for (int t : u.wishlist) u.wishes.add(new Wish(++seq, t));
        }
        for (Partner p : seed.addresses) partners.put(p.id, p);
        for (Order o : seed.orders) {
            orders.put(o.id, o);
            orderSeq = Math.max(orderSeq, o.id + 1);
            User u = users.get(o.userId);
            if (o.invoiceId == 0) o.invoiceId = u.contact.id;
            if (o.shippingId == 0) o.shippingId = u.contact.id;
            for (Line l : o.lines) { l.id = ++seq; if (l.unitPrice == 0) l.unitPrice = salePrice(variants.get(l.prodId)); }
        }
        for (int id : users.keySet()) seq = Math.max(seq, id);
        for (int id : partners.keySet()) seq = Math.max(seq, id);
    }

    private void addCategory(Category c, Category parent) {
        c.parent = parent; categories.put(c.id, c);
        for (Category ch : c.children) addCategory(ch, c);
    }

    /** Loads the seed: system property shop.data, else classpath /shop-data.json, else stubs/server/shop-data.json or ./shop-data.json. */
    public static ShopState load() {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try (Reader r = open()) { return new ShopState(gson.fromJson(r, Seed.class)); }
        catch (IOException e) { throw new IllegalStateException("cannot read shop-data.json", e); }
    }

    private static Reader open() throws IOException {
        String prop = System.getProperty("shop.data");
        if (prop != null) return Files.newBufferedReader(Path.of(prop), StandardCharsets.UTF_8);
        InputStream in = ShopState.class.getResourceAsStream("/shop-data.json");
        if (in != null) return new InputStreamReader(in, StandardCharsets.UTF_8);
        for (String p : new String[] {"stubs/server/shop-data.json", "shop-data.json"})
            if (Files.exists(Path.of(p))) return Files.newBufferedReader(Path.of(p), StandardCharsets.UTF_8);
        throw new IOException("shop-data.json not found (set -Dshop.data=PATH)");
    }

    int nextId() { return ++seq; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()); }

    // ---- users and sessions ----
    public User userByLogin(String login) {
        String l = login == null ? "" : login.trim();
        if (l.isEmpty()) return null;
        for (User u : users.values())
            if (u.login.equalsIgnoreCase(l) || (!u.contact.email.isEmpty() && u.contact.email.equalsIgnoreCase(l))) return u;
        return null;
    }

    String openSession(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.id);
        return sid;
    }

    User sessionUser(String sid) {
        Integer uid = sid == null ? null : sessions.get(sid);
        return uid == null ? null : users.get(uid);
    }

    User register(String login, String password, Partner contact, String company, String function) {
        User u = new User();
        u.id = nextId(); u.login = login; u.password = password; u.company = company; u.function = function;
        contact.id = nextId(); contact.ownerUid = u.id; contact.type = "contact";
        u.contact = contact;
        users.put(u.id, u); partners.put(contact.id, contact);
        return u;
    }

    Partner ownPartner(User u, int id) {
        Partner p = partners.get(id);
        return p != null && p.active && p.ownerUid == u.id ? p : null;
    }

    List<Partner> addressesOf(User u, String type) {
        List<Partner> out = new ArrayList<>(List.of(u.contact));
        for (Partner p : partners.values()) if (p.active && p.ownerUid == u.id && p.type.equals(type)) out.add(p);
        return out;
    }

    String placeName(int id) { Place p = places.get(id); return p == null ? "" : p.name; }

    // ---- prices ----
    public long listPrice(Variant v) { return v.tmpl.listPrice + v.priceExtra; }
    public long salePrice(Variant v) { return Math.round(listPrice(v) * (100 - v.tmpl.discountPercent) / 100.0); }
    public String money(long amount) { return String.format(Locale.US, "%,d %s", amount, seed.currency); }
    int stock(Product p) { return p.variants.stream().mapToInt(v -> v.stock).sum(); }

    public String variantName(Variant v) {
        if (v.values.isEmpty()) return v.tmpl.name;
        StringJoiner j = new StringJoiner(", ", v.tmpl.name + " (", ")");
        for (int id : v.values) j.add(values.get(id).name);
        return j.toString();
    }

    // ---- cart and orders ----
    public Order findCart(User u) {
        for (Order o : orders.values()) if (o.userId == u.id && o.state.equals("draft")) return o;
        return null;
    }

    /** The user's draft order (the cart), created when missing. */
    public Order cart(User u) {
        Order o = findCart(u);
        if (o != null) return o;
        o = new Order();
        o.id = orderSeq++; o.userId = u.id; o.date = now();
        o.invoiceId = u.contact.id; o.shippingId = u.contact.id;
        orders.put(o.id, o);
        return o;
    }

    public List<Order> ordersOf(int uid) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId == uid && !o.state.equals("draft")) out.add(0, o);
        return out;
    }

    Coupon coupon(String code) {
        for (Coupon c : seed.coupons) if (c.code.equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    /** {lines total, coupon discount, delivery, untaxed, tax, total}. */
    public long[] totals(Order o) {
        long lines = 0;
        for (Line l : o.lines) lines += l.unitPrice * l.qty;
        Coupon c = o.coupon == null ? null : coupon(o.coupon);
        long discount = c == null || lines < c.minAmount ? 0 : Math.round(lines * c.percent / 100.0);
        long delivery = o.lines.isEmpty() ? 0 : seed.deliveryPrice;
        long untaxed = lines - discount + delivery;
        long tax = Math.round(untaxed * seed.taxPercent / 100.0);
        return new long[] {lines, discount, delivery, untaxed, tax, untaxed + tax};
    }

    int quantity(Order o) { return o.lines.stream().mapToInt(l -> l.qty).sum(); }

    /** Sets the absolute quantity of a variant in the order; qty <= 0 removes the line. */
    void setQty(Order o, Variant v, int qty) {
        Line line = o.lines.stream().filter(l -> l.prodId == v.id).findFirst().orElse(null);
        if (qty <= 0) { if (line != null) o.lines.remove(line); return; }
        if (line == null) { line = new Line(); line.id = nextId(); line.prodId = v.id; o.lines.add(line); }
        line.qty = qty; line.unitPrice = salePrice(v);
    }

    /** Days until delivery: sale delay when in stock, supplier lead time otherwise; 0 for an empty order. */
    int etaDays(Order o) {
        int days = 0;
        for (Line l : o.lines) {
            Variant v = variants.get(l.prodId);
            days = Math.max(days, v.stock >= l.qty || !o.state.equals("draft") ? v.tmpl.saleDelay : v.tmpl.leadTime);
        }
        return days;
    }

    void confirm(Order o, Acquirer a) {
        // Confirming takes the ordered quantities off the variants' stock immediately. In Odoo,
        // confirming a sale only plans a delivery, and the on-hand quantity falls when that
        // delivery is validated.
        o.state = "sale"; o.acquirerId = a.id; o.date = now();
        for (Line l : o.lines) {
            Variant v = variants.get(l.prodId);
            v.stock = Math.max(0, v.stock - l.qty);
            v.tmpl.sold += l.qty;
        }
    }

    Acquirer acquirer(int id) { return seed.acquirers.stream().filter(a -> a.id == id).findFirst().orElse(null); }

    boolean isCash(Order o) { Acquirer a = acquirer(o.acquirerId); return a != null && a.provider.equals("cash"); }

    /** Order list bucket: toPay (confirmed, online payment outstanding), toReceive (paid or cash, not delivered), purchased (done). */
    String bucket(Order o) {
        switch (o.state) {
            case "draft": return "cart";
            case "done": return "purchased";
            case "cancel": return "cancelled";
            default: return o.paid || isCash(o) ? "toReceive" : "toPay";
        }
    }

    String displayState(Order o) {
        switch (bucket(o)) {
            case "cart": return "Quotation";
            case "purchased": return "Completed";
            case "cancelled": return "Cancelled";
            case "toPay": return "To Pay";
            default: return "To Ship";
        }
    }

    String invoiceStatus(Order o) { return o.state.equals("draft") || o.state.equals("cancel") ? "no" : o.paid ? "invoiced" : "to invoice"; }

    /** Test hook standing in for the payment gateway's confirmation. */
    public synchronized void markPaid(int orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.state.equals("draft")) throw new IllegalArgumentException("no confirmed order " + orderId);
        o.paid = true;
    }

    /** Test hook standing in for the warehouse: the order is delivered (and a cash order paid). */
    public synchronized void markDelivered(int orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.state.equals("draft")) throw new IllegalArgumentException("no confirmed order " + orderId);
        o.state = "done"; o.paid = true;
    }

    /** Sum of the user's paid or completed orders, the base of the membership level. */
    long purchased(int uid) {
        long sum = 0;
        for (Order o : ordersOf(uid)) if (o.paid || o.state.equals("done")) sum += totals(o)[5];
        return sum;
    }

    // ---- catalogue ----
    List<Category> ancestry(Category c) {
        List<Category> out = new ArrayList<>();
        for (; c != null; c = c.parent) out.add(c);
        return out;
    }

    boolean inCategory(Product p, int categId) {
        for (int id : p.categIds) for (Category c : ancestry(categories.get(id))) if (c.id == categId) return true;
        return false;
    }

    String haystack(Product p) {
        StringBuilder b = new StringBuilder(p.name).append(' ').append(p.nameMm).append(' ').append(p.defaultCode);
        for (Variant v : p.variants) b.append(' ').append(v.code);
        Brand br = brands.get(p.brandId);
        if (br != null) b.append(' ').append(br.name).append(" brand:").append(br.name);
        for (int id : p.categIds) for (Category c : ancestry(categories.get(id))) b.append(' ').append(c.name);
        for (Catalogue cat : seed.catalogues) for (int id : cat.categIds) if (inCategory(p, id)) b.append(' ').append(cat.name);
        return b.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Word search (every word must match name, code, brand, category or catalogue), filters and sort.
     * The keys "new-products" (newest first), "discount" (on sale, as the flash sale) and "popular"
     * (by sales, as home's popular list) list from state instead of matching words.
     */
    List<Product> search(String kw, int categId, int brandId, Collection<Integer> valueIds, long minPrice, long maxPrice, String order) {
        boolean newest = kw.equalsIgnoreCase("new-products"), onSale = kw.equalsIgnoreCase("discount"), popular = kw.equalsIgnoreCase("popular");
        String[] words = newest || onSale || popular ? new String[0] : kw.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Product> out = new ArrayList<>();
        for (Product p : products.values()) {
            if (onSale && p.discountPercent <= 0) continue;
            String hay = haystack(p);
            if (!Arrays.stream(words).allMatch(hay::contains)) continue;
            if (categId > 0 && !inCategory(p, categId)) continue;
            if (brandId > 0 && p.brandId != brandId) continue;
            if (!valueIds.isEmpty() && p.variants.stream().noneMatch(v -> v.values.stream().anyMatch(valueIds::contains))) continue;
            long price = salePrice(p.variants.get(0));
            if ((minPrice > 0 && price < minPrice) || (maxPrice > 0 && price > maxPrice)) continue;
            out.add(p);
        }
        String ord = order == null ? "" : order.toLowerCase(Locale.ROOT).trim();
        Comparator<Product> cmp = popular ? BY_SOLD : Comparator.comparingInt((Product p) -> p.id);
        if (ord.startsWith("list_price")) cmp = Comparator.comparingLong(p -> salePrice(p.variants.get(0)));
        else if (ord.startsWith("name")) cmp = Comparator.comparing(p -> p.name.toLowerCase(Locale.ROOT));
        else if (newest) cmp = cmp.reversed();
        if (ord.endsWith("desc")) cmp = cmp.reversed();
        out.sort(cmp);
        return out;
    }

    static final Comparator<Product> BY_SOLD = Comparator.comparingInt((Product p) -> -p.sold).thenComparingInt(p -> p.id);

    List<Product> bySold() {
        List<Product> out = new ArrayList<>(products.values());
        out.sort(BY_SOLD);
        return out;
    }
}

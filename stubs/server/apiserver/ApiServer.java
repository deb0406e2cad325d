// Stands in for the app's REST server (not rebuilt: a stand-in written from the app's calls, see
// api.md and beans.md). One 127.0.0.1 port serves the paths of both hosts (Retrofit and form posts);
// state lives in memory, seeded from seed.json beside this class. sign and mr are not checked.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
    private static final int PAGE = 10;
    // Freight rule of this stand-in: home delivery costs 8.00 when the goods total (processing
    // fees included) is under 99.00, and nothing from 99.00 up; store pickup never pays freight.
    private static final long FREIGHT = 800, FREE_FROM = 9900;
    private static final Pattern PART_NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random rnd = new Random();
    private final JSONObject seed;
    private final Map<String, JSONObject> goods = new LinkedHashMap<>();
    private final Map<String, String> parentCate = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Object> payments = new HashMap<>(); // pay_order_id -> Order or top-up
    private final Map<String, byte[]> avatars = new HashMap<>();
    private int seq = 1000;
    private int nextUid = 10001;
    private boolean busy;

    private interface Handler {
        JSONObject run(Req r);
    }

    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        boolean form;
        String token;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class User {
        String uid, recode, mobile = "", wx, name, avatar = "", pid = "", storeId, created = now();
        long money;
        int points;
        final List<JSONObject> cart = new ArrayList<>(), addresses = new ArrayList<>(), favs = new ArrayList<>(),
                feet = new ArrayList<>(), moneyLog = new ArrayList<>(), pointsLog = new ArrayList<>();
    }

    private static final class Order {
        String id, sn, uid, sellType, storeId, consignee = "", mobile = "", address = "", storeCode = "",
                courier = "", tracking = "";
        boolean pay1, pay2, paid;
        long goods, freight, addTime;
        // 1 unpaid, 2 paid (to ship / to prepare), 7 shipped, 14 ready for pickup, 8 completed,
        // 0 cancelled, 9 closed (every line refunded).
        int status = 1;
        final List<JSONObject> lines = new ArrayList<>(), track = new ArrayList<>();
    }

    private ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
        }
        for (JSONObject g : list(seed, "goods")) goods.put(g.getString("goods_id"), g);
        for (JSONObject c : list(seed, "categories"))
            for (JSONObject k : list(c, "childs")) parentCate.put(k.getString("caid"), c.getString("caid"));
        for (JSONObject s : list(seed, "users")) {
            User u = newUser(s.getString("uid"), s.getString("mobile"));
            u.name = s.getString("realname");
            u.pid = s.getString("pid");
            u.created = s.getString("create_time");
        }
        routes();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this mobile and not yet used. */
    public synchronized String lastCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** While busy, every API call fails with 500 "服务器繁忙" as an overloaded server's does. */
    public synchronized void busy(boolean on) {
        busy = on;
    }

    /**
     * Back office: ships a paid delivery order (courier, tracking number, a tracking entry) or
     * makes a paid pickup order ready with a store code.
     */
    public synchronized void ship(String orderId) {
        Order o = orders.get(orderId);
        need(o != null && o.status == 2, "order " + orderId + " is not waiting for shipment");
        if ("2".equals(o.sellType)) {
            o.storeCode = digits(6);
            o.status = 14;
            return;
        }
        List<JSONObject> cs = list(seed, "couriers");
        o.courier = cs.get(Integer.parseInt(o.id) % cs.size()).getString("name");
        o.tracking = digits(12);
        JSONObject st = store(o.storeId);
        o.track.add(0, track((st == null ? "仓库" : st.getString("name")) + "已发货，" + o.courier + "已揽收"));
        for (JSONObject l : o.lines)
            if (!"3".equals(l.getString("refund_status")))
                l.fluentPut("shipping_status", "1").put("shipping_id", o.tracking);
        o.status = 7;
    }

    /**
     * Back office review of an order line: a return request (return_goods_status 1) is approved
     * (2); returned goods that arrived (3) are refunded (5); a refund request (refund_status 1) is
     * refunded (3). Refunds go to the balance and put the goods back in stock.
     */
    public synchronized void approve(String recId) {
        for (Order o : orders.values())
            for (JSONObject l : o.lines) {
                if (!l.getString("rec_id").equals(recId)) continue;
                String ret = l.getString("return_goods_status");
                if (ret.equals("1")) {
                    l.put("return_goods_status", "2");
                    return;
                }
                need(ret.equals("3") || "1".equals(l.getString("refund_status")), "nothing to approve on " + recId);
                l.put(ret.equals("3") ? "return_goods_status" : "refund_status", ret.equals("3") ? "5" : "3");
                JSONObject g = goods.get(l.getString("goods_id"));
                g.put("stock", g.getIntValue("stock") + l.getIntValue("goods_number"));
                money(users.get(o.uid), lineAmount(l), "订单" + o.sn + "退款");
                if (o.lines.stream().allMatch(x -> "3".equals(x.getString("refund_status"))
                        || "5".equals(x.getString("return_goods_status")))) o.status = 9;
                return;
            }
        throw new Fail(400, "no order line " + recId);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (path.startsWith("avatar/")) {
            synchronized (this) {
                out = avatars.get(path.substring(7).replace(".jpg", ""));
            }
            type = "image/jpeg";
            if (out == null) {
                status = 404;
                out = new byte[0];
            }
        } else if (path.equals("index/agreement")) {
            type = "text/html; charset=utf-8";
            out = seed.getString("agreement").getBytes(UTF_8);
        } else {
            Req r = read(ex);
            JSONObject reply;
            try {
                Handler h = routes.get(path);
                if (h == null) throw new Fail(404, "no such call: " + path);
                synchronized (this) {
                    if (busy) throw new Fail(500, "服务器繁忙");
                    reply = h.run(r);
                }
            } catch (RuntimeException e) {
                int code = e instanceof Fail ? ((Fail) e).code : 500;
                reply = new JSONObject().fluentPut("code", code).fluentPut("msg", String.valueOf(e.getMessage()));
                // Form posts read errors from a 200 reply, except the two that would crash on it; so do
                // the cart's changes, whose callers toast a failed reply's raw text.
                boolean formOk = r.form && !path.equals("user/recharge_go_pay") && !path.equals("index/cate")
                        || path.equals("cart/save_cart_num") || path.equals("cart/del_cart");
                status = code == 404 || code == 500 ? code : formOk ? 200 : code == 40000 ? 401 : 400;
            }
            out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        parse(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            r.form = parse(new String(body, UTF_8), r.p) > 0;
        } else if (ct.startsWith("multipart/")) {
            String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = PART_NAME.matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) {
                    if (m.group(1).equals("file")) r.file = data;
                } else {
                    r.p.put(m.group(1), new String(data, UTF_8));
                }
            }
        }
        String t = r.get("token");
        r.token = t.isEmpty() ? ex.getRequestHeaders().getFirst("token") : t;
        return r;
    }

    private static int parse(String s, Map<String, String> into) {
        int n = 0;
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i == 0 || kv.isEmpty()) continue;
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
                n++;
            }
        return n;
    }

    // ---------------------------------------------------------------- routes

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void routes() {
        // login and account
        on("passport/get_mobile_code", r -> {
            String m = r.get("mobile");
            need(m.matches("1\\d{10}"), "手机号格式不正确");
            String code = digits(6);
            smsCodes.put(m, code);
            System.out.println("SMS code for " + m + ": " + code);
            return ok(null);
        });
        on("passport/mobile_code_signin", r -> {
            String m = r.get("mobile");
            checkCode(m, r.get("code"));
            User u = byMobile(m);
            return login(u == null ? newUser(null, m) : u);
        });
        on("passport/wxlogin", r -> {
            String code = r.get("code");
            need(!code.isEmpty(), "微信授权失败");
            String key = "wx:" + code;
            User u = users.values().stream().filter(x -> key.equals(x.wx)).findFirst().orElse(null);
            if (u == null) {
                u = newUser(null, "");
                u.wx = key;
            }
            return login(u);
        });
        on("user/me", r -> {
            User u = me(r);
            return ok(new JSONObject().fluentPut("uid", u.uid).fluentPut("realname", u.name)
                    .fluentPut("avatar_url", u.avatar).fluentPut("recode", u.recode).fluentPut("mobile", u.mobile)
                    .fluentPut("money", yuan(u.money)).fluentPut("integral", String.valueOf(u.points))
                    .fluentPut("order_count", counts(u)));
        });
        on("user/change_name", r -> {
            User u = me(r);
            need(!r.get("name").trim().isEmpty(), "昵称不能为空");
            u.name = r.get("name").trim();
            return ok(null);
        });
        on("user/change_avatar", r -> {
            User u = me(r);
            need(r.file != null && r.file.length > 0, "请选择头像图片");
            avatars.put(u.uid, r.file);
            u.avatar = url() + "/avatar/" + u.uid + ".jpg?v=" + (++seq);
            return ok(new JSONObject().fluentPut("avatar_url", u.avatar));
        });
        on("user/bind_phone", r -> {
            User u = me(r);
            String m = r.get("mobile");
            User other = byMobile(m);
            need(other == null || other == u, "该手机号已绑定其他账号");
            checkCode(m, r.get("smscode"));
            u.mobile = m;
            return ok(null);
        });
        on("user/get_recommend", r -> {
            User u = me(r);
            String of = r.get("uid").isEmpty() ? u.uid : r.get("uid");
            List<JSONObject> items = new ArrayList<>();
            for (User x : users.values())
                if (of.equals(x.pid))
                    items.add(new JSONObject().fluentPut("uid", x.uid).fluentPut("realname", x.name)
                            .fluentPut("avatar_url", x.avatar).fluentPut("create_time", x.created)
                            .fluentPut("count", String.valueOf(users.values().stream().filter(y -> x.uid.equals(y.pid)).count())));
            return ok(page(items, r.num("page", 1), PAGE, "items"));
        });
        on("user/get_integral", r -> {
            User u = me(r);
            return ok(page(u.pointsLog, r.num("page", 1), PAGE, "items").fluentPut("integral", String.valueOf(u.points)));
        });
        on("user/get_money", r -> {
            User u = me(r);
            return ok(page(u.moneyLog, r.num("page", 1), PAGE, "items").fluentPut("money", yuan(u.money)));
        });
        on("user/recharge_go_pay", r -> {
            User u = me(r);
            String money = r.get("money");
            need(money.matches("\\d{1,7}(\\.\\d{1,2})?") && cents(money) > 0, "请输入正确的充值金额");
            // A top-up is paid through WeChat Pay only, which nothing here completes: it stays unpaid.
            return ok(payReq(new JSONObject().fluentPut("uid", u.uid).fluentPut("money", yuan(cents(money)))));
        });

        // addresses
        on("index/get_region", r -> ok(seed.getJSONArray("regions")));
        on("user/get_address", r -> ok(me(r).addresses));
        on("user/add_address", r -> {
            User u = me(r);
            JSONObject a = fillAddress(u, r, new JSONObject().fluentPut("id", id()).fluentPut("is_default", "0"));
            u.addresses.add(a);
            if (u.addresses.size() == 1 || "1".equals(r.get("is_default"))) makeDefault(u, a);
            return ok(null);
        });
        on("user/edit_address", r -> {
            User u = me(r);
            JSONObject a = address(u, r.get("id"));
            fillAddress(u, r, a);
            if ("1".equals(r.get("is_default"))) makeDefault(u, a);
            else a.put("is_default", "0");
            return ok(null);
        });
        on("user/delete_address", r -> {
            User u = me(r);
            JSONObject a = address(u, r.get("id"));
            u.addresses.remove(a);
            if ("1".equals(a.getString("is_default")) && !u.addresses.isEmpty()) makeDefault(u, u.addresses.get(0));
            return ok(null);
        });
        on("user/set_default_address", r -> {
            User u = me(r);
            makeDefault(u, address(u, r.get("id")));
            return ok(null);
        });

        // favourites and footprints
        on("user/collectionGoods", r -> {
            User u = me(r);
            String gid = goods(r.get("goods_id")).getString("goods_id");
            JSONObject f = find(u.favs, "goods_id", gid);
            if (f == null) u.favs.add(0, new JSONObject().fluentPut("id", id()).fluentPut("goods_id", gid));
            else u.favs.remove(f);
            return ok(null).fluentPut("result", f == null ? 1 : 0);
        });
        on("user/get_collection_list", r -> ok(page(cards(me(r).favs), r.num("page", 1), PAGE, "data")));
        on("user/get_foot_list", r -> ok(page(cards(me(r).feet), r.num("page", 1), PAGE, "data")));
        on("user/remove_collection", r -> {
            User u = me(r);
            JSONObject f = find(u.favs, "id", r.get("id"));
            need(f != null, "收藏不存在");
            u.favs.remove(f);
            return ok(null);
        });

        // home, mall, categories, goods
        on("index/getIndex", r -> ok(seed.getJSONObject("index")));
        on("rcm/banners", r -> ok(seed.getJSONArray("banners")));
        on("index/getGoodList", r -> ok(page(cards(goods.values()), r.num("page", 1), Math.max(1, r.num("num", PAGE)), "data")));
        on("goods/categories", r -> {
            JSONArray cates = new JSONArray();
            // need_best (absent in the mall's call) adds the "best sellers" entry first
            if (r.num("need_best", 1) != 0)
                cates.add(new JSONObject().fluentPut("caid", "best").fluentPut("name", "本周爆品").fluentPut("childs", new JSONArray()));
            cates.addAll(seed.getJSONArray("categories"));
            return ok(new JSONObject().fluentPut("cates", cates));
        });
        on("rcm/getGoodsList", r -> {
            String caid = r.get("caid");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : goods.values()) if (caid.isEmpty() || caid.equals("best") || inCate(g, caid)) found.add(g);
            if (caid.equals("best")) found.sort(sort(4));
            return ok(page(cards(found), r.num("page", 1), PAGE, "data"));
        });
        on("index/getCate", r -> {
            List<JSONObject> data = new ArrayList<>();
            boolean cate = "cate".equals(r.get("type"));
            for (JSONObject c : list(seed, "categories")) {
                List<JSONObject> son = cate ? list(c, "childs") : new ArrayList<>();
                if (!cate) for (JSONObject b : list(seed, "brands")) if (c.getString("caid").equals(b.getString("caid"))) son.add(b);
                if (!son.isEmpty())
                    data.add(new JSONObject().fluentPut("name", c.getString("name")).fluentPut("names", c.getString("names"))
                            .fluentPut("pic_url", c.getString("pic_url")).fluentPut("son", son));
            }
            return ok(page(data, r.num("page", 1), PAGE, "data"));
        });
        on("index/serchGoodsList", r -> {
            String kw = r.get("keywords"), caid = r.get("caid"), brand = r.get("brand_id");
            List<String> ids = r.get("goods_ids").isEmpty() ? null : Arrays.asList(r.get("goods_ids").split(","));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : goods.values())
                if (g.getString("goods_name").contains(kw) && (caid.isEmpty() || inCate(g, caid))
                        && (brand.isEmpty() || brand.equals(g.getString("brand_id")))
                        && (ids == null || ids.contains(g.getString("goods_id")))) found.add(g);
            Comparator<JSONObject> by = sort(r.num("order", 0));
            if (by != null) found.sort(by);
            return ok(page(cards(found), r.num("page", 1), 20, "data"));
        });
        on("index/goodsdetail", r -> {
            User u = opt(r);
            JSONObject g = goods(r.get("goods_id"));
            String gid = g.getString("goods_id"), brand = g.getString("brand_id");
            if (u != null) {
                u.feet.remove(find(u.feet, "goods_id", gid));
                u.feet.add(0, new JSONObject().fluentPut("id", id()).fluentPut("goods_id", gid));
            }
            List<JSONObject> more = new ArrayList<>();
            for (JSONObject c : list(seed, "recipes")) if (!brand.isEmpty() && brand.equals(c.getString("brand_id"))) more.add(c);
            return ok(card(g).fluentPut("imgArr", g.getJSONArray("pics")).fluentPut("stock_number", g.getString("stock"))
                    .fluentPut("warehouse_type", g.getString("warehouse_type")).fluentPut("brand_id", brand)
                    .fluentPut("processing_price", g.getString("processing_price")).fluentPut("moreBrands", more)
                    .fluentPut("collection", u != null && find(u.favs, "goods_id", gid) != null ? 1 : 0));
        });
        on("index/cate", r -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : list(seed, "recipes")) if (c.getString("title").contains(r.get("keyword"))) found.add(c);
            return ok(page(found, r.num("page", 1), 6, "data"));
        });

        // stores
        on("index/get_store", r -> {
            User u = opt(r);
            boolean at = !r.get("lat").isEmpty() && !r.get("lng").isEmpty();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : list(seed, "stores")) {
                JSONObject x = s.clone();
                x.put("distance", at ? String.format("%.2f", km(Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lng")),
                        s.getDoubleValue("lat"), s.getDoubleValue("lng"))) : "");
                x.put("useing_store", u != null && s.getString("store_id").equals(u.storeId) ? 1 : 0);
                out.add(x);
            }
            if (at) out.sort(Comparator.comparingDouble(x -> Double.parseDouble(x.getString("distance"))));
            return ok(out);
        });
        on("index/select_store", r -> {
            User u = me(r);
            need(store(r.get("storeId")) != null, "门店不存在");
            u.storeId = r.get("storeId");
            return ok(1);
        });

        // cart
        on("cart/add_cart", r -> {
            User u = me(r);
            JSONObject g = goods(r.get("goodsId"));
            int n = r.num("goodsNumber", 0);
            need(n >= 1, "数量不正确");
            JSONObject c = find(u.cart, "goods_id", g.getString("goods_id"));
            int total = n + (c == null ? 0 : c.getIntValue("number"));
            need(total <= g.getIntValue("stock"), "库存不足");
            if (c == null) u.cart.add(c = new JSONObject().fluentPut("id", id()).fluentPut("goods_id", g.getString("goods_id")).fluentPut("is_processing", "0"));
            c.put("number", total);
            return ok(null);
        });
        on("cart/cart", r -> {
            User u = me(r);
            if (u.mobile.isEmpty()) throw new Fail(40001, "请先绑定手机号");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : u.cart) out.add(cartLine(c));
            return ok(new JSONObject().fluentPut("cart", out));
        });
        on("cart/save_cart_num", r -> {
            JSONObject c = cartItem(me(r), r.get("cartId"));
            int n = r.num("goodsNumber", 0);
            need(n >= 1, "数量至少为1");
            need(n <= goods.get(c.getString("goods_id")).getIntValue("stock"), "库存不足");
            c.put("number", n);
            if (!r.get("is_processing").isEmpty()) c.put("is_processing", "1".equals(r.get("is_processing")) ? "1" : "0");
            return ok(null);
        });
        on("cart/del_cart", r -> {
            User u = me(r);
            for (String id : r.get("cartId").split(",")) u.cart.remove(cartItem(u, id.trim()));
            return ok(null);
        });
        on("cart/checkout", r -> {
            User u = me(r);
            long total = 0;
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : cartItems(u, r.get("cartIds"))) {
                out.add(cartLine(c));
                total += cartAmount(c);
            }
            JSONObject a = find(u.addresses, "is_default", "1"), addr = new JSONObject();
            for (String k : new String[]{"id", "uid", "realname", "mobile", "province_id", "city_id", "county_id", "address", "idnum"})
                addr.put(k, a == null ? "" : a.getString(k));
            for (String k : new String[]{"province", "city", "county"}) addr.put(k + "_name", a == null ? "" : a.getString(k));
            JSONObject st = store(u.storeId) != null ? store(u.storeId) : list(seed, "stores").get(0);
            return ok(new JSONObject().fluentPut("cart", out).fluentPut("address", addr)
                    .fluentPut("store", new JSONObject().fluentPut("store_id", st.getString("store_id")).fluentPut("name", st.getString("name"))
                            .fluentPut("store_address", st.getString("store_address")))
                    .fluentPut("shipping_fee", yuan(total < FREE_FROM ? FREIGHT : 0))
                    // what each may deduct from the goods total (1 point = 0.01 yuan)
                    .fluentPut("finance", new JSONObject().fluentPut("money", yuan(Math.min(u.money, total)))
                            .fluentPut("jifen", yuan(Math.min(u.points, total)))));
        });

        // orders
        on("order/pay_order", this::payOrder);
        on("order/go_pay", r -> {
            User u = me(r);
            Order o = order(u, r.get("orderId"));
            need(o.status == 1, "订单不是待付款状态");
            if ("1".equals(r.get("payMethoad"))) {
                pay(u, o);
                return ok(new JSONObject().fluentPut("order_id", o.id));
            }
            return ok(payReq(o).fluentPut("order_id", o.id));
        });
        on("order/pay_result", r -> {
            User u = me(r);
            Object t = payments.get(r.num("payOrderId", 0));
            need(t instanceof Order ? ((Order) t).uid.equals(u.uid) : t != null && u.uid.equals(((JSONObject) t).getString("uid")), "支付单不存在");
            return ok(new JSONObject().fluentPut("status", t instanceof Order && ((Order) t).paid ? "1" : "0"));
        });
        on("order", r -> {
            User u = me(r);
            List<JSONObject> items = new ArrayList<>();
            for (Order o : mine(u)) if (ofType(o, r.num("type", 1))) items.add(view(o));
            return ok(page(items, r.num("page", 1), PAGE, "items").fluentPut("orderCount", counts(u)));
        });
        on("order/detail", r -> ok(view(order(me(r), r.get("orderId")))));
        on("order/all_express", r -> ok(seed.getJSONArray("couriers")));
        on("order/complete_confirm", r -> {
            User u = me(r);
            Order o = order(u, r.get("orderId"));
            need(o.status == 7 || o.status == 14, "订单当前不能确认收货");
            o.status = 8;
            for (JSONObject l : o.lines) if ("1".equals(l.getString("shipping_status"))) l.put("shipping_status", "7");
            if (!o.track.isEmpty()) o.track.add(0, track("已签收"));
            // points earned: one per whole yuan of the goods not refunded
            long kept = o.lines.stream().filter(l -> !"3".equals(l.getString("refund_status"))
                    && !"5".equals(l.getString("return_goods_status"))).mapToLong(ApiServer::lineAmount).sum();
            if (kept >= 100) points(u, (int) (kept / 100), "订单" + o.sn + "完成赠送积分");
            return ok(null);
        });
        on("order/actions", r -> {
            User u = me(r);
            Order o = order(u, r.get("orderId"));
            String act = r.get("act");
            if (act.equals("cancel")) {
                need(o.status == 1, "只能取消待付款的订单");
                o.status = 0;
                for (JSONObject l : o.lines) {
                    JSONObject g = goods.get(l.getString("goods_id"));
                    g.put("stock", g.getIntValue("stock") + l.getIntValue("goods_number"));
                }
                return ok(null);
            }
            JSONObject l = find(o.lines, "rec_id", r.get("recId"));
            need(l != null, "订单商品不存在");
            String ret = l.getString("return_goods_status"), ref = l.getString("refund_status");
            boolean shipped = !l.getString("shipping_id").isEmpty();
            switch (act) {
                case "shipping":
                    return ok(new JSONObject().fluentPut("shipping_id", o.tracking).fluentPut("shipping_name", o.courier).fluentPut("info", o.track));
                case "refund":
                    need(o.paid && (o.status == 2 || o.status == 14) && !shipped && ret.equals("0") && (ref.equals("0") || ref.equals("5")), "该商品不能申请退款");
                    l.put("refund_status", "1");
                    return ok(null);
                case "refundGood":
                    need(o.status == 7 && shipped && (ret.equals("0") || ret.equals("7")), "该商品不能申请退货");
                    l.put("return_goods_status", "1");
                    return ok(null);
                case "refundExpress":
                    need(ret.equals("2"), "退货申请尚未通过审核");
                    JSONObject c = find(list(seed, "couriers"), "id", r.get("expressId"));
                    need(c != null && !r.get("expressNum").trim().isEmpty(), "请填写快递公司和单号");
                    l.fluentPut("return_goods_status", "3").fluentPut("return_express", c.getString("name")).put("return_express_num", r.get("expressNum").trim());
                    return ok(null);
                default:
                    throw new Fail(400, "未知操作：" + act);
            }
        });
    }

    private JSONObject payOrder(Req r) {
        User u = me(r);
        List<JSONObject> cart = cartItems(u, r.get("cartIds"));
        Order o = new Order();
        o.sellType = "2".equals(r.get("sell_type")) ? "2" : "1";
        o.storeId = r.get("store_id");
        if (o.sellType.equals("1")) {
            JSONObject a = find(u.addresses, "id", r.get("addressId"));
            need(a != null, "请选择收货地址");
            o.consignee = a.getString("realname");
            o.mobile = a.getString("mobile");
            o.address = a.getString("province") + a.getString("city") + a.getString("county") + a.getString("address");
        } else {
            need(store(o.storeId) != null, "请选择门店");
        }
        for (JSONObject c : cart) {
            JSONObject g = goods.get(c.getString("goods_id"));
            need(c.getIntValue("number") <= g.getIntValue("stock"), g.getString("goods_name") + "库存不足");
            o.lines.add(new JSONObject().fluentPut("rec_id", id()).fluentPut("goods_id", g.getString("goods_id"))
                    .fluentPut("goods_name", g.getString("goods_name")).fluentPut("pic_url", pic(g))
                    .fluentPut("goods_price", g.getString("shop_price")).fluentPut("goods_number", c.getString("number"))
                    .fluentPut("is_processing", c.getString("is_processing")).fluentPut("processing_price", g.getString("processing_price"))
                    .fluentPut("shipping_status", "0").fluentPut("return_goods_status", "0").fluentPut("refund_status", "0")
                    .fluentPut("shipping_id", ""));
            o.goods += cartAmount(c);
        }
        o.freight = o.sellType.equals("1") && o.goods < FREE_FROM ? FREIGHT : 0;
        o.pay1 = "1".equals(r.get("pay1"));
        o.pay2 = "1".equals(r.get("pay2"));
        boolean free = "1".equals(r.get("payMethoad"));
        if (free) need(split(u, o)[2] == 0, "余额和积分不足以支付该订单");
        o.id = id();
        o.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.uid = u.uid;
        o.addTime = System.currentTimeMillis() / 1000;
        orders.put(o.id, o);
        for (JSONObject c : cart) {
            JSONObject g = goods.get(c.getString("goods_id"));
            g.put("stock", g.getIntValue("stock") - c.getIntValue("number"));
            u.cart.remove(c);
        }
        if (free) {
            pay(u, o);
            return ok(new JSONObject().fluentPut("order_id", o.id));
        }
        return ok(payReq(o).fluentPut("order_id", o.id));
    }

    // ---------------------------------------------------------------- rules

    /** Points (1 point = 0.01 yuan) and then balance cover the goods, never the freight: {points, balance, rest}. */
    private static long[] split(User u, Order o) {
        long pts = o.pay1 ? Math.min(u.points, o.goods) : 0;
        long bal = o.pay2 ? Math.min(u.money, o.goods - pts) : 0;
        return new long[]{pts, bal, o.goods - pts - bal + o.freight};
    }

    /** Pays an order from points and balance; WeChat Pay is billing and never pays anything here. */
    private void pay(User u, Order o) {
        long[] s = split(u, o);
        need(s[2] == 0, "余额和积分不足以支付该订单");
        if (s[0] > 0) points(u, (int) -s[0], "订单" + o.sn + "积分抵扣");
        if (s[1] > 0) money(u, -s[1], "订单" + o.sn + "余额支付");
        o.paid = true;
        o.status = 2;
        for (JSONObject l : o.lines) {
            JSONObject g = goods.get(l.getString("goods_id"));
            g.put("sales", g.getIntValue("sales") + l.getIntValue("goods_number"));
        }
    }

    /** WeChat PayReq fields with made-up prepay values (WeChat Pay is not rebuilt). */
    private JSONObject payReq(Object target) {
        int id = ++seq;
        payments.put(id, target);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject sub = new JSONObject().fluentPut("appid", "wx0000000000000000").fluentPut("partnerid", "1000000000")
                .fluentPut("prepayid", "wx" + ts + id).fluentPut("packageValue", "Sign=WXPay")
                .fluentPut("noncestr", Long.toHexString(rnd.nextLong())).fluentPut("timestamp", ts);
        sub.put("sign", Integer.toHexString(sub.toJSONString().hashCode()).toUpperCase());
        return new JSONObject().fluentPut("pay_order_id", id).fluentPut("sub", sub);
    }

    private User newUser(String uid, String mobile) {
        User u = new User();
        while (uid == null && users.containsKey(String.valueOf(nextUid))) nextUid++;
        u.uid = uid != null ? uid : String.valueOf(nextUid);
        u.mobile = mobile;
        u.name = mobile.isEmpty() ? "微信用户" + u.uid : "用户" + mobile.substring(7);
        StringBuilder code = new StringBuilder();
        while (code.length() < 6) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(rnd.nextInt(32)));
        u.recode = code.toString();
        JSONObject gift = seed.getJSONObject("newUser");
        money(u, cents(gift.getString("money")), "新用户礼金");
        points(u, gift.getIntValue("points"), "新用户赠送积分");
        users.put(u.uid, u);
        return u;
    }

    private JSONObject login(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return ok(new JSONObject().fluentPut("token", t).fluentPut("uid", u.uid));
    }

    private void checkCode(String mobile, String code) {
        need(!code.isEmpty() && code.equals(smsCodes.get(mobile)), "验证码错误");
        smsCodes.remove(mobile);
    }

    private User byMobile(String m) {
        return users.values().stream().filter(x -> m.equals(x.mobile)).findFirst().orElse(null);
    }

    private User me(Req r) {
        User u = opt(r);
        if (u == null) throw new Fail(40000, "请先登录");
        return u;
    }

    private User opt(Req r) {
        return r.token == null ? null : tokens.get(r.token);
    }

    private void money(User u, long delta, String note) {
        u.money += delta;
        u.moneyLog.add(0, entry(note, (delta < 0 ? "-" : "+") + yuan(Math.abs(delta)), delta >= 0));
    }

    private void points(User u, int delta, String note) {
        u.points += delta;
        u.pointsLog.add(0, entry(note, (delta < 0 ? "" : "+") + delta, delta >= 0));
    }

    /** is_dj "0" marks money coming in (the app shows it green), "1" money going out. */
    private static JSONObject entry(String note, String amount, boolean in) {
        return new JSONObject().fluentPut("note", note).fluentPut("create_time", now()).fluentPut("cmoney", amount).fluentPut("is_dj", in ? "0" : "1");
    }

    private JSONObject fillAddress(User u, Req r, JSONObject a) {
        need(!r.get("realname").trim().isEmpty() && r.get("mobile").matches("1\\d{10}") && !r.get("address").trim().isEmpty(), "请填写完整的收货信息");
        JSONObject p = find(list(seed, "regions"), "region_id", r.get("province_id"));
        JSONObject c = p == null ? null : find(list(p, "son"), "region_id", r.get("city_id"));
        JSONObject d = c == null ? null : find(list(c, "son"), "region_id", r.get("county_id"));
        need(d != null, "请选择所在地区");
        return a.fluentPut("uid", u.uid).fluentPut("realname", r.get("realname").trim()).fluentPut("mobile", r.get("mobile"))
                .fluentPut("province_id", p.getString("region_id")).fluentPut("province", p.getString("region_name"))
                .fluentPut("city_id", c.getString("region_id")).fluentPut("city", c.getString("region_name"))
                .fluentPut("county_id", d.getString("region_id")).fluentPut("county", d.getString("region_name"))
                .fluentPut("address", r.get("address").trim()).fluentPut("idnum", r.get("idnum"));
    }

    private static void makeDefault(User u, JSONObject a) {
        for (JSONObject x : u.addresses) x.put("is_default", x == a ? "1" : "0");
    }

    private static JSONObject address(User u, String id) {
        JSONObject a = find(u.addresses, "id", id);
        need(a != null, "地址不存在");
        return a;
    }

    private static JSONObject cartItem(User u, String id) {
        JSONObject c = find(u.cart, "id", id);
        need(c != null, "购物车商品不存在");
        return c;
    }

    private static List<JSONObject> cartItems(User u, String ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids.split(",")) if (!out.contains(cartItem(u, id.trim()))) out.add(cartItem(u, id.trim()));
        return out;
    }

    private JSONObject cartLine(JSONObject c) {
        JSONObject g = goods.get(c.getString("goods_id"));
        return new JSONObject().fluentPut("id", c.getString("id")).fluentPut("goods_id", g.getString("goods_id"))
                .fluentPut("goods_name", g.getString("goods_name")).fluentPut("shop_price", g.getString("shop_price"))
                .fluentPut("pic", pic(g)).fluentPut("stocknumber", g.getString("stock")).fluentPut("number", c.getString("number"))
                .fluentPut("processing_price", g.getString("processing_price")).fluentPut("is_processing", c.getString("is_processing"));
    }

    private long cartAmount(JSONObject c) {
        JSONObject g = goods.get(c.getString("goods_id"));
        return amount(g.getString("shop_price"), g.getString("processing_price"), c.getIntValue("number"), c.getString("is_processing"));
    }

    private static long lineAmount(JSONObject l) {
        return amount(l.getString("goods_price"), l.getString("processing_price"), l.getIntValue("goods_number"), l.getString("is_processing"));
    }

    private static long amount(String price, String processing, int n, String withProcessing) {
        return n * (cents(price) + ("1".equals(withProcessing) ? cents(processing) : 0));
    }

    private Order order(User u, String id) {
        Order o = orders.get(id);
        need(o != null && o.uid.equals(u.uid), "订单不存在");
        return o;
    }

    private List<Order> mine(User u) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) if (o.uid.equals(u.uid)) out.add(o);
        Collections.reverse(out);
        return out;
    }

    /** Order list types: 1 all, 2 unpaid, 3 to ship, 4 to receive / pick up, 5 after-sale. */
    private static boolean ofType(Order o, int type) {
        switch (type) {
            case 2: return o.status == 1;
            case 3: return o.status == 2;
            case 4: return o.status == 7 || o.status == 14;
            case 5: return o.lines.stream().anyMatch(l -> !"0".equals(l.getString("return_goods_status")) || !"0".equals(l.getString("refund_status")));
            default: return true;
        }
    }

    private JSONObject counts(User u) {
        String[] keys = {"all", "pending", "delivery", "receipt", "refund"};
        JSONObject c = new JSONObject();
        for (int t = 1; t <= 5; t++) {
            int n = 0;
            for (Order o : mine(u)) if (ofType(o, t)) n++;
            c.put(keys[t - 1], n);
        }
        return c;
    }

    /** One order as both the list (CommonOrderBean) and the detail (OrderDetailBean) read it. */
    private JSONObject view(Order o) {
        JSONObject st = store(o.storeId);
        String cn, os;
        switch (o.status) {
            case 1: cn = "待付款"; os = "1"; break;
            case 2: cn = "1".equals(o.sellType) ? "待发货" : "待备货"; os = "2"; break;
            case 7: cn = "待收货"; os = "3"; break;
            case 14: cn = "待自提"; os = "3"; break;
            case 8: cn = "已完成"; os = "7"; break;
            case 9: cn = "已关闭"; os = "8"; break;
            default: cn = "已取消"; os = "0";
        }
        return new JSONObject().fluentPut("order_id", o.id).fluentPut("order_sn", o.sn).fluentPut("status", o.status)
                .fluentPut("statusCn", cn).fluentPut("order_status", os).fluentPut("pay_status", o.paid ? "1" : "0")
                .fluentPut("add_time", String.valueOf(o.addTime)).fluentPut("sell_type", o.sellType)
                .fluentPut("store_name", st == null ? "" : st.getString("name")).fluentPut("link_phone", st == null ? "" : st.getString("link_phone"))
                .fluentPut("store_address", st == null ? "" : st.getString("store_address")).fluentPut("store_code", o.storeCode)
                .fluentPut("consignee", o.consignee).fluentPut("mobile", o.mobile).fluentPut("shipping_address", o.address)
                .fluentPut("shipping_fee", yuan(o.freight)).fluentPut("pay_fee", yuan(o.goods + o.freight)).fluentPut("order_goods", o.lines);
    }

    private static JSONObject track(String text) {
        return new JSONObject().fluentPut("statusDescription", text).fluentPut("date", now());
    }

    private JSONObject goods(String id) {
        JSONObject g = goods.get(id);
        need(g != null, "商品不存在");
        return g;
    }

    private boolean inCate(JSONObject g, String caid) {
        return caid.equals(g.getString("caid")) || caid.equals(parentCate.get(g.getString("caid")));
    }

    /** Sorts of index/serchGoodsList: 2 price up, 1 price down, 3 deepest discount first, 5 the reverse, 4 best sellers first, 6 the reverse. */
    private static Comparator<JSONObject> sort(int order) {
        Comparator<JSONObject> price = Comparator.comparingLong(g -> cents(g.getString("shop_price")));
        Comparator<JSONObject> off = Comparator.comparingDouble(g -> (double) cents(g.getString("shop_price")) / cents(g.getString("market_price")));
        Comparator<JSONObject> sales = Comparator.comparingInt(g -> g.getIntValue("sales"));
        switch (order) {
            case 1: return price.reversed();
            case 2: return price;
            case 3: return off;
            case 5: return off.reversed();
            case 4: return sales.reversed();
            case 6: return sales;
            default: return null;
        }
    }

    private static String pic(JSONObject g) {
        return g.getJSONArray("pics").getString(0);
    }

    /** A goods entry with every key the app's goods lists read. */
    private static JSONObject card(JSONObject g) {
        String pic = pic(g);
        return new JSONObject().fluentPut("goods_id", g.getString("goods_id")).fluentPut("goods_name", g.getString("goods_name"))
                .fluentPut("shop_price", g.getString("shop_price")).fluentPut("market_price", g.getString("market_price"))
                .fluentPut("sales_count", g.getString("sales")).fluentPut("goods_number", g.getString("stock"))
                .fluentPut("is_special", g.getString("is_special")).fluentPut("specName", g.getString("specName"))
                .fluentPut("pic_url", pic).fluentPut("pic", pic).fluentPut("thumb_docid", pic).fluentPut("thumb_pic", pic);
    }

    /** Cards of goods or of favourite / footprint entries (which add their own id). */
    private List<JSONObject> cards(Iterable<JSONObject> from) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : from) {
            JSONObject c = card(goods.get(e.getString("goods_id")));
            if (e.containsKey("id")) c.put("id", e.getString("id"));
            out.add(c);
        }
        return out;
    }

    private JSONObject store(String id) {
        return find(list(seed, "stores"), "store_id", id);
    }

    private static JSONObject page(List<?> all, int page, int size, String key) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
        return new JSONObject().fluentPut(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))))
                .fluentPut("page", page).fluentPut("maxpage", Math.max(1, (all.size() + size - 1) / size));
    }

    // ---------------------------------------------------------------- small helpers

    private static JSONObject ok(Object body) {
        return new JSONObject().fluentPut("code", 200).fluentPut("msg", "ok").fluentPut("body", body);
    }

    private static void need(boolean ok, String msg) {
        if (!ok) throw new Fail(400, msg);
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new ArrayList<>() : a.toJavaList(JSONObject.class);
    }

    private static JSONObject find(List<JSONObject> in, String key, Object value) {
        for (JSONObject o : in) if (String.valueOf(value).equals(o.getString(key))) return o;
        return null;
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        while (s.length() < n) s.append(rnd.nextInt(10));
        return s.toString();
    }

    private static long cents(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).longValue();
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }
}

/*
 * The stand-in API's endpoints (the 25 of the app's OKHttpUtil, keyed "m/c/a" in lower case), over the
 * seed data of data.json. Users, SMS codes, favourites, download logs and appointments live in memory.
 * Replies: {"status":{"code","msg"},"data":..}; "1000" success, "2000" a number registered by
 * register/speed, "1001" any failure. Lists are paged by page (1-based) and cur_page (page size) and
 * carry "count", the number of matching rows.
 */
package m.qch.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Api {
    private static final String FREE = "0.00";

    private final JsonObject data;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Member id -> favourite document ids, oldest first. */
    private final Map<String, List<String>> favourites = new HashMap<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private final List<JsonObject> appointments = new ArrayList<>();
    private final Random random = new Random();

    Api(JsonObject data) {
        this.data = data;
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) rows.add(x.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
    }

    JsonObject handle(String route, Map<String, String> p) {
        switch (route) {
            case "dev/sms/send": return sms(p);
            case "user/login/login": return login(p);
            case "user/register/speed": return register(p);
            case "wenku/select/userinfo": return userInfo(p);
            case "user/update/pass": return updatePass(p);
            case "app/versions/get": return version();
            case "wenku/jg/city": return cities();
            case "wenku/select/catelist": return catelist(p);
            case "wenku/select/wklist": return wklist(p);
            case "ad/select/getlist": return banners(p);
            case "wenku/select/sclist": return sclist(p);
            case "wenku/select/loadlist": return loadList(p);
            case "wenku/update/setsc": return setSc(p);
            case "wenku/select/zjlist": return list(p, filter("experts", p, "cate_id", null, null));
            case "wenku/update/saveyy": return saveYy(p);
            case "wenku/jg/getjg": return institutions(p);
            case "wenku/product/product": return products(p);
            case "wenku/product/tip": return tips(p);
            case "wenku/jg/jgnotice": return notices(p);
            case "wenku/select/zklist": return list(p, filter("staff", p, "cate_id", null, null));
            case "wenku/ad/ad": return ads(p);
            case "wenku/jg/iscity": return isCity(p);
            case "wenku/update/savelog": return saveLog(p);
            default: return fail("接口不存在: " + route);
        }
    }

    // ---- users ----

    private JsonObject sms(Map<String, String> p) {
        String tel = v(p, "telephone");
        if (!tel.matches("1[3-9]\\d{9}")) return fail("请输入正确的手机号");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(tel, code);
        System.out.println("ApiServer SMS code for " + tel + ": " + code);
        return reply("1000", "验证码已发送");
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject u = row("users", "telephone", v(p, "telephone"));
        if (u == null) return fail("该手机号未注册");
        if (s(u, "base_pass").isEmpty() || !s(u, "base_pass").equals(v(p, "base_pass"))) return fail("密码错误");
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return ok("登录成功", user(u));
    }

    private JsonObject register(Map<String, String> p) {
        String tel = v(p, "telephone");
        if (!checkCode(tel, v(p, "code"))) return fail("验证码错误");
        JsonObject u = row("users", "telephone", tel);
        String code = "1000", msg = "登录成功";
        if (u == null) {
            u = new JsonObject();
            u.addProperty("id", String.valueOf(nextId("users")));
            u.addProperty("telephone", tel);
            u.addProperty("base_pass", "");
            u.addProperty("wk_type", "0");
            u.addProperty("sy_num", "0");
            u.addProperty("e_time", "");
            u.addProperty("zc_from", v(p, "zc_from"));
            u.addProperty("status", "1");
            u.addProperty("add_time", now());
            rows("users").add(u);
            code = "2000";
            msg = "注册成功";
        }
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject r = reply(code, msg);
        r.add("data", user(u));
        return r;
    }

    private JsonObject userInfo(Map<String, String> p) {
        JsonObject u = byId("users", v(p, "id"));
        return u == null ? fail("用户不存在") : ok("获取成功", user(u));
    }

    private JsonObject updatePass(Map<String, String> p) {
        JsonObject u = byId("users", v(p, "member_id"));
        if (u == null) return fail("用户不存在");
        if (!s(u, "token").equals(v(p, "token"))) return fail("登录已失效,请重新登录");
        if (!s(u, "base_pass").equals(v(p, "old_pass"))) return fail("原密码错误");
        if (v(p, "new_pass").isEmpty()) return fail("请输入新密码");
        u.addProperty("base_pass", v(p, "new_pass"));
        return reply("1000", "修改成功");
    }

    /** A matching code is used up. */
    private boolean checkCode(String tel, String code) {
        if (code.isEmpty() || !code.equals(codes.get(tel))) return false;
        codes.remove(tel);
        return true;
    }

    /** The user as the app gets it: no password, the PC address as load_url. */
    private JsonObject user(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("base_pass");
        o.addProperty("load_url", s(data, "pc_url"));
        return o;
    }

    // ---- documents, favourites, downloads ----

    private JsonObject catelist(Map<String, String> p) {
        String parent = v(p, "parent_id").isEmpty() ? "0" : v(p, "parent_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : rows("categories")) if (s(c, "parent_id").equals(parent)) rows.add(c);
        return list(p, rows);
    }

    private JsonObject wklist(Map<String, String> p) {
        String member = v(p, "member_id");
        if (!v(p, "id").isEmpty()) {
            JsonObject doc = byId("documents", v(p, "id"));
            if (doc == null) return fail("文档不存在");
            doc.addProperty("total_dj_num", String.valueOf(num(s(doc, "total_dj_num"), 0) + 1));
            return ok("获取成功", ek(doc, member));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : filter("documents", p, "cate_id", "title", null)) {
            if (eq(d, "is_sy", v(p, "is_sy"))) rows.add(ek(d, member));
        }
        return list(p, rows);
    }

    /** A document as the app reads it (EK), with the member's is_sc and is_load. */
    private JsonObject ek(JsonObject doc, String member) {
        String id = s(doc, "id");
        JsonObject o = doc.deepCopy();
        JsonObject cate = byId("categories", s(doc, "cate_id"));
        o.addProperty("cate_name", s(cate, "name"));
        o.addProperty("parent_id", s(cate, "parent_id"));
        o.addProperty("parent_name", s(byId("categories", s(cate, "parent_id")), "name"));
        o.addProperty("load_url", s(data, "pc_url"));
        o.addProperty("is_sc", favs(member).contains(id) ? "1" : "0");
        o.addProperty("is_load", log(member, id) != null ? "1" : "0");
        int sc = 0;
        for (List<String> f : favourites.values()) if (f.contains(id)) sc++;
        o.addProperty("total_sc_num", String.valueOf(sc));
        return o;
    }

    private JsonObject sclist(Map<String, String> p) {
        String member = v(p, "member_id");
        if (byId("users", member) == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        List<String> f = favs(member);
        for (int i = f.size() - 1; i >= 0; i--) rows.add(ek(byId("documents", f.get(i)), member));
        return list(p, rows);
    }

    private JsonObject loadList(Map<String, String> p) {
        String member = v(p, "member_id");
        if (byId("users", member) == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = logs.size() - 1; i >= 0; i--) {
            JsonObject l = logs.get(i);
            if (!s(l, "member_id").equals(member)) continue;
            JsonObject o = ek(byId("documents", s(l, "wk_id")), member);
            o.addProperty("aid", s(l, "aid"));
            o.addProperty("xz_time", s(l, "xz_time"));
            rows.add(o);
        }
        JsonObject r = list(p, rows);
        r.addProperty("currentTime", now());
        return r;
    }

    /** status 1 adds a favourite, 2 removes it. */
    private JsonObject setSc(Map<String, String> p) {
        String member = v(p, "member_id"), id = v(p, "id"), status = v(p, "status");
        if (byId("users", member) == null) return fail("请先登录");
        if (byId("documents", id) == null) return fail("文档不存在");
        List<String> f = favourites.computeIfAbsent(member, k -> new ArrayList<>());
        if ("1".equals(status)) {
            if (!f.contains(id)) f.add(id);
            return reply("1000", "收藏成功");
        }
        if ("2".equals(status)) {
            f.remove(id);
            return reply("1000", "取消收藏成功");
        }
        return fail("参数错误");
    }

    /**
     * As EKDetailA offers it: an ordinary member (wk_type 1) may download where price_two is "0.00",
     * an enterprise member (wk_type 2) where price_one is; within e_time and while sy_num lasts.
     */
    private JsonObject saveLog(Map<String, String> p) {
        String member = v(p, "member_id"), id = v(p, "wk_id");
        JsonObject u = byId("users", member);
        if (u == null) return fail("请先登录");
        JsonObject doc = byId("documents", id);
        if (doc == null) return fail("文档不存在");
        if (log(member, id) != null) return reply("1000", "已下载过该文档");
        boolean ordinary = FREE.equals(s(doc, "price_two")), enterprise = FREE.equals(s(doc, "price_one"));
        String tier = s(u, "wk_type");
        if (!("1".equals(tier) && ordinary || "2".equals(tier) && enterprise)) {
            return fail(ordinary && enterprise ? "该文档会员才可以下载" : ordinary ? "该文档普通会员才可以下载"
                    : enterprise ? "该文档企业会员才可以下载" : "该文档暂不支持会员下载");
        }
        if (!s(u, "e_time").isEmpty() && Long.parseLong(s(u, "e_time")) < Long.parseLong(now())) {
            return fail("会员已过期,请续费后下载");
        }
        int left = num(s(u, "sy_num"), 0);
        if (left <= 0) return fail("下载次数已用完");
        u.addProperty("sy_num", String.valueOf(left - 1));
        JsonObject l = new JsonObject();
        l.addProperty("aid", String.valueOf(logs.size() + 1));
        l.addProperty("member_id", member);
        l.addProperty("wk_id", id);
        l.addProperty("xz_time", now());
        logs.add(l);
        return reply("1000", "下载成功");
    }

    private JsonObject log(String member, String id) {
        for (JsonObject l : logs) if (s(l, "member_id").equals(member) && s(l, "wk_id").equals(id)) return l;
        return null;
    }

    private List<String> favs(String member) {
        List<String> f = favourites.get(member);
        return f != null ? f : Collections.<String>emptyList();
    }

    // ---- experts, appointments, institutions, products, ads ----

    /** type 0 invites an expert (zjlist), type 1 books an appointment (zklist, with yy_time). */
    private JsonObject saveYy(Map<String, String> p) {
        String type = v(p, "type");
        if (byId("users", v(p, "member_id")) == null) return fail("请先登录");
        if (!"0".equals(type) && !"1".equals(type)) return fail("预约类型错误");
        if (byId("0".equals(type) ? "experts" : "staff", v(p, "to_id")) == null) return fail("预约对象不存在");
        if (v(p, "link_name").isEmpty()) return fail("请输入联系人信息");
        if (!v(p, "link_tel").matches("[0-9+\\- ]{7,20}")) return fail("请输入正确的联系电话");
        if (v(p, "company_name").isEmpty()) return fail("请输入公司信息");
        if ("1".equals(type) && !v(p, "yy_time").matches("\\d+")) return fail("请选择预约时间");
        JsonObject a = new JsonObject();
        a.addProperty("yy_id", String.valueOf(appointments.size() + 1));
        for (String k : new String[]{"member_id", "to_id", "type", "link_name", "link_tel", "yy_time", "company_name", "beizhu", "id"}) {
            if (p.containsKey(k)) a.addProperty(k, p.get(k));
        }
        a.addProperty("add_time", now());
        appointments.add(a);
        System.out.println("ApiServer appointment: " + a);
        return reply("1000", "0".equals(type) ? "邀约成功" : "预约成功");
    }

    /** city_id: a city code, or a city name with or without 市. */
    private JsonObject institutions(Map<String, String> p) {
        if (!v(p, "id").isEmpty()) return one("institutions", v(p, "id"), "机构不存在");
        String city = v(p, "city_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : filter("institutions", p, "cate_id", "name", "tip_id")) {
            if (!eq(j, "is_sy", v(p, "is_sy"))) continue;
            if (city.isEmpty() || city.equals(s(j, "city_id")) || city(city).equals(city(s(j, "city_name")))) rows.add(j);
        }
        return list(p, rows);
    }

    private JsonObject products(Map<String, String> p) {
        if (!v(p, "id").isEmpty()) return one("products", v(p, "id"), "产品不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : filter("products", p, "cate_id", "product_name", "tip_id")) {
            if (eq(j, "is_tj", v(p, "is_tj"))) rows.add(j);
        }
        return list(p, rows);
    }

    /** getAD sends its is_tj (recommended) argument as is_sy. */
    private JsonObject ads(Map<String, String> p) {
        if (!v(p, "id").isEmpty()) return one("ads", v(p, "id"), "广告不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : filter("ads", p, "cate_id", "title", "tip_id")) {
            if (eq(j, "is_tj", v(p, "is_sy"))) rows.add(j);
        }
        return list(p, rows);
    }

    private JsonObject tips(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : rows("tips")) if (eq(t, "type", v(p, "type"))) rows.add(t);
        return list(p, rows);
    }

    private JsonObject notices(Map<String, String> p) {
        if (!v(p, "id").isEmpty()) return one("notices", v(p, "id"), "公告不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : rows("notices")) if (eq(n, "is_set", v(p, "is_set"))) rows.add(n);
        return list(p, rows);
    }

    // ---- banners, cities, version ----

    /** The home banner (type 14) comes grouped by ad position ({"22":[..]}), the others as a list. */
    private JsonObject banners(Map<String, String> p) {
        String type = v(p, "type"), station = city(v(p, "station"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : rows("banners")) {
            if (eq(b, "type", type) && (s(b, "station").isEmpty() || city(s(b, "station")).equals(station))) rows.add(b);
        }
        if (!"14".equals(type)) return ok("获取成功", array(rows));
        JsonObject byPosition = new JsonObject();
        for (JsonObject b : rows) {
            if (!byPosition.has(s(b, "position"))) byPosition.add(s(b, "position"), new JsonArray());
            byPosition.getAsJsonArray(s(b, "position")).add(b);
        }
        return ok("获取成功", byPosition);
    }

    private JsonObject cities() {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject c : rows("cities")) if ("1".equals(s(c, "is_hot"))) hot.add(c);
        JsonObject r = ok("获取成功", array(rows("cities")));
        r.add("hot_city", array(hot));
        return r;
    }

    private JsonObject isCity(Map<String, String> p) {
        String city = city(v(p, "city"));
        for (JsonObject c : rows("cities")) {
            if (!city.isEmpty() && city(s(c, "area_name")).equals(city)) return reply("1000", "该城市已开通服务");
        }
        return fail("该城市暂未开通服务");
    }

    private JsonObject version() {
        JsonObject v = data.getAsJsonObject("version").deepCopy();
        String code = System.getProperty("server.versionsCode");
        if (code != null) v.addProperty("versions_code", code);
        return ok("获取成功", v);
    }

    // ---- helpers ----

    /**
     * Rows of a table in the category cateKey's subtree (with the category itself), whose field
     * likeKey contains the keyword of that name and whose field eqKey equals that param; an empty or
     * missing param does not filter.
     */
    private List<JsonObject> filter(String table, Map<String, String> p, String cateKey, String likeKey, String eqKey) {
        Set<String> cates = v(p, cateKey).isEmpty() ? null : subtree(v(p, cateKey));
        String word = likeKey == null ? "" : v(p, likeKey).toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : rows(table)) {
            if (cates != null && !cates.contains(s(r, "cate_id"))) continue;
            if (!word.isEmpty() && !s(r, likeKey).toLowerCase(Locale.ROOT).contains(word)) continue;
            if (eqKey != null && !eq(r, eqKey, v(p, eqKey))) continue;
            rows.add(r);
        }
        return rows;
    }

    private Set<String> subtree(String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        for (JsonObject c : rows("categories")) {
            if (s(c, "parent_id").equals(id)) ids.addAll(subtree(s(c, "id")));
        }
        return ids;
    }

    /** A page of rows (all of them without page/cur_page) and the count of all. */
    private JsonObject list(Map<String, String> p, List<JsonObject> rows) {
        List<JsonObject> part = rows;
        if (p.containsKey("page") || p.containsKey("cur_page")) {
            int size = num(v(p, "cur_page"), 20), from = (num(v(p, "page"), 1) - 1) * size;
            part = from < 0 || from >= rows.size() ? Collections.<JsonObject>emptyList()
                    : rows.subList(from, Math.min(rows.size(), from + size));
        }
        JsonObject r = ok("获取成功", array(part));
        r.addProperty("count", String.valueOf(rows.size()));
        return r;
    }

    private JsonObject one(String table, String id, String missing) {
        JsonObject r = byId(table, id);
        return r == null ? fail(missing) : ok("获取成功", r);
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        return rows != null ? rows : Collections.<JsonObject>emptyList();
    }

    private JsonObject byId(String table, String id) {
        return row(table, "id", id);
    }

    private JsonObject row(String table, String key, String value) {
        for (JsonObject r : rows(table)) if (s(r, key).equals(value)) return r;
        return null;
    }

    private int nextId(String table) {
        int max = 0;
        for (JsonObject r : rows(table)) max = Math.max(max, num(s(r, "id"), 0));
        return max + 1;
    }

    private static boolean eq(JsonObject r, String key, String value) {
        return value.isEmpty() || s(r, key).equals(value);
    }

    private static String city(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static String v(Map<String, String> p, String key) {
        String value = p.get(key);
        return value != null ? value : "";
    }

    private static int num(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    private static JsonObject reply(String code, String msg) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("msg", msg);
        JsonObject r = new JsonObject();
        r.add("status", status);
        return r;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject r = reply("1000", msg);
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(String msg) {
        return reply("1001", msg);
    }
}

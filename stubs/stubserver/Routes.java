// Stand-in for the app's backend: answers each path of api/ApiData that api/ApiUtils calls (account, profile, selfies,
// matching, match news, music, questions, version, and the older live-room and wallet paths) from the state in Store.
// The caller is the user whose authcode (returned by register/login/resetPas) comes in the "authcode" header.
// A refused call throws Fail: the wrapper then carries its status and info, which the app shows.
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

class Routes {
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String info) {
            super(info);
            this.status = status;
        }
    }

    private static final String[] SELF = {"im_accounts", "user_id", "area_id", "pass_word", "user_name", "user_sex",
            "user_address", "user_about", "head_url", "latitude", "longitude", "phone", "search_sex", "user_number",
            "user_birthday", "authcode"};
    private static final String[] OTHER = {"im_accounts", "user_id", "user_number", "area_id", "user_name", "user_sex",
            "user_address", "user_about", "head_url", "user_birthday"};
    private static final String[] EDITABLE = {"user_name", "user_birthday", "user_about", "user_address", "head_url",
            "area_id", "longitude", "latitude"};

    private static final double NEARBY_KM = 50;

    private final Store st;
    private final Store.State s;

    Routes(Store st) {
        this.st = st;
        this.s = st.s;
    }

    /** Returns the data of the answer (null for none). p: form and query parameters; base: "http://host:port/". */
    Object call(String path, Map<String, String> p, String authcode, String base) {
        switch (path) {
            case "Public/sendSms": {
                String phone = phone(p), code = String.valueOf(100000 + Store.RND.nextInt(900000));
                s.codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
                System.out.println("SMS code for " + phone + ": " + code);
                return null;
            }
            case "Public/getPhoneStatus":
                return one("is_reg", st.user("phone", phone(p)) == null ? "0" : "1");
            case "Public/register": {
                String phone = phone(p);
                if (st.user("phone", phone) != null) throw new Fail(400, "该手机号已经注册");
                checkCode(phone, p);
                Map<String, String> u = st.newUser(phone, need(p, "pass_word"));
                for (String f : new String[]{"longitude", "latitude", "user_address", "area_id"}) if (p.containsKey(f)) u.put(f, p.get(f));
                ImService.setProfile(u.get("im_accounts"), u.get("user_name"), u.get("head_url"));
                return self(u);
            }
            case "Public/login": {
                Map<String, String> u = st.user("phone", phone(p));
                if (u == null) throw new Fail(400, "该手机号还没有注册");
                if (!need(p, "pass_word").equals(u.get("pass_word"))) throw new Fail(400, "密码错误");
                return self(u);
            }
            case "Public/resetPas": {
                String phone = phone(p);
                Map<String, String> u = st.user("phone", phone);
                if (u == null) throw new Fail(400, "该手机号还没有注册");
                String pass = need(p, "pass_word");
                checkCode(phone, p);
                u.put("pass_word", pass);
                u.put("authcode", Store.id());
                return self(u);
            }
            case "Public/getQiNiuToken": {
                me(authcode);
                Map<String, String> t = one("token", st.upToken("stub"));
                t.put("img_url", base + "img/");
                t.put("bucket", "stub");
                t.put("bucket_space", "2".equals(p.get("qiniu_type")) ? "video" : "image");
                return t;
            }
            case "Public/waterMark": {
                Map<String, String> sf = s.selfies.get(p.get("selfie_id"));
                if (sf == null) sf = s.selfies.values().stream().filter(x -> x.get("video_url").equals(p.get("video_url"))).findFirst().orElse(null);
                if (sf == null) throw new Fail(404, "视频不存在");
                return one("new_url", sf.get("video_url"));
            }
            case "Public/version": { // a release put in the data dir (version.json), else the seed's
                File f = new File(st.dir, "version.json");
                try {
                    return f.isFile() ? Store.GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Object.class) : Store.seedJson("version.json");
                } catch (java.io.IOException e) {
                    throw new Fail(500, "版本信息读取失败");
                }
            }
            case "Pic/getAskList":
                return Store.seedList("questions.json");
            case "Pic/uploadPicInfo": {
                Map<String, String> me = me(authcode);
                List<?> pics = Store.GSON.fromJson(p.getOrDefault("picInfo", "[]"), List.class);
                if (pics == null || pics.isEmpty()) throw new Fail(400, "缺少视频地址");
                Map<String, String> sf = s.selfies.get(p.get("selfie_id"));
                if (sf == null || !me.get("user_id").equals(sf.get("user_id"))) {
                    sf = new LinkedHashMap<>();
                    sf.put("selfie_id", Store.id().substring(0, 12));
                    sf.put("user_id", me.get("user_id"));
                    s.selfies.put(sf.get("selfie_id"), sf);
                }
                String ask = p.getOrDefault("ask_id", "");
                sf.put("ask_id", ask);
                sf.put("ask", Store.seedList("questions.json").stream().filter(q -> ask.equals(q.get("ask_id")))
                        .map(q -> q.get("title")).findFirst().orElse(""));
                sf.put("video_url", String.valueOf(pics.get(0)));
                sf.put("offset", p.getOrDefault("offset", "0"));
                sf.put("photo_url", sf.get("video_url") + "?vframe/jpg/offset/" + sf.get("offset"));
                sf.put("selfie_type", p.getOrDefault("type", "3"));
                sf.put("selfie_remark", p.getOrDefault("selfie_remark", ""));
                sf.put("add_time", String.valueOf(Store.now()));
                return one("selfie_id", sf.get("selfie_id"));
            }
            case "User/setUser": {
                Map<String, String> me = me(authcode);
                for (String f : EDITABLE) if (p.containsKey(f)) me.put(f, p.get(f));
                if (p.get("search_sex") != null && p.get("search_sex").matches("[012]")) me.put("search_sex", p.get("search_sex"));
                // Gender is set once: only while it is still "0".
                if ("0".equals(me.get("user_sex")) && p.get("user_sex") != null && p.get("user_sex").matches("[12]")) me.put("user_sex", p.get("user_sex"));
                if (p.containsKey("user_name") || p.containsKey("head_url")) ImService.setProfile(me.get("im_accounts"), me.get("user_name"), me.get("head_url"));
                return self(me);
            }
            case "User/getUserInfo":
                return self(me(authcode));
            case "User/syncContacts":
                s.contacts.put(me(authcode).get("user_id"), p.getOrDefault("contacts", ""));
                return null;
            case "Selfie/getSelfieList": {
                String uid = p.get("user_id");
                if (uid == null || uid.isEmpty()) uid = me(authcode).get("user_id");
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("selfie", page(selfies(uid), p));
                return w;
            }
            case "Selfie/delSelfie": {
                Map<String, String> sf = s.selfies.get(need(p, "selfie_id"));
                if (sf == null || !sf.get("user_id").equals(me(authcode).get("user_id"))) throw new Fail(404, "视频不存在");
                s.selfies.remove(sf.get("selfie_id"));
                return null;
            }
            case "Selfie/getMusicList": {
                String cat = p.getOrDefault("music_category_id", "0");
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> m : Store.seedList("music.json")) {
                    if (!cat.isEmpty() && !"0".equals(cat) && !cat.equals(m.get("music_category_id"))) continue;
                    Map<String, String> t = new LinkedHashMap<>(m);
                    t.put("music_url", base + "music/" + t.remove("file"));
                    t.put("photo_url", base + "cover.png");
                    list.add(t);
                }
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("music_list", page(list, p));
                return w;
            }
            case "Matching/getMatchingList": {
                Map<String, String> me = me(authcode);
                String id = me.get("user_id"), want = me.get("search_sex");
                if (num(p.get("lon")) != 0 || num(p.get("lat")) != 0) {
                    me.put("longitude", p.get("lon"));
                    me.put("latitude", p.get("lat"));
                }
                boolean located = !Double.isNaN(km(me, me)); // then only the nearby ones (附近): within NEARBY_KM
                List<Map<String, Object>> feed = s.users.values().stream()
                        .filter(u -> !u.get("user_id").equals(id) && !selfies(u.get("user_id")).isEmpty())
                        .filter(u -> !located || km(me, u) <= NEARBY_KM)
                        .filter(u -> "0".equals(want) || want.equals(u.get("user_sex")))
                        .filter(u -> !s.likes.containsKey(id + ">" + u.get("user_id")) && !s.skips.contains(id + ">" + u.get("user_id")))
                        .sorted(Comparator.comparingDouble(u -> { double k = km(me, u); return Double.isNaN(k) ? Double.MAX_VALUE : k; }))
                        .limit(50).map(u -> other(me, u)).collect(Collectors.toList());
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("friend_count", String.valueOf(friends(id).size()));
                w.put("follow_list", feed);
                return w;
            }
            case "Matching/addLike": {
                Map<String, String> me = me(authcode), o = target(p);
                String a = me.get("user_id"), b = o.get("user_id");
                if (a.equals(b)) throw new Fail(400, "不能喜欢自己");
                s.likes.putIfAbsent(a + ">" + b, Store.now());
                boolean match = s.likes.containsKey(b + ">" + a);
                if (match && s.matches.putIfAbsent(pair(a, b), Store.now()) == null) {
                    s.news.computeIfAbsent(a, k -> new ArrayList<>()).add(b);
                    s.news.computeIfAbsent(b, k -> new ArrayList<>()).add(a);
                }
                Map<String, String> r = one("is_follow", match ? "1" : "0");
                r.put("follow_id", b);
                return r;
            }
            case "Matching/addUnLike":
                s.skips.add(me(authcode).get("user_id") + ">" + target(p).get("user_id"));
                return null;
            case "Matching/deleteLike": {
                String a = me(authcode).get("user_id"), b = target(p).get("user_id");
                s.matches.remove(pair(a, b));
                s.likes.remove(a + ">" + b);
                s.likes.remove(b + ">" + a);
                s.skips.add(a + ">" + b);
                if (s.news.containsKey(a)) s.news.get(a).remove(b);
                if (s.news.containsKey(b)) s.news.get(b).remove(a);
                return null;
            }
            case "Matching/getMatchingUserInfo": {
                Map<String, String> me = me(authcode), o = target(p);
                Map<String, Object> v = other(me, o);
                v.put("selfie_list", selfies(o.get("user_id")));
                return v;
            }
            case "Friend/getUserAllFriend": {
                Map<String, String> me = me(authcode);
                List<Map<String, Object>> list = friends(me.get("user_id")).stream().map(u -> other(me, u))
                        .sorted(Comparator.comparing(v -> -Long.parseLong((String) v.get("succ_time")))).collect(Collectors.toList());
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("friend_count", String.valueOf(list.size()));
                w.put("list", list);
                return w;
            }
            case "Friend/getNewsInfo": {
                Map<String, String> me = me(authcode);
                List<String> news = s.news.getOrDefault(me.get("user_id"), new ArrayList<>());
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("friend_count", String.valueOf(news.size()));
                if (!news.isEmpty()) {
                    Map<String, Object> v = other(me, s.users.get(news.get(news.size() - 1)));
                    v.put("succ_time", v.get("succ_time_data")); // shown as text on the conversation header
                    w.put("friend_info", v);
                }
                return w;
            }
            case "Friend/emptyNews":
                s.news.remove(me(authcode).get("user_id"));
                return null;
            case "Live/getFavorList": { // fans: the users who liked the caller
                String id = me(authcode).get("user_id");
                List<Map<String, Object>> fans = s.likes.keySet().stream().filter(k -> k.endsWith(">" + id))
                        .map(k -> s.users.get(k.substring(0, k.indexOf('>')))).map(u -> {
                            Map<String, Object> v = new LinkedHashMap<>();
                            for (String f : new String[]{"user_id", "user_name", "head_url"}) v.put(f, u.get(f));
                            return v;
                        }).collect(Collectors.toList());
                if (!p.containsKey("pnum")) p.put("pnum", "20");
                return page(fans, p);
            }
            case "Live/getGiftsList":
                return gifts(base);
            case "Live/getMyGiftList": {
                String uid = p.get("user_id");
                if (uid == null || uid.isEmpty()) uid = me(authcode).get("user_id");
                List<Map<String, Object>> list = new ArrayList<>();
                long all = 0;
                for (Map<String, String> g : s.gifts) {
                    Map<String, String> gift = gift(base, g.get("gift_id")), from = s.users.get(g.get("from"));
                    if (!uid.equals(g.get("to")) || gift == null || from == null) continue;
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("userId", from.get("im_accounts"));
                    v.put("user_name", from.get("user_name"));
                    v.put("head_url", from.get("head_url"));
                    v.put("gift_name", gift.get("name"));
                    v.put("url", gift.get("url"));
                    v.put("pay", gift.get("pay"));
                    v.put("count", num(gift.get("count")));
                    all += (long) num(gift.get("pay"));
                    list.add(v);
                }
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("all_pay", String.valueOf(all));
                w.put("list", list);
                return w;
            }
            case "Live/sendGift": {
                String from = me(authcode).get("user_id");
                Map<String, String> host = s.users.get(need(p, "host_user_id")), gift = gift(base, need(p, "gift_id"));
                if (host == null || gift == null) throw new Fail(404, "礼物或主播不存在");
                long pay = (long) num(gift.get("pay")), has = s.coins.getOrDefault(from, 0L);
                if (has < pay) throw new Fail(400, "余额不足");
                s.coins.put(from, has - pay);
                s.coins.merge(host.get("user_id"), pay, Long::sum);
                Map<String, String> g = one("from", from);
                g.put("to", host.get("user_id"));
                g.put("gift_id", gift.get("gift_id"));
                g.put("add_time", String.valueOf(Store.now()));
                s.gifts.add(g);
                return null;
            }
            case "Live/setRoomInfo": {
                Map<String, String> room = one("host", me(authcode).get("user_id"));
                room.put("title", p.getOrDefault("title", ""));
                room.put("members", "0");
                room.put("admires", "0");
                room.put("beat", String.valueOf(Store.now()));
                if (!need(p, "roomnum").matches("\\d{1,9}")) throw new Fail(400, "房间号不正确");
                s.rooms.put(p.get("roomnum"), room);
                return null;
            }
            case "Live/userHandle": case "Live/heartBeat": case "Live/reportMember": {
                String id = me(authcode).get("user_id");
                Map<String, String> room = s.rooms.get(need(p, "roomnum"));
                if (room == null) throw new Fail(404, "直播间不存在");
                boolean host = id.equals(room.get("host"));
                if (path.equals("Live/userHandle") && "2".equals(p.get("type"))) room.put("admires", String.valueOf((long) (num(room.get("admires")) + num(p.get("num")))));
                if (path.equals("Live/heartBeat")) room.put("beat", String.valueOf(Store.now()));
                if (path.equals("Live/heartBeat") && host) room.put("admires", String.valueOf((long) num(p.get("admires"))));
                if (path.equals("Live/reportMember") && host && "1".equals(p.get("action"))) s.rooms.values().remove(room);
                else if (path.equals("Live/reportMember") && !host) room.put("members", String.valueOf(Math.max(0, (long) num(room.get("members")) + ("1".equals(p.get("action")) ? -1 : 1))));
                return null;
            }
            case "Pay/getPayList":
                return Store.seedList("pay.json");
            case "Pay/getRechargeList": {
                String id = me(authcode).get("user_id");
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> o : s.orders) {
                    if (!id.equals(o.get("user_id"))) continue;
                    Map<String, String> v = one("money_str", "¥" + new java.math.BigDecimal(o.get("cash")).movePointLeft(2).stripTrailingZeros().toPlainString());
                    v.put("pay_str", o.get("coin") + "独角币");
                    v.put("status_str", "1".equals(o.get("paid")) ? "已支付" : "未支付");
                    v.put("add_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(o.get("add_time")) * 1000)));
                    list.add(0, v);
                }
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("list", list);
                return w;
            }
            case "Pay/getWechatOrder": { // an unpaid order; nothing here ever marks it paid (no WeChat Pay behind it)
                String id = me(authcode).get("user_id"), charge = need(p, "charge_id");
                Map<String, String> item = Store.seedList("pay.json").stream().filter(x -> charge.equals(x.get("id"))).findFirst().orElse(null);
                if (item == null) throw new Fail(404, "充值金额不存在");
                Map<String, String> o = one("order_id", Store.id());
                o.put("user_id", id);
                o.put("coin", item.get("coin"));
                o.put("cash", item.get("cash"));
                o.put("paid", "0");
                o.put("add_time", String.valueOf(Store.now()));
                s.orders.add(o);
                Map<String, String> w = one("appid", System.getProperty("api.stub.wechat.appid", ""));
                w.put("partnerid", "");
                w.put("prepayid", o.get("order_id"));
                w.put("noncestr", Store.id());
                w.put("timestamp", o.get("add_time"));
                w.put("wechat_package", "Sign=WXPay");
                w.put("sign", st.sign(Store.GSON.toJson(w)));
                return w;
            }
            default:
                throw new Fail(404, "没有这个接口: " + path);
        }
    }

    private static List<Map<String, String>> gifts(String base) {
        List<Map<String, String>> l = Store.seedList("gifts.json");
        for (Map<String, String> g : l) g.put("url", base + g.get("url"));
        return l;
    }

    private static Map<String, String> gift(String base, String id) {
        return gifts(base).stream().filter(g -> g.get("gift_id").equals(id)).findFirst().orElse(null);
    }

    private Map<String, String> me(String authcode) {
        Map<String, String> u = st.user("authcode", authcode);
        if (u == null) throw new Fail(901, "请先登录");
        return u;
    }

    /** The other user, by matching_user_id or else by im_accounts. */
    private Map<String, String> target(Map<String, String> p) {
        Map<String, String> u = s.users.get(p.getOrDefault("matching_user_id", ""));
        if (u == null) u = st.user("im_accounts", p.get("im_accounts"));
        if (u == null) throw new Fail(404, "用户不存在");
        return u;
    }

    private void checkCode(String phone, Map<String, String> p) {
        String[] c = s.codes.get(phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(p.get("sms_code")))
            throw new Fail(400, "验证码错误");
        s.codes.remove(phone);
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(400, "缺少参数 " + key);
        return v;
    }

    private static String phone(Map<String, String> p) {
        String v = need(p, "phone");
        if (!v.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        return v;
    }

    private static Map<String, String> one(String k, String v) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    private Map<String, Object> self(Map<String, String> u) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String f : SELF) v.put(f, u.get(f));
        v.put("im_sig", ImService.userSig(u.get("im_accounts")));
        v.put("user_age", age(u.get("user_birthday")));
        v.put("is_ok", u.get("user_name").isEmpty() || "0".equals(u.get("user_sex")) ? "0" : "1");
        v.put("user_money", String.valueOf(s.coins.getOrDefault(u.get("user_id"), 0L)));
        v.put("is_live", s.rooms.values().stream().anyMatch(r -> u.get("user_id").equals(r.get("host"))) ? "1" : "0");
        return v;
    }

    /** Another user as the viewer sees them: profile, distance, match state and latest selfie. */
    private Map<String, Object> other(Map<String, String> me, Map<String, String> u) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String f : OTHER) v.put(f, u.get(f));
        v.put("user_age", age(u.get("user_birthday")));
        v.put("distance", distance(km(me, u)));
        Long t = s.matches.get(pair(me.get("user_id"), u.get("user_id")));
        v.put("is_follow", t == null ? "0" : "1");
        v.put("succ_time", t == null ? "" : String.valueOf(t));
        v.put("succ_time_data", t == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000)));
        v.put("host_user_id", u.get("user_id"));
        v.put("is_favor", s.likes.containsKey(me.get("user_id") + ">" + u.get("user_id")) ? "1" : "0");
        s.rooms.forEach((num, r) -> { if (u.get("user_id").equals(r.get("host"))) { v.put("roomnum", Integer.parseInt(num)); v.put("groupid", Integer.parseInt(num)); v.put("memsize", Integer.parseInt(r.get("members"))); } });
        List<Map<String, String>> own = selfies(u.get("user_id"));
        v.put("selfie_one", own.isEmpty() ? new LinkedHashMap<String, String>() : own.get(0)); // empty when none: the match card reads it
        return v;
    }

    /** The user's selfies, newest first. */
    private List<Map<String, String>> selfies(String uid) {
        List<Map<String, String>> l = s.selfies.values().stream().filter(x -> uid.equals(x.get("user_id"))).collect(Collectors.toList());
        java.util.Collections.reverse(l);
        return l;
    }

    private List<Map<String, String>> friends(String id) {
        return s.matches.keySet().stream().filter(k -> k.startsWith(id + "|") || k.endsWith("|" + id))
                .map(k -> s.users.get(k.startsWith(id + "|") ? k.substring(id.length() + 1) : k.substring(0, k.length() - id.length() - 1)))
                .collect(Collectors.toList());
    }

    private static String pair(String a, String b) {
        return Integer.parseInt(a) < Integer.parseInt(b) ? a + "|" + b : b + "|" + a;
    }

    /** Page p (from 1) of pnum items; all of them when pnum is absent. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int n = (int) num(p.get("pnum")), from = n <= 0 ? 0 : (int) Math.max(0, (num(p.get("p")) - 1) * n);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, n <= 0 ? all.size() : Math.min(all.size(), from + n)));
    }

    private static double num(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km; NaN when either side has no location (0,0). */
    private static double km(Map<String, String> a, Map<String, String> b) {
        double la1 = num(a.get("latitude")), lo1 = num(a.get("longitude")), la2 = num(b.get("latitude")), lo2 = num(b.get("longitude"));
        if ((la1 == 0 && lo1 == 0) || (la2 == 0 && lo2 == 0)) return Double.NaN;
        double dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static String distance(double km) {
        if (Double.isNaN(km)) return "";
        if (km < 0.1) return "就在你身边啦";
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    /** Whole years since a birthday written year-month-day (any separators), or "" when it cannot be read. */
    private static String age(String birthday) {
        Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(birthday == null ? "" : birthday);
        try {
            return m.find() ? String.valueOf(Period.between(LocalDate.of(Integer.parseInt(m.group(1)),
                    Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))), LocalDate.now()).getYears()) : "";
        } catch (DateTimeException e) {
            return "";
        }
    }
}

// Stand-in for the app's own REST server (the setting app.api.baseUrl) and the SIM-card platform
// (the setting telecom.api.url), outside servers that are not available here. A plain HTTP server on
// this machine that keeps its data in memory and answers the endpoints the app calls, in the JSON of
// the app's beans: bottom menus, user sync/edit/info and phone change, version checks, FAQ, store,
// demo videos, the support chat's REST side (history, unread count, agents, upload token, websocket
// host; uploads go to UploadCloud and are read back from files/), analytics counts, device sync and
// binding mails, the privacy and terms pages, the SIM card queries. Requests must carry the app's
// signature headers; sync bodies are AES as the app sends them. start() also starts the support
// chat's websocket server (chatserver) and the upload cloud beside it.
package appserver;

import chatserver.SupportChatServer;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvivik.smart.apibean.AppUserinfoUpdateVo;
import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.apibean.DeviceVo;
import com.solvivik.smart.apibean.UserInfoVo;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.ChatMessageBean;
import com.solvivik.smart.bean.MyFeUserInfoBean;
import com.solvivik.smart.bean.ProblemBean;
import com.solvivik.smart.bean.ProblemDetailBean;
import com.solvivik.smart.bean.PurchRestrictionBean;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.bean.ShopBannerBean;
import com.solvivik.smart.bean.ShopBean;
import com.solvivik.smart.bean.ShopClassifyBean;
import com.solvivik.smart.bean.SupportFAQListBean;
import com.solvivik.smart.bean.SupportUserInfo;
import com.solvivik.smart.bean.VersionBean;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.cryption.AESUtil;
import com.solvivik.smart.cryption.MD5Utils;
import com.solvivik.smart.updapte.UpdateBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class AppServer {
    /** A FAQ question: the row the app lists, its answer, and how each user rated the answer. */
    public static final class Faq {
        public final ProblemBean row = new ProblemBean();
        public long typeId;
        public String answer;
        public final Map<String, String> solutions = new ConcurrentHashMap<>();
    }

    /** Goods of the store, in one country; a flash sale has rush times. */
    public static final class Good {
        public final SeckillDtoBean bean = new SeckillDtoBean();
        public String country;
    }

    /** A SIM card that the platform knows: whether its plan is valid and whether it needs a top-up. */
    public static final class Card {
        public boolean valid;
        public boolean needsCharge;
        public final List<String> rechargeCodes = new CopyOnWriteArrayList<>();
    }

    private static AppServer running;

    private final String key = System.getProperty("app.api.key", "smartapp");
    private final String secret = System.getProperty("app.api.secret", "0123456789abcdef");
    private final Gson gson = new Gson();
    private final AtomicLong ids = new AtomicLong(100);
    private final HttpServer http;
    public final SupportChatServer chat;

    public final List<AppMenuBean> menus = new CopyOnWriteArrayList<>();
    public final Map<String, UserInfoVo> users = new ConcurrentHashMap<>();
    public final Map<String, String> uuids = new ConcurrentHashMap<>();
    public final Map<String, AppUserinfoUpdateVo> profiles = new ConcurrentHashMap<>();
    public final List<UpdateBean> releases = new CopyOnWriteArrayList<>();
    public final List<ProblemBean> faqTypes = new CopyOnWriteArrayList<>();
    public final List<Faq> faqs = new CopyOnWriteArrayList<>();
    public final List<Good> goods = new CopyOnWriteArrayList<>();
    public final Map<String, List<ShopBannerBean>> banners = new ConcurrentHashMap<>();
    public final Map<String, List<ShopClassifyBean>> categories = new ConcurrentHashMap<>();
    public final List<VideoListBean> videos = new CopyOnWriteArrayList<>();
    public final Map<String, SupportUserInfo> agents = new ConcurrentHashMap<>();
    public final Map<String, Integer> dash = new ConcurrentHashMap<>();
    public final Map<String, List<DeviceVo>> syncedDevices = new ConcurrentHashMap<>();
    public final List<String> bindingMails = new CopyOnWriteArrayList<>();
    public final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    public final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, String> pages = new ConcurrentHashMap<>();
    public final Map<String, Card> cards = new ConcurrentHashMap<>();

    private AppServer(HttpServer http, SupportChatServer chat) {
        this.http = http;
        this.chat = chat;
        reset();
    }

    /**
     * Starts the server once in this process on the setting's port (another free port when that one is
     * taken) with the chat server beside it, and returns it. Point the app at url().
     */
    public static synchronized AppServer start() {
        if (running != null) {
            return running;
        }
        try {
            URI base = URI.create(System.getProperty("app.api.baseUrl", "http://127.0.0.1:8089/"));
            HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
            } catch (BindException taken) {
                http = HttpServer.create(new InetSocketAddress(base.getHost(), 0), 0);
            }
            SupportChatServer chat = new SupportChatServer(0, LocalTls.serverContext());
            chat.start();
            if (!chat.awaitStarted(10)) {
                throw new IllegalStateException("the chat server did not start");
            }
            AppServer server = new AppServer(http, chat);
            new UploadCloud(server.uploadTokens, server.files);
            chat.setDesk(new SupportChatServer.Desk() {
                @Override
                public String chatId(String username) {
                    for (UserInfoVo user : server.users.values()) {
                        if (username.equals(user.getUserName())) return server.uuids.get(user.getUserId());
                    }
                    return null;
                }

                @Override
                public String[] answer(String recverUserId, String content) {
                    return server.answer(recverUserId, content);
                }
            });
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "app-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            running = server;
            return server;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL the app's REST client and the SIM-card platform setting point at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Back to what the server holds when it starts: five bottom menus, the pages, one agent. */
    public synchronized void reset() {
        for (List<?> list : new List<?>[]{menus, releases, faqTypes, faqs, goods, videos, bindingMails}) {
            list.clear();
        }
        for (Map<?, ?> map : new Map<?, ?>[]{users, uuids, profiles, banners, categories, agents, dash, syncedDevices,
                deviceTokens, uploadTokens, files, pages, cards}) {
            map.clear();
        }
        for (String code : new String[]{"home_page", "scene", "customer_service", "shopping_mall", "mine"}) {
            AppMenuBean menu = new AppMenuBean();
            menu.setMenuCode(code);
            menu.setName(code);
            menu.setStatus(1);
            menus.add(menu);
        }
        pages.put("privacy.html", page("Privacy policy"));
        pages.put("protocol.html", page("User agreement"));
        pages.put("recharge.html", page("Top up"));
        SupportUserInfo agent = new SupportUserInfo();
        agent.setAvatar(url() + "files/agent.png");
        agents.put(SupportChatServer.AGENT_ID, agent);
        // A small store in the United States (the shop's first nation) and a few questions.
        ShopClassifyBean lights = new ShopClassifyBean();
        lights.setId(ids.incrementAndGet());
        lights.setName("Lights");
        categories.put("United States", new ArrayList<>(List.of(lights)));
        long now = System.currentTimeMillis();
        for (String name : new String[]{"Desk lamp", "Door bell", "Ceiling light"}) {
            Good good = new Good();
            good.country = "United States";
            good.bean.setId(ids.incrementAndGet());
            good.bean.setCid(lights.getId());
            good.bean.setName(name);
            good.bean.setCurrencyType("$");
            good.bean.setPrice(20);
            good.bean.setDiscountPrice(15);
            good.bean.setDiscountRatio(0.25);
            good.bean.setLink(url() + "goods/" + good.bean.getId());
            if (!name.endsWith("light")) {
                good.bean.setRushStartTime(String.valueOf(now - 3600_000L));
                good.bean.setRushEndTime(String.valueOf(now + 24 * 3600_000L));
            }
            goods.add(good);
        }
        addFaq("Devices", "Why is my device offline?", "Check that the device has power and that the router is on.");
        addFaq("Account", "How do I change my password?", "Open Me, then Account and security, then Change password.");
        chat.reset();
    }

    private static String page(String title) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    /** A FAQ question under a type; returns it so its id can be used. */
    public Faq addFaq(String type, String question, String answer) {
        ProblemBean typeRow = null;
        for (ProblemBean t : faqTypes) {
            if (t.getName().equals(type)) typeRow = t;
        }
        if (typeRow == null) {
            typeRow = new ProblemBean();
            typeRow.setId(ids.incrementAndGet());
            typeRow.setName(type);
            faqTypes.add(typeRow);
        }
        Faq faq = new Faq();
        faq.row.setId(ids.incrementAndGet());
        faq.row.setName(question);
        faq.row.setTitle(question);
        faq.typeId = typeRow.getId();
        faq.answer = answer;
        faqs.add(faq);
        return faq;
    }

    /** Publishes a release: its apk is served from files/. */
    public UpdateBean publish(String version, int updateType, String notes, byte[] apk) {
        UpdateBean release = new UpdateBean();
        release.setId(String.valueOf(ids.incrementAndGet()));
        release.setAppPlatform("Android");
        release.setAppVersion(version);
        release.setUpdateType(updateType);
        release.setUpdateContent(notes);
        String name = "app-" + version + ".apk";
        files.put(name, apk);
        release.setResUrl(url() + "files/" + name);
        releases.add(release);
        return release;
    }

    // ---- the support chat's desk: what the agent answers by itself ----

    /** An FAQ question asked in the chat gets its answer; other text gets the questions that share a word. */
    private String[] answer(String recver, String content) {
        if (recver.startsWith("faqId:")) {
            for (Faq faq : faqs) {
                if (recver.equals("faqId:" + faq.row.getId())) return new String[]{"text", faq.answer};
            }
            return null;
        }
        List<SupportFAQListBean> matches = new ArrayList<>();
        for (Faq faq : faqs) {
            for (String word : content.toLowerCase(Locale.ROOT).split("\\W+")) {
                if (word.length() > 2 && faq.row.getName().toLowerCase(Locale.ROOT).contains(word)) {
                    SupportFAQListBean match = new SupportFAQListBean();
                    match.setName(faq.row.getName());
                    match.setValue(String.valueOf(faq.row.getId()));
                    matches.add(match);
                    break;
                }
            }
        }
        return matches.isEmpty() ? null : new String[]{"faqlist", gson.toJson(matches)};
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            byte[] raw = read(exchange.getRequestBody());
            if ("GET".equals(exchange.getRequestMethod()) && pages.containsKey(path)) {
                send(exchange, 200, "text/html; charset=utf-8", pages.get(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("files/") && files.containsKey(path.substring(6))) {
                send(exchange, 200, "application/octet-stream", files.get(path.substring(6)));
                return;
            }
            if (path.startsWith("capi/Access/")) {
                sendJson(exchange, 200, telecom(path.substring(12), query));
                return;
            }
            String uid = exchange.getRequestHeaders().getFirst("uid");
            String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
            String sign = MD5Utils.md5("appid=" + key + "&timestamp=" + timestamp + "&uid=" + uid + "&" + secret);
            if (!key.equals(exchange.getRequestHeaders().getFirst("appid")) || !sign.equals(exchange.getRequestHeaders().getFirst("sign"))) {
                sendJson(exchange, 401, envelope("401", "Bad signature", null));
                return;
            }
            String body = new String(raw, StandardCharsets.UTF_8);
            if (path.contains("sync")) {
                body = AESUtil.decrypt(body, secret);
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                query.putAll(form(body));
            }
            Object[] answer = api(exchange.getRequestMethod() + " " + path, path.split("/"), query, body, uid,
                    exchange.getRequestHeaders().getFirst("uuid"));
            if (answer == null) {
                sendJson(exchange, 404, envelope("404", "No such endpoint", null));
            } else if (answer.length == 1) {
                sendJson(exchange, 200, envelope("ok", "", answer[0]));
            } else {
                sendJson(exchange, 200, envelope((String) answer[0], (String) answer[1], null));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, envelope("500", String.valueOf(e.getMessage()), null));
        }
    }

    private static Object[] ok(Object data) {
        return new Object[]{data};
    }

    private static Object[] fail(String code, String msg) {
        return new Object[]{code, msg};
    }

    /** One endpoint: "METHOD path" with its path parts, query or form fields, body and caller. */
    private synchronized Object[] api(String call, String[] parts, Map<String, String> q, String body, String uid, String uuid) {
        switch (call) {
            case "GET appVersion/menu/getAppMenuList":
                return ok(menus);
            case "POST users/sync": {
                UserInfoVo user = gson.fromJson(body, UserInfoVo.class);
                if (user == null || user.getUserId() == null) return fail("400", "No user");
                users.put(user.getUserId(), user);
                uuids.computeIfAbsent(user.getUserId(), id -> "uuid" + ids.incrementAndGet());
                return ok("success");
            }
            case "PUT users/edit":
                profiles.put(uid, gson.fromJson(body, AppUserinfoUpdateVo.class));
                return ok("success");
            case "POST user/info/updatePhone":
                return updatePhone(q.get("phone"), q.get("code"), q.get("userId"));
            case "GET version/checkVersion": {
                UpdateBean latest = latest();
                if (latest == null) return ok(null);
                VersionBean version = new VersionBean();
                version.setApkUrl(latest.getResUrl());
                version.setUpdateType(latest.getUpdateType());
                return ok(version);
            }
            case "GET faq/getFaqTypeAll":
                return ok(faqTypes);
            case "GET faq/getFaqAllDetails":
                return ok(faqRows(null, null));
            case "GET faq/likeFaqTypeList": {
                List<ProblemBean> found = new ArrayList<>();
                for (ProblemBean type : faqTypes) {
                    if (type.getName().contains(q.getOrDefault("name", ""))) found.add(type);
                }
                return ok(found);
            }
            case "GET faq/likeFaqDetailsList":
                return ok(faqRows(null, q.getOrDefault("name", "")));
            case "GET store/getGoodsDemoVideo":
                return ok(videos);
            case "GET store/getCarousel":
                return ok(banners.getOrDefault(String.valueOf(q.get("country")), new ArrayList<>()));
            case "GET store/getGoodsClassify":
                return ok(categories.getOrDefault(String.valueOf(q.get("country")), new ArrayList<>()));
            case "GET store/getSeckill": {
                PurchRestrictionBean sale = new PurchRestrictionBean();
                sale.setCurrentTime(String.valueOf(System.currentTimeMillis()));
                List<SeckillDtoBean> list = new ArrayList<>();
                for (Good good : goods) {
                    if (good.bean.getRushStartTime() != null && good.country.equals(q.get("country"))) list.add(good.bean);
                }
                sale.setSeckillDtoList(list);
                return ok(sale);
            }
            case "GET store/getGoodsAll": {
                List<SeckillDtoBean> list = new ArrayList<>();
                for (Good good : goods) {
                    if ((q.get("country") == null || good.country.equals(q.get("country")))
                            && (q.get("name") == null || good.bean.getName().toLowerCase(Locale.ROOT).contains(q.get("name").toLowerCase(Locale.ROOT)))) {
                        list.add(good.bean);
                    }
                }
                return ok(page(list, q));
            }
            case "GET chat/messages":
                return ok(chat.history(uuid));
            case "GET files/token": {
                QiniuTokenBean token = new QiniuTokenBean();
                token.setHost(url() + "files/");
                // Shaped as the upload library reads it: access key, signature, URL-safe Base64 policy.
                String policy = "{\"scope\":\"chat\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
                token.setToken("appserver:" + MD5Utils.md5(policy + secret) + ":"
                        + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
                uploadTokens.put(token.getToken(), uid);
                return ok(token);
            }
            case "GET ws/servers":
                return ok("127.0.0.1:" + chat.getPort());
            case "POST buriedPoint/dash": {
                DashVo count = gson.fromJson(body, DashVo.class);
                dash.merge(count.getType() + ":" + count.getAttributeId(), count.getNumber(), Integer::sum);
                return ok("success");
            }
            default:
                return paramApi(call, parts, q, body, uid);
        }
    }

    /** Endpoints with ids in their path. */
    private Object[] paramApi(String call, String[] parts, Map<String, String> q, String body, String uid) {
        String method = call.substring(0, call.indexOf(' '));
        String path = call.substring(method.length() + 1);
        if (path.matches("users/getInfoByUserId/[^/]+")) {
            UserInfoVo user = users.get(parts[2]);
            if (user == null) return fail("404", "No such user");
            MyFeUserInfoBean info = new MyFeUserInfoBean();
            info.setUserName(user.getUserName());
            info.setEmail(user.getEmail());
            info.setGender(user.getGender());
            info.setBirthday(user.getBirthday());
            AppUserinfoUpdateVo profile = profiles.get(parts[2]);
            if (profile != null) {
                info.setGender(profile.getGender());
                info.setBirthday(String.valueOf(profile.getBirthday()));
            }
            info.setUuid(uuids.get(parts[2]));
            return ok(info);
        }
        if (path.matches("appVersion/getNewVersion/[^/]+")) {
            UpdateBean latest = null;
            for (UpdateBean release : releases) {
                if (release.getAppPlatform().equalsIgnoreCase(parts[2])) latest = release;
            }
            return ok(latest);
        }
        if (path.matches("faq/getFaqDetails/\\d+")) {
            Faq faq = faq(Long.parseLong(parts[2]));
            if (faq == null) return fail("404", "No such question");
            ProblemDetailBean detail = new ProblemDetailBean();
            detail.setAnswer(faq.answer);
            detail.setSolutionType(faq.solutions.get(String.valueOf(uid)));
            return ok(detail);
        }
        if (path.matches("faq/getFaqDetailsByTypeId/\\d+/\\d+")) {
            return ok(faqRows(Long.parseLong(parts[2]), null));
        }
        if (path.matches("faq/faqSolution/\\d+/[01]")) {
            Faq faq = faq(Long.parseLong(parts[2]));
            if (faq == null) return fail("404", "No such question");
            faq.solutions.put(String.valueOf(uid), parts[3]);
            return ok("success");
        }
        if (path.matches("store/getGoodsListByCid/\\d+")) {
            List<SeckillDtoBean> list = new ArrayList<>();
            for (Good good : goods) {
                if (good.bean.getCid() == Long.parseLong(parts[2])) list.add(good.bean);
            }
            return ok(page(list, q));
        }
        if (method.equals("PUT") && path.matches("chat/messages/[^/]+/readed")) {
            chat.markRead(parts[2]);
            return ok(Boolean.TRUE);
        }
        if (path.matches("chat/messages/[^/]+/unread")) {
            return ok(chat.unread(parts[2]));
        }
        if (path.matches("agentusers/[^/]+")) {
            SupportUserInfo agent = agents.get(parts[1]);
            return agent == null ? fail("404", "No such agent") : ok(agent);
        }
        if (method.equals("POST") && path.matches("users/[^/]+/devices/[^/]+/sync")) {
            syncedDevices.put(parts[1] + "/" + parts[3], new ArrayList<>(gson.fromJson(body, new TypeToken<List<DeviceVo>>() { }.getType())));
            return ok("success");
        }
        if (path.matches("buriedPoint/bindingDeviceEmail/[^/]+")) {
            bindingMails.add(uid + "/" + parts[2]);
            return ok("success");
        }
        if (path.matches("users/deviceToken/[^/]+")) {
            deviceTokens.put(String.valueOf(uid), parts[2]);
            return ok("success");
        }
        return null;
    }

    /**
     * A phone change: the code is the one that the vendor cloud sent to the new number; the vendor
     * account and this server's user both take the number.
     */
    private Object[] updatePhone(String phone, String code, String userId) {
        ThingCloudStore.Account account = ThingCloudStore.get().findAccountByUid(userId);
        if (account == null || phone == null) return fail("404", "No such user");
        if (!ThingCloudStore.get().changeMobile(account, phone, code)) return fail("ILLEGAL_VERIFY_CODE", "Wrong verification code");
        UserInfoVo user = users.get(userId);
        if (user != null) user.setUserName(phone);
        return ok("success");
    }

    private UpdateBean latest() {
        return releases.isEmpty() ? null : releases.get(releases.size() - 1);
    }

    private Faq faq(long id) {
        for (Faq faq : faqs) {
            if (faq.row.getId() == id) return faq;
        }
        return null;
    }

    private List<ProblemBean> faqRows(Long typeId, String name) {
        List<ProblemBean> rows = new ArrayList<>();
        for (Faq faq : faqs) {
            if ((typeId == null || faq.typeId == typeId) && (name == null || faq.row.getName().contains(name))) {
                faq.row.setHits(dash.getOrDefault("questionHits:" + faq.row.getId(), 0));
                rows.add(faq.row);
            }
        }
        return rows;
    }

    private static ShopBean page(List<SeckillDtoBean> list, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("pageSize", "20"));
        int from = Math.min(list.size(), (Integer.parseInt(q.getOrDefault("pageNum", "1")) - 1) * size);
        ShopBean shop = new ShopBean();
        shop.setRecords(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        return shop;
    }

    /** The SIM-card platform: getcard tells what it knows of a card, getcode gives its top-up page. */
    private Map<String, Object> telecom(String call, Map<String, String> q) {
        Map<String, Object> answer = new HashMap<>();
        Card card = cards.get(String.valueOf(q.get("iccid")));
        if (card == null || !("getcard".equals(call) || "getcode".equals(call))) {
            answer.put("code", 404);
            answer.put("message", "Unknown card");
            return answer;
        }
        Map<String, Object> data = new HashMap<>();
        if ("getcard".equals(call)) {
            data.put("is_valid", card.valid ? 1 : 0);
            data.put("need_charge", card.needsCharge ? 1 : 0);
            data.put("msg", card.valid ? "valid" : "expired");
        } else {
            String rechargeCode = "r" + ids.incrementAndGet();
            card.rechargeCodes.add(rechargeCode);
            data.put("loginurl", url() + "recharge.html?iccid=" + q.get("iccid") + "&code=" + rechargeCode);
        }
        answer.put("code", 200);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw == null || raw.isEmpty()) return fields;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private BaseResponse<Object> envelope(String code, String msg, Object data) {
        BaseResponse<Object> response = new BaseResponse<>();
        response.setCode(code);
        response.setMsg(msg);
        response.setData(data);
        return response;
    }

    private void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

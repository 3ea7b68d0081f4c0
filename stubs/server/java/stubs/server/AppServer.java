// STAND-IN: the app's web server can't be had here. This is a small working replacement on the JDK's
// own com.sun.net.httpserver, state in memory, seeded from stubs/server/data/content.json.
// It is not part of the app; see stubs/server/README.md for its endpoints and how to start it.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers a fixed table of request paths over both HTTP and HTTPS through one shared handler,
 * using in-memory data loaded from a JSON file at start. The handler tries the exact path, then
 * the prefix up to the last slash; it parses the body into form fields, file parts or a JSON tree,
 * and runs the route while holding the class lock, so the routes change the static maps and lists
 * one at a time. A byte-array reply is sent as a JPEG, a String as HTML and anything else as JSON.
 * A null reply gives 404, and an exception gives "500". User and post ids count up from the
 * highest loaded id, and tick hands out strictly increasing timestamps in seconds.
 */
public final class AppServer {

    /** Distinct users whose spam reports take a post down. */
    static final int SPAM_LIMIT = 2;
    static final String DIR = System.getProperty("stubs.server.dir", "stubs/server");
    static final String KEYSTORE = System.getProperty("stubs.server.keystore", "target/stubs/server.p12");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    static class User {
        int userid, country_index, user_activation, view_count;
        String username, name, mobile, email, password, fb_id, profilepic = "";
        @SerializedName("class") String klass = "12";
    }
    static class Post {   // a question (related_id 0) or an answer to question related_id
        int id, user_id, related_id;
        long timestamp;
        String content, image, url;
        Set<Integer> votes = new HashSet<>();
        Map<Integer, String> reports = new HashMap<>();
    }
    static class Subject { int subject_id; String subject, course; @SerializedName("class") String klass; }
    static class Chapter { int chapter_id, subject_id, chapter_number; String chapter_name; }
    static class Topic { int topic_id, chapter_id; String topic_name; }
    static class Test { String test_id, amount; int chapter_id, level, test_number; JsonArray questions; }
    static class Result { int userid, correct, total; String test_id; long taken_at; }
    static class Content {
        List<User> users; List<Post> posts; List<Subject> subjects; List<Chapter> chapters; List<Topic> topics;
        List<Test> tests; List<Result> results; List<JsonObject> transactions, updates;
    }

    interface Route { Object serve(Req r) throws Exception; }

    /** One request: form fields (or multipart string parts), a JSON body if it is one, file parts. */
    static class Req {
        String path, base;
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JsonElement json;

        /** A form field, else the first value under this key anywhere in the JSON body. */
        String p(String... keys) {
            for (String k : keys) {
                if (form.containsKey(k)) return form.get(k);
                String v = find(json, k);
                if (v != null) return v;
            }
            return null;
        }
        int id(String... keys) { return num(p(keys)); }
    }

    static Content db;
    static long clock;
    static int nextUser, nextPost;
    static final Map<Integer, String[]> pendingOtp = new HashMap<>();   // userid -> {type, value, otp}
    static final Map<Integer, String> lastOtp = new HashMap<>();
    static final Map<Integer, byte[]> pics = new HashMap<>(), images = new HashMap<>();
    static final Map<String, String> gcmTokens = new HashMap<>();
    static final List<String[]> feedback = new ArrayList<>();
    static final Map<String, Route> routes = new LinkedHashMap<>();
    static final SecureRandom random = new SecureRandom();
    private static boolean started;

    // ---- start ----

    /** Starts the stand-in once per JVM (HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443). */
    public static synchronized void start() {
        if (started) return;
        try {
            load();
            SSLContext ssl = SSLContext.getInstance("TLS");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pass = "stubpass".toCharArray();
            try (InputStream in = new FileInputStream(KEYSTORE)) { ks.load(in, pass); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            ssl.init(kmf.getKeyManagers(), null, null);
            // Another test JVM may hold the ports for the length of its run: wait for them.
            for (int tries = 0; ; tries++) {
                HttpServer http = null;
                try {
                    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                    HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                    https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    http.createContext("/", AppServer::handle);
                    https.createContext("/", AppServer::handle);
                    http.start();
                    https.start();
                    break;
                } catch (BindException e) {
                    if (http != null) http.stop(0);
                    if (tries == 0) System.err.println("AppServer: ports 80/443 busy, waiting for them");
                    if (tries == 900) throw e;
                    Thread.sleep(1000);
                }
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("AppServer could not start", e);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("AppServer (stand-in) listening on 127.0.0.1:80 and :443; paths: " + routes.keySet());
    }

    static void load() throws Exception {
        try (Reader in = new FileReader(DIR + "/data/content.json", StandardCharsets.UTF_8)) {
            db = GSON.fromJson(in, Content.class);
        }
        for (Post p : db.posts) { clock = Math.max(clock, p.timestamp); nextPost = Math.max(nextPost, p.id); }
        for (User u : db.users) nextUser = Math.max(nextUser, u.userid);
    }

    // ---- accessors for tests (plumbing, not replies) ----

    /** The last OTP this server issued for the account, or null. */
    public static synchronized String lastOtp(int userid) {
        start();
        return lastOtp.get(userid);
    }

    /** Adds an entry to the top of update.php's list. */
    public static synchronized void addUpdate(String text) {
        start();
        db.updates.add(obj("timestamp", Long.toString(tick()), "update", text));
    }

    /** Records a purchase of the test by the user (shown by transactions.php). */
    public static synchronized void markPaid(int userid, String testId) {
        start();
        Test t = test(testId);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        db.transactions.add(obj("userid", userid, "transaction_id", "TXN" + (1000 + db.transactions.size()), "date", day,
                "description", "Test " + t.test_number + " (" + chapter(t.chapter_id).chapter_name + ")", "amount", t.amount,
                "validity", (Integer.parseInt(day.substring(0, 4)) + 1) + day.substring(4)));
    }

    // ---- routes (path table; the host does not matter) ----

    static {
        routes.put("/apis/verifyemail.php", AppServer::verifyEmail);
        routes.put("/notes/apis/otpverify.php", AppServer::otpVerify);
        routes.put("/visionnotes/apis/reportspam.php", AppServer::reportSpam);
        routes.put("/apis/reportspam.php", AppServer::reportSpam);
        routes.put("/visionnotes/asq/rest_posts/delete.json", AppServer::delete);
        routes.put("/asq/rest_posts/delete.json", AppServer::delete);
        routes.put("/visionnotes/asq/rest_posts/ask.json", AppServer::ask);
        routes.put("/visionnotes/asq/rest_posts/answer.json", AppServer::answer);
        routes.put("/visionnotes/asq/rest_votes/vote/up.json", r -> vote(r, true));
        routes.put("/visionnotes/asq/rest_votes/vote/down.json", r -> vote(r, false));
        routes.put("/visionnotes/asq/rest_posts/displayrecent.json", AppServer::recent);
        routes.put("/visionnotes/asq/rest_posts/view/true/", r -> view(r, num(r.path.replaceAll(".*/|\\.json$", ""))));
        routes.put("/visionnotes/asq/rest_posts/answers.json", r -> view(r, r.id("post_id", "questionid", "question_id")));
        routes.put("/visionnotes/asq/rest_users/view.json", AppServer::userView);
        routes.put("/visionnotes/apis/searchtopic.php", AppServer::searchTopic);
        routes.put("/visionnotes/apis/update.php", r -> reversed(db.updates));
        routes.put("/visionnotes/apis/register.php", AppServer::register);
        routes.put("/visionnotes/apis/questions.php", r -> test(r.p("test_id")) == null ? "0" : test(r.p("test_id")).questions);
        routes.put("/visionnotes/apis/submitresult.php", AppServer::submitResult);
        routes.put("/visionnotes/apis/performance.php", AppServer::performance);
        routes.put("/visionnotes/apis/transactions.php", AppServer::transactions);
        // Mobile billing (WebViewActivity): the stand-in charges nothing and answers unpaid; only markPaid records a purchase.
        routes.put("/visionnotes/apis/billing.php", r -> "<html><body><p>Mobile billing is not available. You have not been charged; the test stays locked.</p></body></html>");
        routes.put("/visionnotes/apis/propic.php", AppServer::proPic);
        routes.put("/visionnotes/apis/feedback.php", AppServer::feedback);
        routes.put("/visionnotes/apis/gcmregister.php", AppServer::gcmRegister);
        routes.put("/visionnotes/pics/", r -> pics.get(num(r.path.replaceAll(".*/|\\.jpg$", ""))));
        routes.put("/visionnotes/images/", r -> images.get(num(r.path.replaceAll(".*/|\\.jpg$", ""))));
    }

    static void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(path);
            if (route == null) route = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
            Object reply = null;
            int code = 200;
            try {
                if (route != null) {
                    Req r = parse(ex, path);
                    synchronized (AppServer.class) { reply = route.serve(r); }
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = "500";
                code = 500;
            }
            byte[] body;
            String type;
            if (reply instanceof byte[]) { body = (byte[]) reply; type = "image/jpeg"; }
            else if (reply instanceof String) { body = ((String) reply).getBytes(StandardCharsets.UTF_8); type = "text/html; charset=UTF-8"; }
            else { body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8); type = "application/json; charset=UTF-8"; }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(reply == null ? 404 : code, body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Req parse(HttpExchange ex, String path) throws Exception {
        Req r = new Req();
        r.path = path;
        r.base = (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host");
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
            String all = new String(raw, StandardCharsets.ISO_8859_1);   // byte-preserving
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) r.files.putIfAbsent(name, value);
                else r.form.putIfAbsent(name, new String(value, StandardCharsets.UTF_8));
            }
            if (r.form.containsKey("data")) r.json = JsonParser.parseString(r.form.get("data"));
        } else {
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            if (body.startsWith("{") || body.startsWith("[")) r.json = JsonParser.parseString(body);
            else for (String kv : body.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.form.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        return r;
    }

    // ---- accounts and OTPs ----

    static Object register(Req r) {
        String mobile = r.p("mobile"), username = r.p("username");
        if (user(u -> u.mobile != null && u.mobile.equals(mobile)) != null) return "-1";
        if (user(u -> u.username.equalsIgnoreCase(username)) != null) return "0";
        User u = new User();
        u.userid = ++nextUser;
        u.username = u.name = username;
        u.mobile = mobile;
        u.email = r.p("email");
        u.password = r.p("password");
        u.country_index = num(r.p("country_index"));
        db.users.add(u);
        return obj("userid", u.userid, "username", u.username);
    }

    /** Issues an OTP for the email or mobile (the form field's name is the type); "5" if another account has it. */
    static Object verifyEmail(Req r) {
        User u = user(r.id("userid"));
        String type = r.form.containsKey("email") ? "email" : r.form.containsKey("mobile") ? "mobile" : null;
        if (u == null || type == null) return "0";
        String value = r.form.get(type);
        if (type.equals("email") ? !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !value.matches("\\+?\\d{10,13}")) return "0";
        if (user(o -> o != u && value.equalsIgnoreCase(type.equals("email") ? o.email : o.mobile)) != null) return "5";
        String otp = String.format("%05d", random.nextInt(100000));
        pendingOtp.put(u.userid, new String[]{type, value, otp});
        lastOtp.put(u.userid, otp);
        return "1";
    }

    /** "1" when the OTP matches the one issued for the account (which is then activated), else "0". */
    static Object otpVerify(Req r) {
        User u = user(r.id("userid"));
        String[] pending = u == null ? null : pendingOtp.get(u.userid);
        if (pending == null || !pending[2].equals(String.valueOf(r.p("otp")).trim())) return "0";
        if (pending[0].equals("email")) u.email = pending[1]; else u.mobile = pending[1];
        u.user_activation = 1;
        pendingOtp.remove(u.userid);
        return "1";
    }

    static Object proPic(Req r) {
        User u = user(r.id("userid"));
        if (u == null) return "0";
        String image = r.p("image");
        if (image == null || image.equals("null")) {
            pics.remove(u.userid);
            u.profilepic = "";
        } else {
            pics.put(u.userid, Base64.getMimeDecoder().decode(image));
            u.profilepic = r.base + "/visionnotes/pics/" + u.userid + ".jpg";
        }
        return obj("profilepic", u.profilepic);
    }

    static Object gcmRegister(Req r) {
        if (r.p("token") == null) return "0";
        gcmTokens.put(String.valueOf(r.p("userid")), r.p("token"));
        return "1";
    }

    static Object feedback(Req r) {
        String text = r.p("feedback");
        if (text == null || text.trim().isEmpty()) return "0";
        feedback.add(new String[]{r.p("userid"), text});
        return "1";
    }

    // ---- Asq: posts, answers, votes, reports ----

    static Object ask(Req r) {
        User u = user(r.id("userid", "user_id"));
        if (u == null) return "0";
        return obj("message", combo(newPost(r, u, 0), u.userid));
    }

    static Object answer(Req r) {
        User u = user(r.id("user_id", "userid"));
        Post q = db.posts.stream().filter(p -> p.id == r.id("related_id") && p.related_id == 0).findFirst().orElse(null);
        if (q == null || u == null) return "500";
        return obj("message", answerItem(newPost(r, u, q.id), u.userid));
    }

    static Post newPost(Req r, User u, int related) {
        Post p = new Post();
        p.id = ++nextPost;
        p.user_id = u.userid;
        p.related_id = related;
        p.content = r.p("content");
        p.timestamp = tick();
        byte[] image = r.files.get("image");
        if (image != null && image.length > 0) {
            images.put(p.id, image);
            p.image = r.base + "/visionnotes/images/" + p.id + ".jpg";
        }
        db.posts.add(p);
        return p;
    }

    static Object vote(Req r, boolean up) {
        Post p = post(r.id("post_id"));
        int uid = r.id("user_id");
        if (p == null) return "3";
        if (user(uid) == null || p.user_id == uid) return "0";
        if (up) p.votes.add(uid); else p.votes.remove(uid);
        return "1";
    }

    static Object reportSpam(Req r) {
        Post p = post(r.id("post_id"));
        int uid = r.id("user_id");
        if (p == null) return "3";
        if (user(uid) == null) return "0";
        if (p.reports.containsKey(uid)) return "2";
        p.reports.put(uid, r.p("reason"));
        if (p.reports.size() >= SPAM_LIMIT) remove(p);
        return "1";
    }

    static Object delete(Req r) {
        Post p = post(r.id("post_id"));
        if (p == null) return "3";
        if (p.user_id != r.id("user_id")) return "0";
        remove(p);
        return "1";
    }

    static void remove(Post p) {
        db.posts.removeIf(o -> o == p || o.related_id == p.id);
        images.remove(p.id);
    }

    /** Questions newer than the feed's last timestamp, oldest first (the app keeps the last one's time). */
    static Object recent(Req r) {
        int viewer = r.id("userid");
        long since = r.p("lastnewsfeedtimestamp") == null ? 0 : Long.parseLong(r.p("lastnewsfeedtimestamp"));
        JsonArray list = new JsonArray();
        db.posts.stream().filter(p -> p.related_id == 0 && p.timestamp > since)
                .sorted((a, b) -> Long.compare(a.timestamp, b.timestamp)).forEach(p -> list.add(combo(p, viewer)));
        return obj("list", list);
    }

    /** One question with its answers (view/true/<id>.json and answers.json). */
    static Object view(Req r, int id) {
        int viewer = r.id("user_id", "userid", "myuserid");
        Post q = post(id);
        JsonObject list = new JsonObject();
        if (q != null && q.related_id == 0) {
            list.add("question", combo(q, viewer));
            JsonArray answers = new JsonArray();
            answersOf(q).forEach(a -> answers.add(answerItem(a, viewer)));
            list.add("answers", answers);
        }
        return obj("list", list);
    }

    static Object userView(Req r) {
        User u = user(r.id("user_id"));
        int viewer = r.id("viewed_by");
        JsonObject list = new JsonObject();
        if (u != null) {
            if (viewer != u.userid) u.view_count++;
            List<Post> questions = db.posts.stream().filter(p -> p.user_id == u.userid && p.related_id == 0).collect(Collectors.toList());
            list.add("User", obj("id", u.userid, "username", u.username, "class", u.klass, "profilepic", u.profilepic,
                    "questioncount", questions.size(),
                    "answercount", db.posts.stream().filter(p -> p.user_id == u.userid && p.related_id != 0).count(),
                    "points", points(u.userid), "score", Math.round(average(results(x -> x.userid == u.userid))),
                    "rank", 1 + db.users.stream().filter(x -> points(x.userid) > points(u.userid)).count(),
                    "view_count", u.view_count));
            JsonArray qs = new JsonArray();
            for (Post q : questions) {
                JsonObject post = combo(q, viewer).getAsJsonObject("Post");
                post.remove("url");
                qs.add(obj("Post", post, "url", q.url));
            }
            list.add("Questions", qs);
        }
        return obj("list", list);
    }

    static JsonObject combo(Post p, int viewer) {
        return obj("Post", obj("id", p.id, "content", p.content, "timestamp", Long.toString(p.timestamp),
                "goodies", p.votes.size(), "ifgoodies", p.votes.contains(viewer), "image", p.image,
                "answers", answersOf(p).size(), "ifanswered", answersOf(p).stream().anyMatch(a -> a.user_id == viewer),
                "url", p.url, "last_edited_timestamp", "0"), "User", userItem(user(p.user_id)));
    }

    static JsonObject answerItem(Post a, int viewer) {
        JsonObject user = userItem(user(a.user_id));
        user.addProperty("url", a.url);
        return obj("Answer", obj("id", a.id, "content", a.content, "timestamp", Long.toString(a.timestamp), "image", a.image,
                "thank", a.votes.size(), "ifthank", a.votes.contains(viewer)), "User", user);
    }

    static JsonObject userItem(User u) {
        return obj("userid", u.userid, "username", u.username, "profilepic", u.profilepic);
    }

    // ---- notes, tests, results ----

    static Object searchTopic(Req r) {
        String term = String.valueOf(r.p("search_term")).trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (Topic t : db.topics) {
            Chapter c = chapter(t.chapter_id);
            Subject s = subject(c.subject_id);
            if (term.isEmpty() || !(t.topic_name + " " + c.chapter_name + " " + s.subject).toLowerCase().contains(term)) continue;
            out.add(obj("topic_id", Integer.toString(t.topic_id), "topic_name", t.topic_name, "chapter_name", c.chapter_name,
                    "subject_name", s.subject));
        }
        return out;
    }

    /** Stores each result; its score is the share of questions the app marked "C" (correct). */
    static Object submitResult(Req r) {
        JsonArray all = JsonParser.parseString(r.p("result")).getAsJsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            Result res = new Result();
            res.userid = num(o.get("userid").getAsString());
            res.test_id = o.get("test_id").getAsString();
            if (user(res.userid) == null || test(res.test_id) == null) return "0";
            for (JsonElement q : o.getAsJsonArray("question")) {
                res.total++;
                if ("C".equals(find(q, "state"))) res.correct++;
            }
            res.taken_at = tick();
            db.results.add(res);
        }
        return "1";
    }

    /** Graph data for place 1 (course), 2 (subject), 3 (chapter), 4 (test); self or friends by fb id. */
    static Object performance(Req r) {
        JsonObject q = JsonParser.parseString(r.p("list")).getAsJsonArray().get(0).getAsJsonObject();
        String key = q.has("test_id") ? "test_id" : q.has("chapter_id") ? "chapter_id" : q.has("subject_id") ? "subject_id" : "course";
        String id = q.get(key).getAsString();
        Predicate<Result> scope = x -> {
            Test t = test(x.test_id);
            Chapter c = chapter(t.chapter_id);
            Subject s = subject(c.subject_id);
            switch (key) {
                case "test_id": return t.test_id.equals(id);
                case "chapter_id": return c.chapter_id == num(id);
                case "subject_id": return s.subject_id == num(id);
                default: return s.course.equals(id) && (!q.has("class") || s.klass.equals(q.get("class").getAsString()));
            }
        };
        JsonArray out = new JsonArray();
        if (q.has("friends")) {
            for (JsonElement f : q.getAsJsonArray("friends")) {
                String fb = f.getAsJsonObject().get("id").getAsString();
                User u = user(x -> fb.equals(x.fb_id));
                if (u == null) continue;
                List<Result> mine = results(x -> x.userid == u.userid && scope.test(x));
                if (mine.isEmpty()) continue;
                JsonObject o = obj("fb_id", fb, "points", mine.stream().mapToInt(x -> x.correct).sum());
                if (key.equals("chapter_id")) o.add("percentage", byLevel(mine));
                else if (key.equals("course")) o.add("subject", bySubject(mine));
                else o.addProperty("percentage", Math.round(average(mine)));
                out.add(o);
            }
            return out;
        }
        int uid = num(q.get("userid").getAsString());
        List<Result> mine = results(x -> x.userid == uid && scope.test(x));
        if (mine.isEmpty()) return out;
        switch (key) {
            case "course": out.add(bySubject(mine)); break;
            case "subject_id":
                mine.stream().map(x -> chapter(test(x.test_id).chapter_id)).distinct()
                        .sorted((a, b) -> a.chapter_number - b.chapter_number).forEach(c -> {
                    out.add(obj("chapter_number", c.chapter_number,
                            "percentage", byLevel(results(x -> mine.contains(x) && test(x.test_id).chapter_id == c.chapter_id))));
                });
                break;
            case "chapter_id":   // the latest result of each test
                mine.stream().map(x -> x.test_id).distinct().forEach(tid -> {
                    List<Result> runs = results(x -> mine.contains(x) && x.test_id.equals(tid));
                    out.add(obj("percentage", Math.round(average(runs.subList(runs.size() - 1, runs.size()))),
                            "test_number", test(tid).test_number, "level_name", LEVELS[test(tid).level - 1]));
                });
                break;
            default:
                for (Result x : mine) out.add(obj("percentage", Math.round(average(List.of(x))),
                        "taken_at", new SimpleDateFormat("dd MMM").format(new Date(x.taken_at * 1000))));
        }
        return out;
    }

    static final String[] LEVELS = {"Beginner", "Medium", "Expert"};

    static JsonArray byLevel(List<Result> rs) {
        JsonObject o = new JsonObject();
        for (int level = 1; level <= 3; level++) {
            int l = level;
            List<Result> at = results(x -> rs.contains(x) && test(x.test_id).level == l);
            if (!at.isEmpty()) o.addProperty(LEVELS[level - 1], Math.round(average(at)));
        }
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static JsonObject bySubject(List<Result> rs) {
        JsonObject o = new JsonObject();
        rs.stream().map(x -> subject(chapter(test(x.test_id).chapter_id).subject_id).subject).distinct().forEach(name ->
                o.addProperty(name, Math.round(average(results(x -> rs.contains(x)
                        && subject(chapter(test(x.test_id).chapter_id).subject_id).subject.equals(name))))));
        return o;
    }

    static Object transactions(Req r) {
        int uid = num(find(JsonParser.parseString(r.p("id")), "userid"));
        JsonArray out = new JsonArray();
        db.transactions.stream().filter(t -> num(t.get("userid").getAsString()) == uid).forEach(out::add);
        return out;
    }

    // ---- lookups ----

    static long tick() { return clock = Math.max(System.currentTimeMillis() / 1000, clock + 1); }
    static User user(int id) { return user(u -> u.userid == id); }
    static User user(Predicate<User> p) { return db.users.stream().filter(p).findFirst().orElse(null); }
    static Post post(int id) { return db.posts.stream().filter(p -> p.id == id).findFirst().orElse(null); }
    static List<Post> answersOf(Post q) { return db.posts.stream().filter(p -> p.related_id == q.id).collect(Collectors.toList()); }
    static Test test(String id) { return db.tests.stream().filter(t -> t.test_id.equals(id)).findFirst().orElse(null); }
    static Chapter chapter(int id) { return db.chapters.stream().filter(c -> c.chapter_id == id).findFirst().orElse(null); }
    static Subject subject(int id) { return db.subjects.stream().filter(s -> s.subject_id == id).findFirst().orElse(null); }
    static List<Result> results(Predicate<Result> p) { return db.results.stream().filter(p).collect(Collectors.toList()); }
    static int points(int uid) { return results(x -> x.userid == uid).stream().mapToInt(x -> x.correct).sum(); }
    static double average(List<Result> rs) { return rs.stream().mapToDouble(x -> 100.0 * x.correct / x.total).average().orElse(0); }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    static JsonArray reversed(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) a.add(list.get(i));
        return a;
    }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return -1; }
    }

    /** The first value under key anywhere in a JSON tree, as text. */
    static String find(JsonElement e, String key) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) return null;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) { String v = find(x, key); if (v != null) return v; }
            return null;
        }
        JsonObject o = e.getAsJsonObject();
        if (o.has(key) && !o.get(key).isJsonNull()) return o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : o.get(key).toString();
        for (Map.Entry<String, JsonElement> x : o.entrySet()) { String v = find(x.getValue(), key); if (v != null) return v; }
        return null;
    }
}

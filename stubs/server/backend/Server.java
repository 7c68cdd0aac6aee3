package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's REST backend (request_url = http://localhost:8080/), for tests and StartApp.
 * It routes by method + path, holds the in-memory store, authenticates by X-Auth-Token and answers JSON.
 * Endpoint areas live in their own classes (CalendarApi, LogApi, ...), registered in the constructor.
 */
public class Server {
    public static final int PORT = 8080;

    /** One endpoint: returns the object to send as JSON (null sends {}); throws ApiError for a 400. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** Answered as status 400 with {"msg": message}, the body HttpHelper shows. */
    public static class ApiError extends RuntimeException {
        public ApiError(String msg) {
            super(msg);
        }
    }

    /** A parsed request: path wildcards, form/query parameters and the caller found by its token. */
    public static class Request {
        final List<String> args = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();
        User user;

        /** The i-th "*" segment of the route. */
        public String arg(int i) {
            return args.get(i);
        }

        public String param(String name) {
            String v = params.get(name);
            if (v == null) throw new ApiError("缺少参数 " + name);
            return v;
        }

        public String opt(String name) {
            return params.get(name);
        }

        /** The caller; a request without a known X-Auth-Token gets a 400. */
        public User user() {
            if (user == null) throw new ApiError("请先登录");
            return user;
        }
    }

    // ---- the store's records (JSON keys = field names; transient fields stay on the server) ----

    public static class User {
        public long id;
        public String phone;
        public String userName;
        public String avatar = "";
        public int userType;                // 0 coach, 1 student
        public String signature = "";
        public Date birthday;
        public int gender;                  // 0 male, 1 female
        public int height;
        public float targetWeight;
        public String address = "";
        public long gymId;
        public String gymName = "";
        public float level;
        public int skillType;
        public transient String password;
        public transient String token;
        public transient int msgCount;      // unread messages, sent by GET log
    }

    /** A friend/coach link as its owner sees it (the app's Friend row). */
    public static class Link {
        public long ownerId;
        public long friendId;
        public int friendType;              // 0 friend, 1 the owner's coach
    }

    /** A booking order (the app's CalendarOrder): userId is the booking student's user id. */
    public static class Order {
        public long id;
        public long userId;
        public long studentId;              // the coach's roster row (Student.id) of the booker, 0 if none
        public int status;                  // 0 waiting, 1 confirmed
        public Date beginTime;
        public Date endTime;
        public transient long coachId;
    }

    /** A row of a coach's student roster (the app's db.entity.Student). */
    public static class Student {
        public long id;
        public long ownerId;                // the coach's user id
        public long userId;                 // the student's user id, 0 while not linked
        public String phone;
        public String name;
        public String remark = "";
        public ClassInfo classInfo;
    }

    public static class ClassInfo {
        public long remainCount;
        public long finishCount;
    }

    /** A lesson (the app's CalendarModel). studentId is the student's user id. */
    public static class Lesson {
        public long id;
        public String title = "";
        public String content = "";
        public int status;
        public long studentId;
        public Date beginTime;
        public Date endTime;
        public int eventType;
        public int remind;
        public long creatorId;
        public transient Comment comment;
        public transient List<Long> parts = new ArrayList<>();
        public transient List<Motion> motions = new ArrayList<>();
        public transient List<SetRow> sets = new ArrayList<>();
    }

    /** The coach's comment on a lesson (the app's ClassComment). */
    public static class Comment {
        public long id;
        public long calendarId;
        public String comment = "";
        public String photos = "";
        public float weight;
        public int spriteScore;
        public int motionScore;
    }

    /** The app's ClassSettingMotion. */
    public static class Motion {
        public long id;
        public long calendarId;
        public long partId;
        public long motionId;
        public String name;
        public int valueType;
    }

    /** The app's ClassSettingSet. */
    public static class SetRow {
        public long id;
        public long calendarId;
        public long partId;
        public long motionId;
        public int weight;
        public int reps;
    }

    // ---- the store ----

    /** One id sequence for every record: lessons and booking orders share it (PUT calendar/time finds either by id). */
    private long lastId;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Student> students = new LinkedHashMap<>();
    final Map<Long, Lesson> lessons = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final List<Link> links = new ArrayList<>();
    // the newest app version, answered by GET down/check
    int versionCode = 10;
    String versionName = "1.3.2";
    String versionUrl = "http://localhost:" + PORT + "/down/app.apk";
    // per-user queues, emptied when the user fetches them
    final Map<Long, List<Object>> studentLogs = new HashMap<>();
    final Map<Long, List<Object>> rosterLogs = new HashMap<>();
    final Map<Long, List<Object>> lessonOperations = new HashMap<>();

    final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;

    public Server() {
        new LogApi(this);
        new CalendarApi(this);
        new UserApi(this);
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    /** Seeds an account (register/login endpoints do the same) and returns it; its token authenticates requests. */
    public synchronized User addUser(String phone, String password, String userName, int userType) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.password = password;
        u.userName = userName;
        u.userType = userType;
        u.token = UUID.randomUUID().toString();
        users.put(u.id, u);
        return u;
    }

    /** Sets the newest app version that GET down/check answers. */
    public synchronized void setVersion(int code, String name, String url) {
        versionCode = code;
        versionName = name;
        versionUrl = url;
    }

    /** Makes the coach the student's coach: a friendType 1 link on the student's side, logged for GET log. */
    public synchronized void linkCoach(long coachId, long studentUserId) {
        Link l = new Link();
        l.ownerId = studentUserId;
        l.friendId = coachId;
        l.friendType = 1;
        links.add(l);
        logRoster(studentUserId, 0, 1, users.get(coachId));
    }

    /** Stores a new or changed booking order with the coach. */
    public synchronized Order saveOrder(Order o) {
        if (o.id == 0) o.id = nextId();
        orders.put(o.id, o);
        return o;
    }

    public synchronized User userByToken(String token) {
        for (User u : users.values()) if (u.token != null && u.token.equals(token)) return u;
        return null;
    }

    /** Stores a new or changed lesson and tells its other party (operation 1 add/update). */
    public synchronized Lesson saveLesson(long actorId, Lesson l) {
        if (l.id == 0) l.id = nextId();
        lessons.put(l.id, l);
        recordLessonOperation(actorId, l, 1);
        return l;
    }

    public synchronized void deleteLesson(long actorId, long lessonId) {
        Lesson l = lessons.remove(lessonId);
        if (l != null) recordLessonOperation(actorId, l, 0);
    }

    /** Queues a lesson change (0 delete, 1 add/update, 2 change, 3 make-up) for the lesson's users other than the actor. */
    public synchronized void recordLessonOperation(long actorId, Lesson l, int operationType) {
        Map<String, Object> op = new LinkedHashMap<>();
        op.put("calendarId", l.id);
        op.put("studentId", l.studentId);
        op.put("operationType", operationType);
        op.put("calendar", l);
        for (long userId : new long[]{l.studentId, l.creatorId}) {
            if (userId != actorId && users.containsKey(userId)) queue(lessonOperations, userId, op);
        }
    }

    /** Queues a change of coach ownerId's roster (0 add, 1 modify, 2 delete) for GET log. */
    public synchronized void logStudent(long ownerId, int operationType, Student s) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("operationType", operationType);
        log.put("student", s);
        queue(studentLogs, ownerId, log);
    }

    /** Queues a change of user ownerId's link to friend (friendType 0 friend, 1 student's coach) for GET log. */
    public synchronized void logRoster(long ownerId, int operationType, int friendType, User friend) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("operationType", operationType);
        log.put("friendId", friend.id);
        log.put("friendType", friendType);
        log.put("userId", ownerId);
        log.put("friend", friend);
        queue(rosterLogs, ownerId, log);
    }

    private static void queue(Map<Long, List<Object>> queues, long userId, Object entry) {
        queues.computeIfAbsent(userId, k -> new ArrayList<>()).add(entry);
    }

    /** Hands out and empties the user's queue. */
    synchronized List<Object> take(Map<Long, List<Object>> queues, long userId) {
        List<Object> l = queues.remove(userId);
        return l == null ? new ArrayList<>() : l;
    }

    // ---- HTTP ----

    /** Registers an endpoint; pattern is a path without slashes at the ends, "*" matches one segment.
     *  The first registered match wins, so register a literal path before a "*" one that also matches it. */
    public void route(String method, String pattern, Handler h) {
        routes.put(method + " " + pattern, h);
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            // some app paths start with "/" and request_url ends with "/": collapse and trim slashes
            // (from the raw request line: URI.getPath() would read "//calendar/..." as a host)
            String[] uri = ex.getRequestURI().toString().split("\\?", 2);
            String path = URLDecoder.decode(uri[0].replace("+", "%2B"), StandardCharsets.UTF_8)
                    .replaceAll("/+", "/").replaceAll("^/|/$", "");
            Request r = new Request();
            Handler h = find(ex.getRequestMethod() + " " + path, r);
            if (h == null) {
                status = 404;
                reply = msg("no route: " + ex.getRequestMethod() + " " + path);
            } else {
                parseForm(uri.length > 1 ? uri[1] : null, r.params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = ex.getRequestBody().readAllBytes();
                if (type != null && type.startsWith("multipart/form-data")) {
                    // file uploads (register head photo, lesson photos): parse the parts here when an issue needs them
                    throw new ApiError("multipart not supported yet");
                }
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
                String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
                synchronized (this) {
                    r.user = token == null ? null : userByToken(token);
                    reply = h.handle(r);
                }
            }
        } catch (ApiError e) {
            status = 400;
            reply = msg(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = msg(String.valueOf(e));
        }
        byte[] out = (reply == null ? "{}" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Handler find(String request, Request r) {
        String[] got = request.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] want = e.getKey().split("/");
            if (want.length != got.length) continue;
            r.args.clear();
            boolean match = true;
            for (int i = 0; i < want.length && match; i++) {
                if (want[i].equals("*")) r.args.add(got[i]);
                else match = want[i].equals(got[i]);
            }
            if (match) return e.getValue();
        }
        return null;
    }

    /** application/x-www-form-urlencoded (loopj's RequestParams), also used for query strings. */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static Map<String, Object> msg(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", text);
        return m;
    }
}

package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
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
    /** The app's date formats: a time ("beginTime", JSON dates) and a day ("calendar/between/{day}/{day}"). */
    static final String TIME = "yyyy-MM-dd HH:mm:ss", DAY = "yyyy-MM-dd";

    /** One endpoint: returns the object to send as JSON (null sends {}); throws ApiError for a 400. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** Answered as status 400 with {"msg": message}, the body HttpHelper shows. */
    public static class ApiError extends RuntimeException {
        /** Sent as "code" beside msg when not 0. */
        int code;

        public ApiError(String msg) {
            super(msg);
        }

        public ApiError(String msg, int code) {
            super(msg);
            this.code = code;
        }
    }

    /** A parsed request: path wildcards, form/query parameters and the caller found by its token. */
    public static class Request {
        final List<String> args = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();
        /** The file parts of a multipart/form-data body, by part name. */
        final Map<String, byte[]> files = new HashMap<>();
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

    /** A friend/coach request (the app's RequestModel); msgType 0 friend, 1 coach asks a student, 3 student asks a coach. */
    public static class FriendRequest {
        public long id;
        public long senderId;
        public long receiverId;
        public int msgType;
        public int status;                  // 0 pending, 1 accepted, 2 rejected
        public int readStatus;
        public String title;
        public String content;
        public Date sendTime = new Date();
        public long srcMsgId;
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
        public long coachScore;
        public transient Comment comment;
        public transient Aerobics aerobics;
        public transient List<PlanPart> parts = new ArrayList<>();
        public transient List<Motion> motions = new ArrayList<>();
        public transient List<SetRow> sets = new ArrayList<>();
        public transient List<StudentComment> studentComments = new ArrayList<>();

        /** Whether the user is the lesson's student or creator. */
        boolean involves(long userId) {
            return studentId == userId || creatorId == userId;
        }

        /** The plan as the app's ClassSettingForm: parts, motions, sets. */
        Map<String, Object> plan() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("parts", parts);
            m.put("motions", motions);
            m.put("sets", sets);
            return m;
        }

        /** The lesson as the app's CalendarCommentForm: calendar, comment and the plan. */
        Map<String, Object> form() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("calendar", this);
            m.put("comment", comment);
            m.putAll(plan());
            return m;
        }
    }

    /** A student's confirmation of a lesson the coach finished (the app's StudentComment). */
    public static class StudentComment {
        public long calendarId;
        public long userId;
        public int score;
        public String comment;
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

    /** A lesson's aerobic setting (the app's O2): PUT calendar/modify/aerobics. */
    public static class Aerobics {
        public int isOpen;
        public long motionId;
        public int sportTimes;
        public int heartQuotiety;
        public int status;
    }

    /** The app's ClassSettingPart. */
    public static class PlanPart {
        public long partId;
        public String name;
        public long calendarId;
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

    /** A user's own motion category (the app's CustomPart); ids from 10000 up, clear of motion.db's. */
    public static class Part {
        public long id;
        public String name;
        public transient long ownerId;
    }

    /** A user's own motion (the app's CustomMotion) in part partId. */
    public static class CustomMotion {
        public long id;
        public long partId;
        public String name;
        public int type;
        public int valueType;
        public int defaultValue;
        public int defaultTimes;
        public transient long ownerId;
    }

    /** A gym that POST gym/keyword finds by name. */
    public static class Gym {
        public long id;
        public String name;
        public double longitude;
        public double latitude;
    }

    /** A photo of a user's album (GET personphoto/by/user/...). */
    public static class Photo {
        public long id;
        public String path;
        public transient long userId;
        public transient Date createTime = new Date();   // the day GET user/photos files it under
    }

    /** A weight the user recorded (registration, lessons); GET user/weight/history answers them. */
    public static class Weight {
        public transient long userId;
        public Date time;
        public float weight;
    }

    /** A body composition record of a student (the app's InbodyItem). */
    public static class Inbody {
        public long id;
        public long studentId;
        public long userId;
        public String createDate;
        public String recordDate;
        public float weight, waistGirth, hipline, chest, bodyFat, shank, upHip, sMuscleWeight, fatMass, thighs;
        public String bmetabolism;
    }

    // ---- the store ----

    /** One id sequence for every record: lessons and booking orders share it (PUT calendar/time finds either by id). */
    private long lastId;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Student> students = new LinkedHashMap<>();
    final Map<Long, Lesson> lessons = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final List<Link> links = new ArrayList<>();
    // a coach's profile: skill ids (1..6), certificates ({id, name, path}), score; star students (roster row ids)
    final Map<Long, List<Integer>> skills = new HashMap<>();
    final Map<Long, List<Map<String, Object>>> certificates = new HashMap<>();
    final Map<Long, Integer> scores = new HashMap<>();
    final List<Long> famousStudents = new ArrayList<>();
    final List<Photo> photos = new ArrayList<>();
    final List<Weight> weights = new ArrayList<>();
    final Map<Long, Inbody> inbodies = new LinkedHashMap<>();
    final Map<Long, Gym> gyms = new LinkedHashMap<>();
    // custom parts and motions, numbered from 10000 by nextCustomId
    private long lastCustomId = 9999;
    public final Map<Long, Part> customParts = new LinkedHashMap<>();
    public final Map<Long, CustomMotion> customMotions = new LinkedHashMap<>();
    // the SMS code GET user/verify made for each phone (the text message a test reads)
    public final Map<String, String> verifyCodes = new HashMap<>();
    // uploaded files by name, served back by GET files/{name}
    final Map<String, byte[]> uploads = new HashMap<>();
    // the newest app version, answered by GET down/check
    int versionCode = 10;
    String versionName = "1.3.2";
    String versionUrl = url("down/app.apk");
    // per-user queues, emptied when the user fetches them
    final Map<Long, List<Object>> studentLogs = new HashMap<>();
    final Map<Long, List<Object>> rosterLogs = new HashMap<>();
    final Map<Long, List<Object>> lessonOperations = new HashMap<>();
    // friend/coach requests (POST friend/request), kept for their receiver
    final List<FriendRequest> requests = new ArrayList<>();

    final Gson gson = new GsonBuilder().setDateFormat(TIME).serializeNulls().create();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;

    public Server() {
        new LogApi(this);
        new CalendarApi(this);
        new UserApi(this);
        new CoachApi(this);
        new StatApi(this);
        new LessonApi(this);
        new RegisterApi(this);
        new ProfileApi(this);
        new CoachLessonApi(this);
        new PhotoApi(this);
        new BookingApi(this);
        new MotionApi(this);
        new FriendApi(this);
        route("GET", "files/*", r -> uploads.get(r.arg(0)));
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    public synchronized long nextCustomId() {
        return ++lastCustomId;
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

    /** Seeds a gym for POST gym/keyword. */
    public synchronized Gym addGym(String name, double longitude, double latitude) {
        Gym g = new Gym();
        g.id = nextId();
        g.name = name;
        g.longitude = longitude;
        g.latitude = latitude;
        gyms.put(g.id, g);
        return g;
    }

    /** Keeps an uploaded file and returns the URL that GET files/{name} serves it at. */
    public synchronized String keepFile(byte[] data, String extension) {
        String name = nextId() + "." + extension;
        uploads.put(name, data);
        return url("files/" + name);
    }

    /** Adds a skill (1..6) and certificates (name, image URL pairs) to a coach's profile. */
    public synchronized void addSkills(long userId, int... skillIds) {
        for (int id : skillIds) skills.computeIfAbsent(userId, k -> new ArrayList<>()).add(id);
    }

    public synchronized void addCertificate(long userId, String name, String path) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", nextId());
        c.put("name", name);
        c.put("path", path);
        certificates.computeIfAbsent(userId, k -> new ArrayList<>()).add(c);
    }

    public synchronized void setScore(long userId, int score, float level) {
        scores.put(userId, score);
        users.get(userId).level = level;
    }

    /** Puts the user on the coach's roster and returns the roster row. */
    synchronized Student addStudent(long coachId, User student) {
        Student s = new Student();
        s.id = nextId();
        s.ownerId = coachId;
        s.userId = student.id;
        s.phone = student.phone;
        s.name = student.userName;
        students.put(s.id, s);
        return s;
    }

    /** Puts the user on the coach's roster as a star student and returns the roster row. */
    public synchronized Student addFamousStudent(long coachId, User student) {
        Student s = addStudent(coachId, student);
        famousStudents.add(s.id);
        return s;
    }

    public synchronized Photo addPhoto(long userId, String path) {
        Photo p = new Photo();
        p.id = nextId();
        p.userId = userId;
        p.path = path;
        photos.add(p);
        return p;
    }

    /** Keeps a weight the user recorded at that time. */
    public synchronized void addWeight(long userId, Date time, float weight) {
        Weight w = new Weight();
        w.userId = userId;
        w.time = time;
        w.weight = weight;
        weights.add(w);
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

    /** The booking orders the user made. */
    public synchronized List<Order> ordersOf(long userId) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId == userId) l.add(o);
        return l;
    }

    public synchronized User userByToken(String token) {
        for (User u : users.values()) if (u.token != null && u.token.equals(token)) return u;
        return null;
    }

    synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    /** The user with the id; else a 400. */
    synchronized User user(long id) {
        User u = users.get(id);
        if (u == null) throw new ApiError("用户不存在");
        return u;
    }

    /** The user JSON the user itself gets: with its token. */
    JsonObject ownJson(User u) {
        JsonObject json = gson.toJsonTree(u).getAsJsonObject();
        json.addProperty("token", u.token);
        return json;
    }

    /** The user's photos, oldest first. */
    synchronized List<Photo> photosOf(long userId) {
        List<Photo> l = new ArrayList<>();
        for (Photo p : photos) if (p.userId == userId) l.add(p);
        return l;
    }

    /** Recorded weights and lesson weights of the user, oldest first. */
    synchronized List<Weight> weightsOf(long userId) {
        List<Weight> ws = new ArrayList<>();
        for (Weight w : weights) if (w.userId == userId) ws.add(w);
        for (Lesson l : lessons.values()) {
            if (l.studentId != userId || l.comment == null || l.comment.weight <= 0) continue;
            Weight w = new Weight();
            w.time = l.beginTime;
            w.weight = l.comment.weight;
            ws.add(w);
        }
        ws.sort(Comparator.comparing(w -> w.time));
        return ws;
    }

    /** Stores a new or changed lesson and tells its other party (operation 1 add/update). */
    public synchronized Lesson saveLesson(long actorId, Lesson l) {
        if (l.id == 0) l.id = nextId();
        lessons.put(l.id, l);
        recordLessonOperation(actorId, l, 1);
        return l;
    }

    public synchronized Lesson lesson(long id) {
        return lessons.get(id);
    }

    /** The lesson with the id, if the caller is its student or creator; else a 400. */
    synchronized Lesson myLesson(Request r, String id) {
        long me = r.user().id;
        Lesson l = lessons.get(Long.parseLong(id));
        if (l == null || !l.involves(me)) throw new ApiError("课程不存在");
        return l;
    }

    /** The student's past lessons (only those the coach created if coachId is not 0), oldest first. */
    synchronized List<Lesson> pastLessons(long studentId, long coachId) {
        List<Lesson> ls = new ArrayList<>();
        Date now = new Date();
        for (Lesson l : lessons.values()) {
            if (l.studentId == studentId && (coachId == 0 || l.creatorId == coachId) && l.beginTime.before(now)) ls.add(l);
        }
        ls.sort(Comparator.comparing(l -> l.beginTime));
        return ls;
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
                    parseMultipart(type.substring(type.indexOf("boundary=") + 9), body, r);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), r.params);
                }
                String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
                synchronized (this) {
                    r.user = token == null ? null : userByToken(token);
                    reply = h.handle(r);
                }
            }
        } catch (ApiError e) {
            status = 400;
            reply = msg(e.getMessage());
            if (e.code != 0) ((Map<String, Object>) reply).put("code", e.code);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = msg(String.valueOf(e));
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply
                : (reply == null ? "{}" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream"
                : "application/json; charset=utf-8");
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

    /** multipart/form-data (loopj sends it when a File is put): text parts go to params, file parts to files. */
    private static void parseMultipart(String boundary, byte[] body, Request r) {
        // ISO-8859-1 maps each byte to one char, so file bytes survive the split
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(name, value);
            else r.params.put(name, new String(value, StandardCharsets.UTF_8));
        }
    }

    static Map<String, Object> msg(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", text);
        return m;
    }

    /** {"success": true}. */
    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        return m;
    }

    /** The URL this server answers the path at. */
    static String url(String path) {
        return "http://localhost:" + PORT + "/" + path;
    }

    /** The items start.. (at most limit of them) of the list. */
    static <T> List<T> page(List<T> all, String start, String limit) {
        int from = Math.min(Integer.parseInt(start), all.size());
        return all.subList(from, Math.min(from + Integer.parseInt(limit), all.size()));
    }

    /** A page counted from the end: the (at most limit) items before the last start ones, in list order. */
    static <T> List<T> lastPage(List<T> all, String start, String limit) {
        int to = Math.max(0, all.size() - Integer.parseInt(start));
        return all.subList(Math.max(0, to - Integer.parseInt(limit)), to);
    }

    static Date parseTime(String text) {
        return parse(TIME, text, "时间格式错误: ");
    }

    static Date parseDay(String text) {
        return parse(DAY, text, "日期格式错误: ");
    }

    private static Date parse(String pattern, String text, String error) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new ApiError(error + text);
        }
    }

    static String format(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }
}

package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the backend stand-in (see Server): A coach's page (profile, score, star students, album), a star student's page, ending a coach/friend link, log out. */
class CoachApi {
    private final Server s;

    CoachApi(Server s) {
        this.s = s;
        s.route("GET", "user/my/score", this::score);
        s.route("GET", "user/loginOut/*", r -> {
            r.user().token = null;
            return null;
        });
        s.route("GET", "user/*/coach/info", this::coachInfo);
        s.route("GET", "student/famous/by/user/*/*/*", this::famousList);
        s.route("GET", "personphoto/by/user/*/*/*", r -> {
            r.user();
            List<Object> reply = new ArrayList<>();
            for (Server.Photo p : s.photos) if (p.userId == Long.parseLong(r.arg(0))) reply.add(p);
            return page(reply, r.arg(1), r.arg(2));
        });
        s.route("GET", "student/famous/*", this::famous);
        s.route("GET", "user/*/calendar/coach/*/*/*", this::recentLessons);
        s.route("DELETE", "student/coach/*", r -> unlink(r, 1));
        s.route("DELETE", "friend/*", r -> unlink(r, 0));
    }

    private Object score(Server.Request r) {
        Server.User u = r.user();
        int score = s.scores.getOrDefault(u.id, 0);
        JsonObject reply = new JsonObject();
        reply.addProperty("score", score);
        reply.addProperty("recentScore", score);
        reply.addProperty("level", u.level);
        reply.addProperty("identified", s.certificates.containsKey(u.id) ? 1 : 0);
        return reply;
    }

    private Object coachInfo(Server.Request r) {
        r.user();
        Server.User coach = s.users.get(Long.parseLong(r.arg(0)));
        if (coach == null) throw new Server.ApiError("用户不存在");
        List<Object> skills = new ArrayList<>();
        for (int id : s.skills.getOrDefault(coach.id, new ArrayList<>())) skills.add(Map.of("skillId", id));
        JsonObject reply = s.gson.toJsonTree(coach).getAsJsonObject();
        reply.add("skills", s.gson.toJsonTree(skills));
        reply.add("certificates", s.gson.toJsonTree(s.certificates.getOrDefault(coach.id, new ArrayList<>())));
        return reply;
    }

    /** The coach's star students with their body data. */
    private Object famousList(Server.Request r) {
        r.user();
        long coachId = Long.parseLong(r.arg(0));
        List<Object> reply = new ArrayList<>();
        for (long id : s.famousStudents) {
            Server.Student st = s.students.get(id);
            if (st == null || st.ownerId != coachId) continue;
            Server.User u = s.users.get(st.userId);
            List<Server.Weight> ws = weights(s, st.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", st.id);
            m.put("userId", st.userId);
            m.put("ownerId", st.ownerId);
            m.put("name", st.name);
            m.put("phone", st.phone);
            m.put("remark", st.remark);
            m.put("birthday", u.birthday);
            m.put("avatar", u.avatar);
            m.put("height", u.height);
            m.put("weight", ws.isEmpty() ? 0 : ws.get(ws.size() - 1).weight);
            m.put("targetWeight", u.targetWeight);
            m.put("type", 1);
            m.put("deleted", 0);
            m.put("classInfo", st.classInfo);
            reply.add(m);
        }
        return page(reply, r.arg(1), r.arg(2));
    }

    /** A star student: weights, album, latest lesson with the coach and its plan. */
    private Object famous(Server.Request r) {
        r.user();
        Server.Student st = s.students.get(Long.parseLong(r.arg(0)));
        if (st == null || !s.famousStudents.contains(st.id)) throw new Server.ApiError("学员不存在");
        List<Object> weights = new ArrayList<>();
        for (Server.Weight w : weights(s, st.userId)) weights.add(Map.of("time", s.gson.toJsonTree(w.time).getAsString(), "weight", w.weight));
        Collections.reverse(weights); // newest first: the chart reverses them
        List<String> photos = new ArrayList<>();
        for (Server.Photo p : s.photos) if (p.userId == st.userId) photos.add(p.path);
        List<Server.Lesson> lessons = lessons(st.userId, st.ownerId);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("weights", weights);
        reply.put("photos", photos);
        if (!lessons.isEmpty()) {
            Server.Lesson last = lessons.get(lessons.size() - 1);
            reply.put("calendar", last);
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("parts", parts(last));
            setting.put("motions", last.motions);
            setting.put("sets", last.sets);
            reply.put("setting", setting);
        }
        return reply;
    }

    /** The student's latest lessons with the coach, oldest first, each with comment and plan. */
    private Object recentLessons(Server.Request r) {
        r.user();
        List<Server.Lesson> all = lessons(Long.parseLong(r.arg(0)), Long.parseLong(r.arg(1)));
        int start = Integer.parseInt(r.arg(2));
        int to = Math.max(0, all.size() - start);
        List<Object> reply = new ArrayList<>();
        for (Server.Lesson l : all.subList(Math.max(0, to - Integer.parseInt(r.arg(3))), to)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("calendar", l);
            item.put("comment", l.comment);
            item.put("parts", parts(l));
            item.put("motions", l.motions);
            item.put("sets", l.sets);
            reply.add(item);
        }
        return reply;
    }

    /** Ends the caller's link to the user (type 1: my coach, 0: a friend, both sides) and logs it for GET log. */
    private Object unlink(Server.Request r, int friendType) {
        Server.User me = r.user();
        Server.User other = s.users.get(Long.parseLong(r.arg(0)));
        boolean found = false;
        for (Server.Link l : new ArrayList<>(s.links)) {
            if (l.friendType != friendType) continue;
            if (l.ownerId == me.id && l.friendId == other.id) {
                s.links.remove(l);
                s.logRoster(me.id, 2, friendType, other);
                found = true;
            } else if (friendType == 0 && l.ownerId == other.id && l.friendId == me.id) {
                s.links.remove(l);
                s.logRoster(other.id, 2, 0, me);
            }
        }
        if (!found) throw new Server.ApiError(friendType == 1 ? "TA不是你的教练" : "TA不是你的好友");
        return null;
    }

    /** Recorded weights and lesson weights of the user, oldest first. */
    static List<Server.Weight> weights(Server s, long userId) {
        List<Server.Weight> ws = new ArrayList<>();
        for (Server.Weight w : s.weights) if (w.userId == userId) ws.add(w);
        for (Server.Lesson l : s.lessons.values()) {
            if (l.studentId != userId || l.comment == null || l.comment.weight <= 0) continue;
            Server.Weight w = new Server.Weight();
            w.time = l.beginTime;
            w.weight = l.comment.weight;
            ws.add(w);
        }
        ws.sort(Comparator.comparing(w -> w.time));
        return ws;
    }

    /** The student's past lessons created by the coach, oldest first. */
    private List<Server.Lesson> lessons(long studentId, long coachId) {
        List<Server.Lesson> ls = new ArrayList<>();
        Date now = new Date();
        for (Server.Lesson l : s.lessons.values()) {
            if (l.studentId == studentId && l.creatorId == coachId && l.beginTime.before(now)) ls.add(l);
        }
        ls.sort(Comparator.comparing(l -> l.beginTime));
        return ls;
    }

    private static List<Object> parts(Server.Lesson l) {
        List<Object> parts = new ArrayList<>();
        for (long partId : l.parts) parts.add(Map.of("partId", partId, "calendarId", l.id));
        return parts;
    }

    static List<Object> page(List<Object> all, String start, String limit) {
        int from = Math.min(Integer.parseInt(start), all.size());
        return all.subList(from, Math.min(from + Integer.parseInt(limit), all.size()));
    }
}

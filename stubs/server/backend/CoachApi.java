/*
 * Registers routes on the shared Server for a coach's page, scores, star students, album, recent
 * lessons, logout and ending coach or friend links; each handler first calls r.user(), then reads
 * Server's in-memory maps and builds a JsonObject or map. Paged lists go through Server.page, or
 * Server.lastPage for recent lessons, with the start and limit path args. unlink walks a copy of
 * s.links, removes matches and queues roster logs for GET log; a friend link is also removed from
 * the other side, and an ApiError results when none of the caller's own links matched.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the backend stand-in (see Server): A coach's page (profile, score, star students, album), a star student's page, ending a coach/friend link, log out. */
class CoachApi {
    private final Server s;

    CoachApi(Server s) {
        this.s = s;
        s.route("GET", "user/my/score", r -> score(r.user()));
        s.route("GET", "user/*/score", r -> {
            r.user();
            return score(s.user(Long.parseLong(r.arg(0))));
        });
        s.route("GET", "user/loginOut/*", r -> {
            r.user().token = null;
            return null;
        });
        s.route("GET", "user/*/coach/info", this::coachInfo);
        s.route("GET", "student/famous/by/user/*/*/*", this::famousList);
        s.route("GET", "personphoto/by/user/*/*/*", r -> {
            r.user();
            return Server.page(s.photosOf(Long.parseLong(r.arg(0))), r.arg(1), r.arg(2));
        });
        s.route("GET", "student/famous/*", this::famous);
        s.route("GET", "user/*/calendar/coach/*/*/*", this::recentLessons);
        s.route("DELETE", "student/coach/*", r -> unlink(r, 1));
        s.route("DELETE", "friend/*", r -> unlink(r, 0));
    }

    /** The user's score, star level and whether a certificate is on file. */
    private Object score(Server.User u) {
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
        Server.User coach = s.user(Long.parseLong(r.arg(0)));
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
            List<Server.Weight> ws = s.weightsOf(st.userId);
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
            m.put("classInfo", classInfo(st));
            reply.add(m);
        }
        return Server.page(reply, r.arg(1), r.arg(2));
    }

    /** The student's lessons with the roster's coach: finished ones and those still to do. */
    private Server.ClassInfo classInfo(Server.Student st) {
        Server.ClassInfo c = new Server.ClassInfo();
        for (Server.Lesson l : s.lessons.values()) {
            if (l.studentId != st.userId || l.creatorId != st.ownerId) continue;
            if (l.status > 0) c.finishCount++;
            else c.remainCount++;
        }
        return c;
    }

    /** A star student: weights, album, latest lesson with the coach and its plan. */
    private Object famous(Server.Request r) {
        r.user();
        Server.Student st = s.students.get(Long.parseLong(r.arg(0)));
        if (st == null || !s.famousStudents.contains(st.id)) throw new Server.ApiError("学员不存在");
        List<Object> weights = new ArrayList<>();
        for (Server.Weight w : s.weightsOf(st.userId)) weights.add(Map.of("time", Server.format(Server.TIME, w.time), "weight", w.weight));
        Collections.reverse(weights); // newest first: the chart reverses them
        List<String> photos = new ArrayList<>();
        for (Server.Photo p : s.photosOf(st.userId)) photos.add(p.path);
        List<Server.Lesson> lessons = s.pastLessons(st.userId, st.ownerId);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("weights", weights);
        reply.put("photos", photos);
        if (!lessons.isEmpty()) {
            Server.Lesson last = lessons.get(lessons.size() - 1);
            reply.put("calendar", last);
            reply.put("setting", last.plan());
        }
        return reply;
    }

    /** The student's latest lessons with the coach, oldest first, each with comment and plan. */
    private Object recentLessons(Server.Request r) {
        r.user();
        List<Server.Lesson> all = s.pastLessons(Long.parseLong(r.arg(0)), Long.parseLong(r.arg(1)));
        List<Object> reply = new ArrayList<>();
        for (Server.Lesson l : Server.lastPage(all, r.arg(2), r.arg(3))) reply.add(l.form());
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
}

package backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the backend stand-in (see Server): Friend/coach requests, finding people (by id, phone, contacts), ending a coach's roster row, a user's lesson history. */
class FriendApi {
    private final Server s;

    FriendApi(Server s) {
        this.s = s;
        s.route("POST", "friend/request", this::send);
        s.route("GET", "friend/requests/read/*/*", this::inbox);
        s.route("DELETE", "friend/request/clean", r -> {
            s.requests.removeIf(q -> q.receiverId == r.user().id);
            return null;
        });
        s.route("PUT", "friend/request/agree/*", this::agree);
        s.route("PUT", "friend/request/reject/*", r -> {
            received(r).status = 2;
            return null;
        });
        s.route("GET", "user/phone/*", r -> {
            r.user();
            Server.User u = s.userByPhone(r.arg(0));
            if (u == null) throw new Server.ApiError("该手机号还没有注册");
            return profile(u);
        });
        s.route("GET", "user/*", r -> {
            r.user();
            return profile(s.user(Long.parseLong(r.arg(0))));
        });
        s.route("POST", "friend/contacts/check/json", this::contacts);
        s.route("DELETE", "student/*", this::deleteStudent);
        s.route("GET", "user/*/calendar/all/*/*/*", r -> history(Long.parseLong(r.arg(0)), 0, r.arg(1), r.arg(2), true));
        s.route("GET", "user/*/mark/calendar/all/*/*/*", r -> {
            Server.Student st = s.students.get(Long.parseLong(r.arg(0)));
            if (st == null) throw new Server.ApiError("学员不存在");
            return history(st.userId, st.ownerId, r.arg(1), r.arg(2), r.arg(3).equals("0"));
        });
        s.route("GET", "user/load/*/calendar/coach/*/*/*/*", r -> history(Long.parseLong(r.arg(0)),
                Long.parseLong(r.arg(1)), r.arg(2), r.arg(3), r.arg(4).equals("desc")));
    }

    /** Stores the caller's request for the receiver, who sees it in the inbox and as unread count in GET log. */
    private Object send(Server.Request r) {
        Server.User me = r.user();
        Server.User to = s.user(Long.parseLong(r.param("receiverId")));
        if (to.id == me.id) throw new Server.ApiError("不能添加自己");
        Server.FriendRequest q = new Server.FriendRequest();
        q.id = s.nextId();
        q.senderId = me.id;
        q.receiverId = to.id;
        q.msgType = Integer.parseInt(r.param("msgType"));
        q.content = r.param("content");
        q.title = me.userName + (q.msgType == 0 ? "的好友申请" : q.msgType == 1 ? "邀请你成为Ta的学员" : "请你做Ta的教练");
        s.requests.add(q);
        to.msgCount++;
        return q;
    }

    /** The caller's received requests, newest first; they count as read from now on. */
    private Object inbox(Server.Request r) {
        Server.User me = r.user();
        List<Server.FriendRequest> mine = new ArrayList<>();
        for (Server.FriendRequest q : s.requests) {
            if (q.receiverId != me.id) continue;
            q.readStatus = 1;
            mine.add(0, q);
        }
        me.msgCount = 0;
        return Server.page(mine, r.arg(0), r.arg(1));
    }

    /** Links the two by the request's type: 0 friends, 1 the sender becomes my coach, 3 I become the sender's coach. */
    private Object agree(Server.Request r) {
        Server.FriendRequest q = received(r);
        Server.User me = r.user(), sender = s.users.get(q.senderId);
        if (q.msgType == 0) {
            if (linked(me.id, sender.id, 0)) throw new Server.ApiError("已经是好友");
            friend(me, sender);
            friend(sender, me);
        } else if (q.msgType == 1 || q.msgType == 3) {
            Server.User coach = q.msgType == 1 ? sender : me, student = q.msgType == 1 ? me : sender;
            for (Server.Link l : s.links) {
                if (l.ownerId == student.id && l.friendType == 1) throw new Server.ApiError("已经有教练了");
            }
            s.linkCoach(coach.id, student.id);
            s.logStudent(coach.id, 0, s.addStudent(coach.id, student));
        }
        q.status = 1;
        return null;
    }

    /** A still pending request sent to the caller. */
    private Server.FriendRequest received(Server.Request r) {
        for (Server.FriendRequest q : s.requests) {
            if (q.id != Long.parseLong(r.arg(0)) || q.receiverId != r.user().id) continue;
            if (q.status != 0) throw new Server.ApiError("申请已经处理过了");
            return q;
        }
        throw new Server.ApiError("申请不存在");
    }

    private void friend(Server.User owner, Server.User other) {
        Server.Link l = new Server.Link();
        l.ownerId = owner.id;
        l.friendId = other.id;
        s.links.add(l);
        s.logRoster(owner.id, 0, 0, other);
    }

    private boolean linked(long ownerId, long friendId, int friendType) {
        for (Server.Link l : s.links) {
            if (l.ownerId == ownerId && l.friendId == friendId && l.friendType == friendType) return true;
        }
        return false;
    }

    /** The user as others see it, with the next lesson they take or give. */
    private JsonObject profile(Server.User u) {
        JsonObject reply = s.gson.toJsonTree(u).getAsJsonObject();
        Server.Lesson next = null;
        for (Server.Lesson l : s.lessons.values()) {
            if (l.involves(u.id) && l.beginTime.after(new Date())
                    && (next == null || l.beginTime.before(next.beginTime))) next = l;
        }
        if (next != null) reply.add("recentCalendar", s.gson.toJsonTree(next));
        return reply;
    }

    /** Which of the sent numbers (JSON array "phones") are users, each with whether it is already my friend. */
    private Object contacts(Server.Request r) {
        Server.User me = r.user();
        List<String> phones = s.gson.fromJson(r.param("phones"), new TypeToken<List<String>>() {}.getType());
        List<Object> reply = new ArrayList<>();
        for (Server.User u : s.users.values()) {
            if (u.id == me.id || !phones.contains(u.phone)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("phone", u.phone);
            m.put("userId", u.id);
            m.put("friend", linked(me.id, u.id, 0) || linked(me.id, u.id, 1));
            reply.add(m);
        }
        return reply;
    }

    /** Removes a coach's roster row (by the coach or the student), ending the student's coach link. */
    private Object deleteStudent(Server.Request r) {
        Server.User me = r.user();
        Server.Student st = s.students.get(Long.parseLong(r.arg(0)));
        if (st == null || (st.ownerId != me.id && st.userId != me.id)) throw new Server.ApiError("学员不存在");
        s.students.remove(st.id);
        s.logStudent(st.ownerId, 2, st);
        if (s.links.removeIf(l -> l.ownerId == st.userId && l.friendId == st.ownerId && l.friendType == 1)) {
            s.logRoster(st.userId, 2, 1, s.users.get(st.ownerId));
        }
        return null;
    }

    /** The user's past lessons (only the coach's if coachId is not 0), a page of them, each as a CalendarCommentForm. */
    private Object history(long userId, long coachId, String start, String limit, boolean newestFirst) {
        List<Server.Lesson> ls = s.pastLessons(userId, coachId);
        if (newestFirst) ls.sort(Comparator.comparing((Server.Lesson l) -> l.beginTime).reversed());
        List<Object> forms = new ArrayList<>();
        for (Server.Lesson l : ls) {
            Map<String, Object> form = l.form();
            form.put("studentComment", l.studentComments);
            forms.add(form);
        }
        return Map.of("calendarCommentForm", Server.page(forms, start, limit));
    }
}

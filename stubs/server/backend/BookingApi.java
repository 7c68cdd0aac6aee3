package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Part of the backend stand-in (see Server): Booking a coach's slot and the booking history (PUT calendar/time in LessonApi moves orders too). */
class BookingApi {
    private final Server s;

    BookingApi(Server s) {
        this.s = s;
        s.route("POST", "calendar/order", this::book);
        s.route("GET", "calendar/order/user/*/status/*/*/*", this::history);
    }

    /** A waiting (status 0) order of the caller with the coach. */
    private Object book(Server.Request r) {
        Server.Order o = new Server.Order();
        o.userId = r.user().id;
        o.coachId = Long.parseLong(r.param("coachId"));
        o.beginTime = Server.parseTime(r.param("beginTime"));
        o.endTime = Server.parseTime(r.param("endTime"));
        if (!o.endTime.after(o.beginTime)) throw new Server.ApiError("结束时间须晚于开始时间");
        Server.Student row = rosterRow(o.coachId, o.userId);
        if (row != null) o.studentId = row.id;
        return s.saveOrder(o);
    }

    /** The user's orders in the status, newest first, limit of them from offset start, each with student and user. */
    private Object history(Server.Request r) {
        r.user();
        long userId = Long.parseLong(r.arg(0));
        int status = Integer.parseInt(r.arg(1));
        List<Server.Order> found = new ArrayList<>();
        for (Server.Order o : s.ordersOf(userId)) if (o.status == status) found.add(o);
        found.sort(Comparator.comparing((Server.Order o) -> o.beginTime).reversed());
        Server.User user = s.users.get(userId);
        List<Object> reply = new ArrayList<>();
        for (Server.Order o : Server.page(found, r.arg(2), r.arg(3))) {
            JsonObject item = s.gson.toJsonTree(o).getAsJsonObject();
            Server.Student row = rosterRow(o.coachId, userId);
            JsonObject student = new JsonObject();
            student.addProperty("name", row != null ? row.name : user.userName);
            item.add("student", student);
            item.add("user", s.gson.toJsonTree(user));
            reply.add(item);
        }
        return reply;
    }

    /** The coach's roster row of the user, or null. */
    private Server.Student rosterRow(long coachId, long userId) {
        for (Server.Student st : s.students.values()) if (st.ownerId == coachId && st.userId == userId) return st;
        return null;
    }
}

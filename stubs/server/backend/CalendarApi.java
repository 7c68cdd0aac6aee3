package backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the backend stand-in (see Server): Lesson endpoints. */
class CalendarApi {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Server s;

    CalendarApi(Server s) {
        this.s = s;
        s.route("GET", "calendar/s/operation", r -> s.take(s.lessonOperations, r.user().id));
        s.route("GET", "calendar/between/*/*", this::between);
        s.route("GET", "calendar/s/by/date/*/*", this::byDate);
        s.route("GET", "calendar/load/*", this::load);
    }

    /** The caller's lessons beginning on the given days, split by who created them. */
    private Object byDate(Server.Request r) {
        long me = r.user().id;
        List<Object> coach = new ArrayList<>();
        List<Object> self = new ArrayList<>();
        for (Server.Lesson l : onDays(r)) (l.creatorId == me ? self : coach).add(l);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("coachCalendars", coach);
        reply.put("selfCalendars", self);
        return reply;
    }

    /** A coach's week view for booking: the coach's lessons and the booking orders with the coach. */
    private Object load(Server.Request r) {
        r.user();
        long coachId = Long.parseLong(r.arg(0));
        List<Object> calendars = new ArrayList<>();
        for (Server.Lesson l : s.lessons.values()) if (l.involves(coachId)) calendars.add(l);
        List<Object> orders = new ArrayList<>();
        for (Server.Order o : s.orders.values()) if (o.coachId == coachId) orders.add(o);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("calendars", calendars);
        reply.put("orders", orders);
        return reply;
    }

    /** The caller's lessons (as student or creator) beginning on the given days, inclusive, with comment and plan. */
    private Object between(Server.Request r) {
        List<Object> reply = new ArrayList<>();
        for (Server.Lesson l : onDays(r)) reply.add(l.form());
        return reply;
    }

    /** The caller's lessons (as student or creator) beginning on the days arg 0 to arg 1, inclusive. */
    private List<Server.Lesson> onDays(Server.Request r) {
        long me = r.user().id;
        Date from = Server.parseDay(r.arg(0));
        Date to = new Date(Server.parseDay(r.arg(1)).getTime() + DAY);
        List<Server.Lesson> found = new ArrayList<>();
        for (Server.Lesson l : s.lessons.values()) {
            if (l.involves(me) && !l.beginTime.before(from) && l.beginTime.before(to)) found.add(l);
        }
        return found;
    }
}

package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the backend stand-in (see Server): A student's own lessons: add, move, comment, aerobics, finish and delete. */
class LessonApi {
    private final Server s;

    /** The "settings" JSON of POST calendar/class/finish (the app's ClassSettingForm). */
    static class Settings {
        List<Map<String, Object>> parts;
        List<Server.Motion> motions;
        List<Server.SetRow> sets;
    }

    LessonApi(Server s) {
        this.s = s;
        s.route("POST", "calendar", this::add);
        s.route("PUT", "calendar/time", this::time);
        s.route("POST", "calendar/class/comment", this::comment);
        s.route("POST", "calendar/class/finish/*/json", this::finish);
        s.route("PUT", "calendar/modify/aerobics", this::aerobics);
        s.route("PUT", "calendar/modify/aerobics/*/*", this::aerobicsOpen);
        s.route("DELETE", "calendar/*", r -> {
            s.deleteLesson(r.user().id, mine(r, r.arg(0)).id);
            return ok();
        });
    }

    /** A lesson the caller made for itself. */
    private Object add(Server.Request r) {
        Server.Lesson l = new Server.Lesson();
        l.studentId = r.user().id;
        l.creatorId = l.studentId;
        l.beginTime = time(r.param("beginTime"));
        l.endTime = time(r.param("endTime"));
        return s.saveLesson(l.creatorId, l);
    }

    /** Moves the lesson or the booking order with the id (they share one id sequence). */
    private Object time(Server.Request r) {
        long me = r.user().id;
        long id = Long.parseLong(r.param("id"));
        Date begin = time(r.param("beginTime"));
        Date end = time(r.param("endTime"));
        if (!end.after(begin)) throw new Server.ApiError("结束时间须晚于开始时间");
        Server.Order o = s.orders.get(id);
        if (o != null && (o.userId == me || o.coachId == me)) {
            o.beginTime = begin;
            o.endTime = end;
            s.saveOrder(o);
            return ok();
        }
        Server.Lesson l = mine(r, r.param("id"));
        l.beginTime = begin;
        l.endTime = end;
        s.saveLesson(me, l);
        return ok();
    }

    private Object comment(Server.Request r) {
        Server.Lesson l = mine(r, r.param("calendarId"));
        Server.Comment c = l.comment == null ? new Server.Comment() : l.comment;
        if (c.id == 0) c.id = s.nextId();
        c.calendarId = l.id;
        c.comment = r.param("comment");
        c.photos = r.param("photos");
        c.weight = Float.parseFloat(r.param("weight"));
        c.spriteScore = Integer.parseInt(r.param("spriteScore"));
        c.motionScore = Integer.parseInt(r.param("motionScore"));
        l.comment = c;
        return ok();
    }

    /** Marks the lesson done with the parts, motions and sets the student did; answers its score. */
    private Object finish(Server.Request r) {
        Server.Lesson l = mine(r, r.arg(0));
        Settings settings = s.gson.fromJson(r.param("settings"), Settings.class);
        l.parts.clear();
        for (Map<String, Object> p : settings.parts) l.parts.add(((Number) p.get("partId")).longValue());
        l.motions = settings.motions;
        l.sets = settings.sets;
        l.status = 1;
        s.saveLesson(r.user().id, l);
        Map<String, Object> reply = ok();
        reply.put("score", l.coachScore);
        return reply;
    }

    private Object aerobics(Server.Request r) {
        Server.Lesson l = mine(r, r.param("calendarId"));
        Server.Aerobics a = l.aerobics == null ? new Server.Aerobics() : l.aerobics;
        a.isOpen = 1;
        a.motionId = Long.parseLong(r.param("motionId"));
        a.sportTimes = Integer.parseInt(r.param("sportTimes"));
        a.heartQuotiety = Integer.parseInt(r.param("heartQuotiety"));
        a.status = Integer.parseInt(r.param("status"));
        l.aerobics = a;
        return ok();
    }

    /** The aerobics switch: PUT calendar/modify/aerobics/{calendarId}/{0|1}. */
    private Object aerobicsOpen(Server.Request r) {
        Server.Lesson l = mine(r, r.arg(0));
        if (l.aerobics == null) l.aerobics = new Server.Aerobics();
        l.aerobics.isOpen = Integer.parseInt(r.arg(1));
        return ok();
    }

    /** The lesson with the id, if the caller is its student or creator; else a 400. */
    private Server.Lesson mine(Server.Request r, String id) {
        long me = r.user().id;
        Server.Lesson l = s.lessons.get(Long.parseLong(id));
        if (l == null || (l.studentId != me && l.creatorId != me)) throw new Server.ApiError("课程不存在");
        return l;
    }

    private static Date time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            throw new Server.ApiError("时间格式错误: " + text);
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        return m;
    }
}

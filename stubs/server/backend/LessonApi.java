/*
 * Registers routes for a student's own lessons on the shared Server: handlers fetch the lesson
 * through s.myLesson, change its fields and mostly answer Server.ok(). PUT calendar/time first
 * looks for a booking order with the id that the caller booked or coaches, and only otherwise
 * treats the id as a lesson. Finishing copies the parsed Settings onto the lesson, sets status 1
 * and answers its coachScore.
 */
package backend;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** Part of the backend stand-in (see Server): A student's own lessons: add, move, comment, aerobics, finish and delete. */
class LessonApi {
    private final Server s;

    /** The "settings" JSON of POST calendar/class/finish (the app's ClassSettingForm). */
    static class Settings {
        List<Server.PlanPart> parts;
        List<Server.Motion> motions;
        List<Server.SetRow> sets;

        /** Makes these the lesson's parts, motions and sets. */
        void applyTo(Server.Lesson l) {
            l.parts = parts;
            l.motions = motions;
            l.sets = sets;
        }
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
            s.deleteLesson(r.user().id, s.myLesson(r, r.arg(0)).id);
            return Server.ok();
        });
    }

    /** A lesson the caller made for itself. */
    private Object add(Server.Request r) {
        Server.Lesson l = new Server.Lesson();
        l.studentId = r.user().id;
        l.creatorId = l.studentId;
        l.beginTime = Server.parseTime(r.param("beginTime"));
        l.endTime = Server.parseTime(r.param("endTime"));
        return s.saveLesson(l.creatorId, l);
    }

    /** Moves the lesson or the booking order with the id (they share one id sequence). */
    private Object time(Server.Request r) {
        long me = r.user().id;
        long id = Long.parseLong(r.param("id"));
        Date begin = Server.parseTime(r.param("beginTime"));
        Date end = Server.parseTime(r.param("endTime"));
        if (!end.after(begin)) throw new Server.ApiError("结束时间须晚于开始时间");
        Server.Order o = s.orders.get(id);
        if (o != null && (o.userId == me || o.coachId == me)) {
            o.beginTime = begin;
            o.endTime = end;
            s.saveOrder(o);
            return Server.ok();
        }
        Server.Lesson l = s.myLesson(r, r.param("id"));
        l.beginTime = begin;
        l.endTime = end;
        s.saveLesson(me, l);
        return Server.ok();
    }

    private Object comment(Server.Request r) {
        Server.Lesson l = s.myLesson(r, r.param("calendarId"));
        Server.Comment c = l.comment == null ? new Server.Comment() : l.comment;
        if (c.id == 0) c.id = s.nextId();
        c.calendarId = l.id;
        c.comment = r.param("comment");
        c.photos = r.param("photos");
        c.weight = Float.parseFloat(r.param("weight"));
        c.spriteScore = Integer.parseInt(r.param("spriteScore"));
        c.motionScore = Integer.parseInt(r.param("motionScore"));
        l.comment = c;
        return Server.ok();
    }

    /** Marks the lesson done with the parts, motions and sets the student did; answers its score. */
    private Object finish(Server.Request r) {
        Server.Lesson l = s.myLesson(r, r.arg(0));
        s.gson.fromJson(r.param("settings"), Settings.class).applyTo(l);
        l.status = 1;
        s.saveLesson(r.user().id, l);
        Map<String, Object> reply = Server.ok();
        reply.put("score", l.coachScore);
        return reply;
    }

    private Object aerobics(Server.Request r) {
        Server.Lesson l = s.myLesson(r, r.param("calendarId"));
        Server.Aerobics a = l.aerobics == null ? new Server.Aerobics() : l.aerobics;
        a.isOpen = 1;
        a.motionId = Long.parseLong(r.param("motionId"));
        a.sportTimes = Integer.parseInt(r.param("sportTimes"));
        a.heartQuotiety = Integer.parseInt(r.param("heartQuotiety"));
        a.status = Integer.parseInt(r.param("status"));
        l.aerobics = a;
        return Server.ok();
    }

    /** The aerobics switch: PUT calendar/modify/aerobics/{calendarId}/{0|1}. */
    private Object aerobicsOpen(Server.Request r) {
        Server.Lesson l = s.myLesson(r, r.arg(0));
        if (l.aerobics == null) l.aerobics = new Server.Aerobics();
        l.aerobics.isOpen = Integer.parseInt(r.arg(1));
        return Server.ok();
    }
}

package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the backend stand-in (see Server): A lesson the coach made for the student: its whole record, and the student's confirmation of it. */
class CoachLessonApi {
    private final Server s;

    CoachLessonApi(Server s) {
        this.s = s;
        s.route("GET", "calendar/s/by/ids/*", this::byId);
        s.route("POST", "student/comment", this::confirm);
    }

    /** The app's CalendarCommentForm array (one item): lesson, comment, plan and the student's comments. */
    private Object byId(Server.Request r) {
        Server.Lesson l = lesson(s, r, r.arg(0));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("calendar", l);
        item.put("comment", l.comment);
        List<Object> parts = new ArrayList<>();
        for (long partId : l.parts) parts.add(Map.of("partId", partId));
        item.put("parts", parts);
        item.put("motions", l.motions);
        item.put("sets", l.sets);
        item.put("studentComment", l.studentComments);
        return List.of(item);
    }

    /** The student confirms a lesson the coach finished (status 1): it becomes status 2. */
    private Object confirm(Server.Request r) {
        Server.Lesson l = lesson(s, r, r.param("calendarId"));
        if (l.studentId != r.user().id) throw new Server.ApiError("只能确认自己的课程");
        if (l.status != 1) throw new Server.ApiError("课程尚未完成，不能确认");
        Server.StudentComment c = new Server.StudentComment();
        c.calendarId = l.id;
        c.userId = l.studentId;
        c.score = Integer.parseInt(r.param("score"));
        c.comment = r.param("comment");
        l.studentComments.add(c);
        l.status = 2;
        s.saveLesson(c.userId, l);
        return c;
    }

    /** A lesson the caller takes part in. */
    static Server.Lesson lesson(Server s, Server.Request r, String id) {
        long me = r.user().id;
        Server.Lesson l = s.lessons.get(Long.parseLong(id));
        if (l == null || (l.studentId != me && l.creatorId != me)) throw new Server.ApiError("课程不存在");
        return l;
    }
}

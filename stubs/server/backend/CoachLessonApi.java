package backend;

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
        Server.Lesson l = s.myLesson(r, r.arg(0));
        Map<String, Object> item = l.form();
        item.put("studentComment", l.studentComments);
        return List.of(item);
    }

    /** The student confirms a lesson the coach finished (status 1): it becomes status 2. */
    private Object confirm(Server.Request r) {
        Server.Lesson l = s.myLesson(r, r.param("calendarId"));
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
}

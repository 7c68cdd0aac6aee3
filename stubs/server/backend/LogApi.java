package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Part of the backend stand-in (see Server): GET log: the caller's unread message count and the roster/friend changes queued since its last fetch. */
class LogApi {
    private final Server s;

    LogApi(Server s) {
        this.s = s;
        s.route("GET", "log", this::log);
    }

    private Object log(Server.Request r) {
        Server.User u = r.user();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("msgCount", u.msgCount);
        reply.put("studentLogs", s.take(s.studentLogs, u.id));
        reply.put("rosterLogs", s.take(s.rosterLogs, u.id));
        return reply;
    }
}

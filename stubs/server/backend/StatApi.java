package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the backend stand-in (see Server): My data: the weight history and body figures, and the Inbody records. */
class StatApi {
    private final Server s;

    StatApi(Server s) {
        this.s = s;
        s.route("GET", "user/my/data/*/*", this::myData);
        s.route("GET", "user/weight/history/*/*", r -> {
            List<Object> reply = new ArrayList<>();
            for (Server.Weight w : latest(r)) reply.add(Map.of("date", Server.format(Server.TIME, w.time), "weight", w.weight));
            return reply;
        });
        s.route("GET", "student/inbody/load/*/*", this::inbodies);
        s.route("POST", "student/inbody", this::addInbody);
        s.route("PUT", "student/inbody/modify", r -> fill(own(r, r.param("id")), r));
        s.route("DELETE", "student/inbody/del/*", r -> s.inbodies.remove(own(r, r.arg(0)).id));
    }

    private Object myData(Server.Request r) {
        Server.User u = r.user();
        List<Server.Weight> ws = latest(r);
        List<Object> weights = new ArrayList<>();
        for (Server.Weight w : ws) weights.add(Map.of("createTime", Server.format(Server.TIME, w.time), "weight", w.weight));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("weights", weights);
        reply.put("initWeight", ws.isEmpty() ? 0 : ws.get(ws.size() - 1).weight);
        reply.put("currentWeight", ws.isEmpty() ? 0 : ws.get(0).weight);
        reply.put("targeteWeight", u.targetWeight);
        reply.put("height", u.height);
        return reply;
    }

    /** The caller's latest weights (page start/limit counted from the newest), newest first: the chart reverses them. */
    private List<Server.Weight> latest(Server.Request r) {
        List<Server.Weight> page = new ArrayList<>(Server.lastPage(s.weightsOf(r.user().id), r.arg(0), r.arg(1)));
        Collections.reverse(page);
        return page;
    }

    private Object inbodies(Server.Request r) {
        long me = r.user().id;
        List<Object> mine = new ArrayList<>();
        for (Server.Inbody b : s.inbodies.values()) if (b.studentId == me) mine.add(b);
        mine.sort((a, b) -> ((Server.Inbody) b).recordDate.compareTo(((Server.Inbody) a).recordDate));
        return Server.page(mine, r.arg(0), r.arg(1));
    }

    /** One record a day: a second one on the same day answers code 100012. */
    private Object addInbody(Server.Request r) {
        Server.User u = r.user();
        String day = r.param("recordDate");
        for (Server.Inbody b : s.inbodies.values()) {
            if (b.studentId == u.id && b.recordDate.startsWith(day)) throw new Server.ApiError("同一天内记录日期不能相同", 100012);
        }
        Server.Inbody b = new Server.Inbody();
        b.id = s.nextId();
        b.studentId = u.id;
        for (Server.Link l : s.links) if (l.ownerId == u.id && l.friendType == 1) b.userId = l.friendId;
        b.createDate = Server.format(Server.TIME, new Date());
        b.recordDate = day + " 00:00:00";
        s.inbodies.put(b.id, fill(b, r));
        return b;
    }

    private Server.Inbody own(Server.Request r, String id) {
        Server.Inbody b = s.inbodies.get(Long.parseLong(id));
        if (b == null || b.studentId != r.user().id) throw new Server.ApiError("记录不存在");
        return b;
    }

    private static Server.Inbody fill(Server.Inbody b, Server.Request r) {
        b.weight = floatParam(r, "weight");
        b.bmetabolism = r.param("bmetabolism");
        b.bodyFat = floatParam(r, "bodyFat");
        b.fatMass = floatParam(r, "fatMass");
        b.sMuscleWeight = floatParam(r, "sMuscleWeight");
        b.chest = floatParam(r, "chest");
        b.upHip = floatParam(r, "upHip");
        b.waistGirth = floatParam(r, "waistGirth");
        b.hipline = floatParam(r, "hipline");
        b.thighs = floatParam(r, "thighs");
        b.shank = floatParam(r, "shank");
        return b;
    }

    private static float floatParam(Server.Request r, String name) {
        try {
            return Float.parseFloat(r.param(name));
        } catch (NumberFormatException e) {
            throw new Server.ApiError("数值格式错误: " + name);
        }
    }
}

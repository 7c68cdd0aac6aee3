package backend;

/** Part of the backend stand-in (see Server): Planning a lesson's content: the plan of a lesson, the user's own parts and motions. */
class MotionApi {
    private final Server s;

    MotionApi(Server s) {
        this.s = s;
        s.route("POST", "calendar/class/setting/json", this::setting);
        s.route("POST", "motion/part", this::savePart);
        s.route("DELETE", "motion/part/*", r -> {
            s.customParts.remove(part(r, r.arg(0)).id);
            return Server.ok();
        });
        s.route("POST", "motion", this::saveMotion);
        s.route("DELETE", "motion/motion/*", r -> {
            s.customMotions.remove(motion(r, r.arg(0)).id);
            return Server.ok();
        });
    }

    /** Keeps the planned parts, motions and sets with their lesson (GET calendar/between hands them back). */
    private Object setting(Server.Request r) {
        r.user();
        LessonApi.Settings plan = s.gson.fromJson(r.param("setting"), LessonApi.Settings.class);
        if (plan.parts == null || plan.parts.isEmpty()) throw new Server.ApiError("课程内容为空");
        plan.applyTo(s.myLesson(r, String.valueOf(plan.parts.get(0).calendarId)));
        return Server.ok();
    }

    /** A new part, or a new name for the caller's part "id". */
    private Object savePart(Server.Request r) {
        Server.Part p;
        if (r.opt("id") == null) {
            p = new Server.Part();
            p.id = s.nextCustomId();
            p.ownerId = r.user().id;
            s.customParts.put(p.id, p);
        } else {
            p = part(r, r.opt("id"));
        }
        p.name = r.param("name");
        return p;
    }

    /** A new motion, or the caller's motion "id" changed. */
    private Object saveMotion(Server.Request r) {
        Server.CustomMotion m;
        if (r.opt("id") == null) {
            m = new Server.CustomMotion();
            m.id = s.nextCustomId();
            m.ownerId = r.user().id;
            s.customMotions.put(m.id, m);
        } else {
            m = motion(r, r.opt("id"));
        }
        m.name = r.param("name");
        m.type = Integer.parseInt(r.param("type"));
        m.valueType = Integer.parseInt(r.param("valueType"));
        m.defaultValue = Integer.parseInt(r.param("defaultValue"));
        m.defaultTimes = Integer.parseInt(r.param("defaultTimes"));
        m.partId = Long.parseLong(r.param("bodyPartId"));
        return m;
    }

    /** The caller's own part / motion with the id; else a 400. */
    private Server.Part part(Server.Request r, String id) {
        Server.Part p = s.customParts.get(Long.parseLong(id));
        if (p == null || p.ownerId != r.user().id) throw new Server.ApiError("分类不存在");
        return p;
    }

    private Server.CustomMotion motion(Server.Request r, String id) {
        Server.CustomMotion m = s.customMotions.get(Long.parseLong(id));
        if (m == null || m.ownerId != r.user().id) throw new Server.ApiError("动作不存在");
        return m;
    }
}

package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Part of the backend stand-in (see Server): My profile (the score is CoachApi's user/my/score): the user's own fields, avatar, skill, personal photos and the photo timeline. */
class ProfileApi {
    /** The names of skill types 1..4 (the app's skill1..skill4). */
    static final String[] SKILLS = {"减脂", "增肌", "塑形", "康复"};
    private final Server s;

    ProfileApi(Server s) {
        this.s = s;
        s.route("PUT", "user/address", r -> ok(r.user().address = r.param("address")));
        s.route("PUT", "user/gym", r -> {
            r.user().gymId = Long.parseLong(r.param("gymId"));
            return ok(r.user().gymName = r.param("gymName"));
        });
        s.route("PUT", "user/signature", r -> ok(r.user().signature = r.param("signature")));
        s.route("PUT", "user/nickName", r -> ok(r.user().userName = r.param("nickName")));
        s.route("PUT", "user/birthday", r -> ok(r.user().birthday = Server.parseDay(r.param("birthday"))));
        s.route("PUT", "user/gender", r -> ok(r.user().gender = Integer.parseInt(r.param("gender"))));
        s.route("PUT", "user/height", r -> ok(r.user().height = Integer.parseInt(r.param("height"))));
        s.route("PUT", "user/targetWeight", r -> ok(r.user().targetWeight = Float.parseFloat(r.param("targetWeight"))));
        s.route("GET", "student/skill/*", r -> {
            int n = Integer.parseInt(r.arg(0));
            if (n < 1 || n > SKILLS.length) throw new Server.ApiError("请选择擅长项");
            return ok(r.user().skillType = n);
        });
        s.route("POST", "user/avatar", r -> {
            byte[] file = r.files.get("file");
            if (file == null) throw new Server.ApiError("缺少头像文件");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("imagePath", r.user().avatar = s.keepFile(file, "jpg"));
            return reply;
        });
        s.route("POST", "personphoto", r -> {
            byte[] file = r.files.get("file");
            if (file == null) throw new Server.ApiError("缺少参数 file");
            return Map.of("path", s.addPhoto(r.user().id, s.keepFile(file, "jpg")).path);
        });
        s.route("GET", "personphoto/*/*", r -> Server.page(s.photosOf(r.user().id), r.arg(0), r.arg(1)));
        s.route("GET", "user/photos/*", r -> timeline(Long.parseLong(r.arg(0))));
    }

    static String skillName(int skillType) {
        return skillType >= 1 && skillType <= SKILLS.length ? SKILLS[skillType - 1] : "";
    }

    /** {"success": true} once the handler stored its value (the argument). */
    private static Map<String, Object> ok(Object stored) {
        return Server.ok();
    }

    /** The user's personal photos and the photos of the user's lessons, one entry per day, newest day first. */
    private Object timeline(long userId) {
        TreeMap<String, List<String>> days = new TreeMap<>();
        for (Server.Photo p : s.photosOf(userId)) {
            days.computeIfAbsent(Server.format(Server.DAY, p.createTime), k -> new ArrayList<>()).add(p.path);
        }
        for (Server.Lesson l : s.lessons.values()) {
            if (l.studentId != userId || l.comment == null || l.comment.photos.isEmpty()) continue;
            for (String path : l.comment.photos.split(",")) {
                days.computeIfAbsent(Server.format(Server.DAY, l.beginTime), k -> new ArrayList<>())
                        .add(path.startsWith("http") ? path : Server.url(path));
            }
        }
        List<Object> reply = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : days.descendingMap().entrySet()) {
            Calendar c = Calendar.getInstance();
            c.setTime(Server.parseDay(e.getKey()));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createTime", e.getKey());
            m.put("weeks", "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
            m.put("photos", e.getValue());
            reply.add(m);
        }
        return reply;
    }
}

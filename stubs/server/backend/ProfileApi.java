package backend;

import java.text.SimpleDateFormat;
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
        s.route("PUT", "user/birthday", r -> ok(r.user().birthday = new SimpleDateFormat("yyyy-MM-dd").parse(r.param("birthday"))));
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
        s.route("GET", "personphoto/*/*", r -> page(photosOf(r.user().id), r.arg(0), r.arg(1)));
        s.route("GET", "user/photos/*", r -> timeline(Long.parseLong(r.arg(0))));
    }

    static String skillName(int skillType) {
        return skillType >= 1 && skillType <= SKILLS.length ? SKILLS[skillType - 1] : "";
    }

    private static Map<String, Object> ok(Object stored) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        return m;
    }

    private List<Server.Photo> photosOf(long userId) {
        List<Server.Photo> mine = new ArrayList<>();
        for (Server.Photo p : s.photos) if (p.userId == userId) mine.add(p);
        return mine;
    }

    private static <T> List<T> page(List<T> all, String start, String limit) {
        int from = Math.min(Integer.parseInt(start), all.size());
        return all.subList(from, Math.min(from + Integer.parseInt(limit), all.size()));
    }

    /** The user's personal photos and the photos of the user's lessons, one entry per day, newest day first. */
    private Object timeline(long userId) {
        TreeMap<String, List<String>> days = new TreeMap<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (Server.Photo p : photosOf(userId)) {
            days.computeIfAbsent(day.format(p.createTime), k -> new ArrayList<>()).add(p.path);
        }
        for (Server.Lesson l : s.lessons.values()) {
            if (l.studentId != userId || l.comment == null || l.comment.photos.isEmpty()) continue;
            for (String path : l.comment.photos.split(",")) {
                days.computeIfAbsent(day.format(l.beginTime), k -> new ArrayList<>())
                        .add(path.startsWith("http") ? path : "http://localhost:" + Server.PORT + "/" + path);
            }
        }
        List<Object> reply = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : days.descendingMap().entrySet()) {
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(day.parse(e.getKey()));
            } catch (Exception ignored) {
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createTime", e.getKey());
            m.put("weeks", "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
            m.put("photos", e.getValue());
            reply.add(m);
        }
        return reply;
    }
}

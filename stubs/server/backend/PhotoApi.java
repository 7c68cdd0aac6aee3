package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Part of the backend stand-in (see Server): Photo uploads (kept and served under upload/) and the photos of a lesson's comment. */
class PhotoApi {
    private final Server s;

    PhotoApi(Server s) {
        this.s = s;
        s.route("POST", "photo/upload", this::upload);
        s.route("GET", "upload/*", r -> s.uploads.get(r.arg(0)));
        s.route("POST", "calendarV2/comment/photos", this::attach);
        s.route("POST", "calendar/class/photos/del", this::delete);
    }

    /** Keeps the multipart "file"; answers imagePath, an array of its URL. */
    private Object upload(Server.Request r) {
        r.user();
        byte[] file = r.files.get("file");
        if (file == null) throw new Server.ApiError("缺少参数 file");
        r.param("imgType");
        String name = s.nextId() + ".jpg";
        s.uploads.put(name, file);
        return Map.of("imagePath", List.of(Server.url("upload/" + name)));
    }

    /** Adds the uploaded paths (comma-joined "upload/...") to the lesson's comment photos. */
    private Object attach(Server.Request r) {
        Server.Comment c = comment(s.myLesson(r, r.param("calendarId")));
        List<String> photos = photos(c);
        for (String path : r.param("paths").split(",")) {
            if (!s.uploads.containsKey(path.substring(path.lastIndexOf('/') + 1))) throw new Server.ApiError("照片不存在");
            photos.add(Server.url(path));
        }
        c.photos = String.join(",", photos);
        return Server.ok();
    }

    /** Drops the photo URL img from the lesson's comment. */
    private Object delete(Server.Request r) {
        Server.Comment c = comment(s.myLesson(r, r.param("calendarId")));
        List<String> photos = photos(c);
        if (!photos.remove(r.param("img"))) throw new Server.ApiError("照片不存在");
        c.photos = String.join(",", photos);
        return Server.ok();
    }

    private Server.Comment comment(Server.Lesson l) {
        if (l.comment == null) {
            l.comment = new Server.Comment();
            l.comment.id = s.nextId();
            l.comment.calendarId = l.id;
        }
        return l.comment;
    }

    private static List<String> photos(Server.Comment c) {
        List<String> l = new ArrayList<>(Arrays.asList(c.photos.split(",")));
        l.remove("");
        return l;
    }
}

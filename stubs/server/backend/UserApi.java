package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Part of the backend stand-in (see Server): Account endpoints and the update check. */
class UserApi {
    private final Server s;

    UserApi(Server s) {
        this.s = s;
        s.route("POST", "user/login", this::login);
        s.route("GET", "down/check", r -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("versionCode", s.versionCode);
            reply.put("versionName", s.versionName);
            reply.put("url", s.versionUrl);
            return reply;
        });
    }

    /** The user JSON with its token and its friends (the app's Friend rows). */
    private Object login(Server.Request r) {
        Server.User u = s.userByPhone(r.param("phone"));
        if (u == null || !r.param("password").equals(u.password)) throw new Server.ApiError("手机号或密码错误");
        if (u.token == null) u.token = UUID.randomUUID().toString();
        List<Object> friends = new ArrayList<>();
        for (Server.Link l : s.links) {
            if (l.ownerId != u.id) continue;
            Server.User f = s.users.get(l.friendId);
            Map<String, Object> friend = new LinkedHashMap<>();
            friend.put("friendId", f.id);
            friend.put("friendName", f.userName);
            friend.put("avatar", f.avatar);
            friend.put("friendType", l.friendType);
            friend.put("userType", f.userType);
            friend.put("ownerId", u.id);
            friends.add(friend);
        }
        JsonObject reply = s.ownJson(u);
        reply.addProperty("skillTypeName", ProfileApi.skillName(u.skillType));
        reply.add("friends", s.gson.toJsonTree(friends));
        return reply;
    }
}

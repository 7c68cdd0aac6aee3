package backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/** Part of the backend stand-in (see Server): Registration: the SMS code, the new account (multipart with the head photo) and the gym search. */
class RegisterApi {
    private final Server s;
    private final Random random = new Random();

    RegisterApi(Server s) {
        this.s = s;
        s.route("GET", "user/verify/*", this::verify);
        s.route("POST", "user/register/1.4", this::register);
        s.route("POST", "gym/keyword", this::gyms);
    }

    /** Makes and keeps a 4-digit code for the phone (the stand-in of the SMS); the reply does not carry it. */
    private Object verify(Server.Request r) {
        String phone = r.arg(0);
        if (s.userByPhone(phone) != null) throw new Server.ApiError("该手机号已注册");
        String code = String.valueOf(1000 + random.nextInt(9000));
        s.verifyCodes.put(phone, code);
        return null;
    }

    /** Creates the account with its body data, gym and head photo if the SMS code is right; answers the user JSON with its token. */
    private Object register(Server.Request r) {
        String phone = r.param("phone");
        if (s.userByPhone(phone) != null) throw new Server.ApiError("该手机号已注册");
        if (!r.param("code").equals(s.verifyCodes.get(phone))) throw new Server.ApiError("验证码错误");
        Server.User u = s.addUser(phone, r.param("password"), r.param("userName"), Integer.parseInt(r.param("userType")));
        u.gender = Integer.parseInt(r.param("gender"));
        u.height = Math.round(Float.parseFloat(r.param("height")));
        u.targetWeight = Float.parseFloat(r.param("targetWeight"));
        s.addWeight(u.id, new Date(), Float.parseFloat(r.param("weight")));
        u.skillType = Integer.parseInt(r.param("skillType"));
        u.address = r.param("address");
        u.gymName = r.param("gymName");
        if (r.opt("gymId") != null) u.gymId = Long.parseLong(r.opt("gymId"));
        byte[] photo = r.files.get("file");
        if (photo != null) u.avatar = s.keepFile(photo, "jpg");
        return s.ownJson(u);
    }

    /** The gyms whose name contains the text, one page of them. */
    private Object gyms(Server.Request r) {
        String name = r.param("name");
        List<Server.Gym> found = new ArrayList<>();
        for (Server.Gym g : s.gyms.values()) if (g.name.contains(name)) found.add(g);
        return Server.page(found, r.param("start"), r.param("limit"));
    }
}

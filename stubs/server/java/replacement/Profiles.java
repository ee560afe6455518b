/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's own data beyond the account (backend-api.md §2.2, feedback of §2.1, the
 * version check of §2.18): nickname, avatar and password; the real-name record with ID photos
 * and the face registered on it; the VIP identity application; feedback; and what the "me" page
 * and settings read as they are (service numbers, WeChat contact).
 * <p>
 * A VIP application waits for {@link #reviewVip}, what the operator does.
 */
public final class Profiles {

    /** Error code the face screen answers with "unbind the face already there?". */
    static final int FACE_EXISTS = 102;

    /** The real-name record, as the app's CertificationVo; face is the registered face picture. */
    static final class Certification {
        int cuauId;
        int cuauUserId;
        String cuauTrueName;
        String cuauCardNumber;
        String cuauFrontImage = "";
        String cuauBackImage = "";
        String cuauCreateTime;
        String face = "";
        /** The face feature file's bytes (not sent back). */
        transient byte[] feature;
    }

    private final BackendServer server;
    private final Catalogue data = Catalogue.load("replacement/profiles.json");
    private final Map<Integer, Certification> certifications = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();

    Profiles(BackendServer server) {
        this.server = server;
    }

    void register(Routes routes) {
        routes.get("/api/user", r -> r.user().toVo())
                .post("/api/user/update", this::updateProfile)
                .put("/api/user", this::updateProfile)
                .post("/api/user/identity", this::identity)
                .get("/api/user/queryUserNameAuth", r -> certifications.get(r.user().id))
                .get("/api/user/updateUserNameAuth", this::updateNameAuth)
                .get("/api/user/getFaceInfo", r -> certifications.get(r.user().id))
                .post("/api/user/updateFaceInfo", this::updateFace)
                .get("/api/user/certificate", this::certificate)
                .post("/api/user/applyidentity", this::applyIdentity)
                .post("/api/user/feedback", this::feedback)
                .get("/api/config/mobiles", r -> data.array("mobiles"))
                .get("/api/config/wechat", r -> data.array("wechat"));
    }

    // ---- admin calls: what the operator does ----

    /** Decides a pending VIP application: approved makes the user a VIP. */
    public void reviewVip(String mobile, boolean approved) {
        synchronized (server) {
            User user = server.accounts().byMobile(mobile);
            if (user == null || user.state != 0) {
                throw new IllegalStateException("no VIP application from " + mobile);
            }
            user.state = 1;
            user.identity_type = approved ? "1" : "0";
        }
    }


    /** The feedback received so far: {user_id, content, created_at}. */
    public List<JsonObject> feedback() {
        synchronized (server) {
            return new ArrayList<>(feedback);
        }
    }

    /** The user's real-name record as the app reads it, or null. */
    public JsonObject certification(String mobile) {
        synchronized (server) {
            User user = server.accounts().byMobile(mobile);
            Certification c = user == null ? null : certifications.get(user.id);
            return c == null ? null : BackendServer.GSON.toJsonTree(c).getAsJsonObject();
        }
    }

    // ---- endpoints ----

    /**
     * POST /api/user/update (multipart) and PUT /api/user (form): any of avatar, name, or
     * old_password with new_password. Answers the user (LoginVo without meta).
     */
    private Object updateProfile(ApiRequest r) {
        User user = r.user();
        String avatar = r.param("avatar");
        String name = r.param("name");
        String newPassword = r.param("new_password");
        if (avatar == null && name == null && newPassword == null) {
            throw ApiException.refuse("没有要修改的内容");
        }
        if (name != null && name.trim().isEmpty()) {
            throw ApiException.refuse("请输入昵称");
        }
        if (newPassword != null && !user.checkPassword(r.param("old_password"))) {
            throw ApiException.refuse("原密码错误");
        }
        if (avatar != null) {
            user.avatar = avatar;
        }
        if (name != null) {
            user.name = name.trim();
        }
        if (newPassword != null) {
            user.setPassword(newPassword);
        }
        return Result.ok(user.toVo(), "修改成功");
    }

    /** POST /api/user/identity {name, idcard_number, idcard_front_photo, idcard_back_photo}: UserVo. */
    private Object identity(ApiRequest r) {
        User user = r.user();
        Certification c = certify(user, r.param("name"), r.param("idcard_number"),
                r.param("idcard_front_photo"), r.param("idcard_back_photo"));
        user.idcard_front_photo = c.cuauFrontImage;
        user.idcard_back_photo = c.cuauBackImage;
        return Result.ok(user.toVo(), "认证成功");
    }

    /**
     * GET /api/user/updateUserNameAuth {cuauTrueName, cuauCardNumber, cuauFrontImage,
     * cuauBackImage, cuauId}: creates or updates the real-name record (a write sent as GET).
     */
    private Object updateNameAuth(ApiRequest r) {
        User user = r.user();
        certify(user, r.param("cuauTrueName"), r.param("cuauCardNumber"),
                r.param("cuauFrontImage"), r.param("cuauBackImage"));
        return Result.ok(null, "实名认证成功");
    }

    /** Checks and stores a real-name record with both ID photos; the user is then verified. */
    private Certification certify(User user, String name, String number, String front, String back) {
        checkIdentity(name, number);
        if (isBlank(front) || isBlank(back)) {
            throw ApiException.refuse("请上传身份证正反面照片");
        }
        Certification c = record(user);
        c.cuauTrueName = name.trim();
        c.cuauCardNumber = number.toUpperCase();
        c.cuauFrontImage = front;
        c.cuauBackImage = back;
        user.is_identity = 1;
        user.idcard_number = c.cuauCardNumber;
        return c;
    }

    /**
     * POST /api/user/updateFaceInfo (multipart: cuauTrueName, cuauCardNumber, cuauId, replace,
     * files face and feature): registers the face on the real-name record. A record that already
     * has one is only replaced with replace=1, else error {@link #FACE_EXISTS}. The app reads
     * success from the message "认证成功".
     */
    private Object updateFace(ApiRequest r) {
        User user = r.user();
        String name = r.param("cuauTrueName");
        String number = r.param("cuauCardNumber");
        checkIdentity(name, number);
        ApiRequest.Upload face = r.file("face");
        ApiRequest.Upload feature = r.file("feature");
        if (face == null || face.bytes.length == 0 || feature == null || feature.bytes.length == 0) {
            throw ApiException.refuse("请先进行人脸识别");
        }
        Certification c = certifications.get(user.id);
        if (c != null && c.face.length() > 0 && !"1".equals(r.param("replace"))) {
            throw new ApiException(FACE_EXISTS, "面部特征已经存在");
        }
        c = record(user);
        c.cuauTrueName = name.trim();
        c.cuauCardNumber = number.toUpperCase();
        c.face = server.uploads().keep(face);
        c.feature = feature.bytes;
        JsonObject image = new JsonObject();
        image.addProperty("id", String.valueOf(c.cuauId));
        image.addProperty("path", c.face);
        image.addProperty("index", 0);
        return Result.ok(image, "认证成功");
    }

    /** GET /api/user/certificate: may the user apply for VIP? The message is shown either way. */
    private Object certificate(ApiRequest r) {
        User user = r.user();
        checkMayApply(user);
        return Result.ok(null, "您已完成实名认证，可申请VIP");
    }

    /** POST /api/user/applyidentity {user_id}: the application waits for review (state 0). */
    private Object applyIdentity(ApiRequest r) {
        User user = r.user();
        checkMayApply(user);
        user.state = 0;
        return Result.ok(null, "VIP申请已提交，请等待审核");
    }

    private void checkMayApply(User user) {
        if (user.state == 0) {
            throw ApiException.refuse("VIP申请审核中");
        }
        if ("1".equals(user.identity_type)) {
            throw ApiException.refuse("您已是VIP用户");
        }
        if (user.is_identity != 1) {
            throw ApiException.refuse("请先完成实名认证");
        }
    }

    /** POST /api/user/feedback {user_id, content}: kept for the operator. */
    private Object feedback(ApiRequest r) {
        User user = r.user();
        String content = r.require("content", "请输入反馈信息");
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", user.id);
        entry.addProperty("content", content);
        entry.addProperty("created_at", now());
        feedback.add(entry);
        return Result.ok(null, "反馈成功");
    }


    // ---- checks ----

    private Certification record(User user) {
        Certification c = certifications.get(user.id);
        if (c == null) {
            c = new Certification();
            c.cuauId = certifications.size() + 1;
            c.cuauUserId = user.id;
            c.cuauCreateTime = now();
            certifications.put(user.id, c);
        }
        return c;
    }

    /** A name and an ID number. */
    private static void checkIdentity(String name, String number) {
        if (name == null || name.trim().isEmpty()) {
            throw ApiException.refuse("请填写姓名");
        }
        if (number == null || number.trim().isEmpty()) {
            throw ApiException.refuse("请填写身份证号码");
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }


    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

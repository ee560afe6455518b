/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * A registered user of the replacement backend. Field names follow the app's UserVo; the
 * password is kept only as a salted SHA-256 hash. Areas that need more per-user state (pay
 * password, certification, ...) add fields here.
 */
public final class User {

    private static final SecureRandom RANDOM = new SecureRandom();

    public final int id;
    public final String mobile;
    public String name;
    public String avatar = "";
    /** The wallet, in yuan. */
    public BigDecimal balance = BigDecimal.ZERO;
    public int is_identity;
    /** 0 while a VIP application is in review, 1 otherwise. */
    public int state = 1;
    public int is_insurance;
    /** "0" ordinary user, "1" VIP. */
    public String identity_type = "0";
    public int shop_type;
    public String idcard_number = "";
    public String idcard_front_photo = "";
    public String idcard_back_photo = "";

    /** What registration sent: role id from /api/user/company, city, device, invite code. */
    public String company_id = "";
    public String area = "";
    public String device = "";
    public String invited_code = "";

    private byte[] salt;
    private String passwordHash;
    /** The pay password (gas card top-up, wallet, driver withdrawal), hashed; null until set. */
    private byte[] paySalt;
    private String payPasswordHash;

    User(int id, String mobile, String password) {
        this.id = id;
        this.mobile = mobile;
        this.name = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        setPassword(password);
    }

    public void setPassword(String password) {
        salt = new byte[16];
        RANDOM.nextBytes(salt);
        passwordHash = hash(salt, password);
    }

    public boolean checkPassword(String password) {
        return password != null && MessageDigest.isEqual(
                passwordHash.getBytes(Charset.forName("UTF-8")),
                hash(salt, password).getBytes(Charset.forName("UTF-8")));
    }

    public boolean hasPayPassword() {
        return payPasswordHash != null;
    }

    public void setPayPassword(String password) {
        paySalt = new byte[16];
        RANDOM.nextBytes(paySalt);
        payPasswordHash = hash(paySalt, password);
    }

    public boolean checkPayPassword(String password) {
        return payPasswordHash != null && password != null && MessageDigest.isEqual(
                payPasswordHash.getBytes(Charset.forName("UTF-8")),
                hash(paySalt, password).getBytes(Charset.forName("UTF-8")));
    }

    static String hash(byte[] salt, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(salt);
            byte[] digest = sha.digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's UserVo for this user. */
    public JsonObject toVo() {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("avatar", avatar);
        o.addProperty("mobile", mobile);
        o.addProperty("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("is_identity", is_identity);
        o.addProperty("state", state);
        o.addProperty("is_insurance", is_insurance);
        o.addProperty("identity_type", identity_type);
        o.addProperty("shop_type", shop_type);
        o.addProperty("idcard_number", idcard_number);
        o.addProperty("idcard_front_photo", idcard_front_photo);
        o.addProperty("idcard_back_photo", idcard_back_photo);
        return o;
    }
}

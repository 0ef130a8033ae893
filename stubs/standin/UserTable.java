package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Part of the CRM stand-in's table: login with a picture validate code, the user and the organisation.
 * The seeded accounts are in data/user.json; the app sends the MD5 of the typed password.
 */
class UserTable {

    /** the code each validate-code cookie was shown */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final String[] LAST_CODE = new String[1];
    private static final Random RANDOM = new Random();

    static void into(final CrmServer s) {
        s.put("/api/User/GetValidateCodeNew", call -> {
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            String cookie = "CRMVCODE=" + Long.toHexString(RANDOM.nextLong());
            CODES.put(cookie, code);
            LAST_CODE[0] = code;
            JsonObject result = new JsonObject();
            result.addProperty("setcookie", cookie);
            result.addProperty("codename", "CRMVCODE");
            result.addProperty("codecontent", picture(code));
            return result;
        });
        s.put("/api/User/LoginNew", call -> {
            String code = CODES.get(call.header("cookie"));
            if (code == null || !code.equals(call.param("code"))) {
                throw new CrmServer.Refusal(1, "验证码错误");
            }
            return login(s, call.param("username"), call.param("password"));
        });
        s.putOld("/api/user/GetCRMUserInfo", call -> loginResult(CrmServer.require(s.list("users"), "username", call.param("userId"))));
        s.put("/api/DealerFallCityController/DealerFallCityManager", call -> s.data.get("org"));
    }

    private static JsonElement login(CrmServer s, String username, String passwordMd5) throws CrmServer.Refusal {
        JsonObject user = CrmServer.find(s.list("users"), "username", username);
        if (user == null || !md5(user.get("password").getAsString()).equals(passwordMd5)) {
            throw new CrmServer.Refusal(1, "用户名或密码错误");
        }
        return loginResult(user);
    }

    private static JsonObject loginResult(JsonObject user) {
        JsonObject result = user.deepCopy();
        result.remove("password");
        return result;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code drawn on a small PNG, base64 encoded as the app decodes it. */
    private static String picture(String code) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(90, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 90, 36);
        g.setColor(new Color(0x3D7BEB));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code, 12, 27);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The code on the last picture handed out (what a user reads off it). */
    static String lastCode() {
        return LAST_CODE[0];
    }
}

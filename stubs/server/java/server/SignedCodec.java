/*
 * Stand-in for the app's backend server: the signing of the "signed" requests and answers
 * (app/update, app/custom_service), the same as the app's native library tuturobotjni does it:
 * _s = lowercase hex HMAC-SHA256(KEY, _t); _sd = Base64 (no wraps) of AES-128-CBC/PKCS5 of the
 * UTF-8 JSON map, output = 16-byte random IV then the ciphertext; KEY = "tutu-robot-key16".
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SignedCodec {

    private static final byte[] KEY = "tutu-robot-key16".getBytes(StandardCharsets.US_ASCII);
    private static final SecureRandom RANDOM = new SecureRandom();

    private SignedCodec() {
    }

    /** Lowercase hex of HMAC-SHA256(KEY, timestamp). */
    public static String sign(String timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean match(String signature, String timestamp) {
        if (signature == null || timestamp == null) return false;
        return MessageDigest.isEqual(sign(timestamp).getBytes(StandardCharsets.US_ASCII),
                signature.getBytes(StandardCharsets.US_ASCII));
    }

    /** Base64 of IV + AES-128-CBC/PKCS5 ciphertext of the UTF-8 text. */
    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] ct = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[16 + ct.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(ct, 0, out, 16, ct.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of a Base64 IV + ciphertext, or null if it does not decrypt. */
    public static String decrypt(String base64) {
        try {
            byte[] in = Base64.getDecoder().decode(base64);
            if (in.length < 32 || in.length % 16 != 0) return null;
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The map inside a signed {_s, _sd} pair, or null if it does not decrypt or the signature does not match its _t. */
    public static JsonObject open(String s, String sd) {
        if (s == null || sd == null) return null;
        String json = decrypt(sd);
        if (json == null) return null;
        try {
            JsonObject map = new JsonParser().parse(json).getAsJsonObject();
            if (!map.has("_t") || !map.get("_t").isJsonPrimitive()) return null;
            return match(s, map.get("_t").getAsString()) ? map : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Signs the payload: adds "_t" (now, in seconds, as a string) and returns {_s, _sd}. */
    public static JsonObject seal(JsonObject payload) {
        JsonObject map = payload.deepCopy();
        String t = String.valueOf(System.currentTimeMillis() / 1000L);
        map.addProperty("_t", t);
        JsonObject out = new JsonObject();
        out.addProperty("_s", sign(t));
        out.addProperty("_sd", encrypt(map.toString()));
        return out;
    }
}

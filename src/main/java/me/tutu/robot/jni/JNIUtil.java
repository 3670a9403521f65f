/*
 * Wraps a native library that encrypts, signs and verifies payloads, and uses it to build and read
 * signed request and response maps. For a request, a timestamp in whole seconds is added under
 * "_t" and the map is turned into JSON by the shared Gson. That JSON is encrypted with aes and
 * encoded into "_sd", and sign over the timestamp goes into "_s". A response is decrypted the same
 * way in reverse and is returned only when match confirms "_s" against the decrypted "_t".
 */
package me.tutu.robot.jni;

import android.content.Context;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import me.tutu.robot.util.HashUtils;

@SuppressWarnings("unused")
public class JNIUtil {

    private static final Gson gson;

    static {
        // Runs once when the class is first used, so the native methods below are bound before any
        // call reaches them.
        System.loadLibrary("tuturobotjni");

        gson = new GsonBuilder().serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setVersion(1.0)
                .create();
    }

    public static native String encode(Context context, String input);
    public static native String decode(Context context, String input);
    // mode: 0 解密, 1 加密
    public static native byte[] aes(Context context, byte[] input, int mode);
    public static native String sign(Context context, String timestamp);
    public static native boolean match(Context context, String signature, String timestamp);

    public static final Map<String, Object> decodeSignedResponse(Context context, JsonObject response) {
        try {
            String s = response.get("_s").getAsString();
            String sd = response.get("_sd").getAsString();
            String json = new String(aes(context, HashUtils.decode(sd), 0), "UTF-8");
            Map res = gson.fromJson(json, Map.class);
            // Gson reads JSON numbers inside a Map as Double, so a numeric _t would become text
            // such as "12345.0". The _t written by encodeSignedRequest is a string, so it passes
            // through unchanged.
            if (match(context, s, String.valueOf(res.get("_t")))) {
                return res;
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("pr", e.getMessage(), e);
        } catch (JsonSyntaxException e) {
            Log.e("pr", e.getMessage(), e);
        }
        return null;
    }

    /**
     * 加密参数
     */
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public static final Map<String, Object> encodeSignedRequest(Context context,
                                                        Map<String, Object> params) {
        Map<String, Object> req = null;
        try {
            String t = String.valueOf(System.currentTimeMillis() / 1000L);
            // Writes into the caller's map. With System.currentTimeMillis() at 12345678, the value
            // is "12345": whole seconds, as a string.
            params.put("_t", t);
            String s = sign(context, t);
            String sd = HashUtils.encode(aes(context,
                    gson.toJson(params).getBytes("UTF-8"), 1));
            req = new HashMap<>();
            req.put("_s", s);
            req.put("_sd", sd);
        } catch (UnsupportedEncodingException e) {
            Log.e("cp", e.getMessage(), e);
        }
        return req;
    }

}

/*
 * Checks that an update answer is refused once its signature no longer matches. Before each test,
 * a request is signed with the device info through the native JNIUtil and sent to checkUpdate, and
 * the answer is kept for the test to alter.
 */
package me.tutu.robot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import me.tutu.robot.api.ApiClient;
import me.tutu.robot.jni.JNIUtil;
import me.tutu.robot.util.AppUtil;

/** The signed requests through the app's native library, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    private JsonObject answer;

    @Before
    public void askForUpdate() {
        Backend.start();
        App app = App.getInstance();
        // The map holds the signed form of the device info.
        Map<String, Object> signed = JNIUtil.encodeSignedRequest(app, AppUtil.getDeviceInfo(app));
        // The uuid must not travel as a plain key.
        assertFalse(signed.containsKey("uuid"));
        answer = ApiClient.getInstance().getApiService().checkUpdate(signed).blockingFirst();
    }

    @After
    public void tearDown() throws Exception {
        Backend.settle();
    }

    @Test
    public void answerWithAnotherSignatureIsRefused() {
        JsonObject result = answer.getAsJsonObject("result");
        String signature = result.get("_s").getAsString();
        // Swaps the first character between a and b, so the signature differs in one place and
        // keeps its length.
        result.addProperty("_s", (signature.charAt(0) == 'a' ? "b" : "a") + signature.substring(1));
        // parseUpdate returns null when the signature does not fit the answer.
        assertNull(AppUtil.parseUpdate(App.getInstance(), answer));
    }
}

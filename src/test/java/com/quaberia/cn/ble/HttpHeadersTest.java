package com.quaberia.cn.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quaberia.cn.ble.base.BaseApplication;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.Photo;
import com.quaberia.cn.ble.utils.PhoneInfo;
import com.quaberia.cn.ble.utils.RsaUtils;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The headers of every call, and what a 401 answer starts. */
public class HttpHeadersTest extends AppTestCase {

    /**
     * The user name that refresh logins must send, and the one the token answer returns.
     */
    private static final String USER = "13800000001";

    private final MockWebServer web = new MockWebServer();
    /** Status of every answer but the token one, which grants access_token "at2" unless refused. */
    private volatile int status = 200;
    /**
     * Both status fields are volatile because the dispatcher reads them on the server's threads
     * while the test thread sets them; a tokenStatus other than 200 makes /token answer with that
     * code and an empty body.
     */
    private volatile int tokenStatus = 200;
    /**
     * Set by the splash ad callback: answered on success, refused with the error message; each
     * stays null until its callback runs.
     */
    private Photo answered;
    private String refused;

    @Before
    public void startMockServer() throws Exception {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath holds the whole request target, so only a bare /token gets the login
                // answer.
                if (request.getPath().equals("/token")) {
                    return tokenStatus != 200 ? new MockResponse().setResponseCode(tokenStatus) : new MockResponse().setBody("{\"user_name\":\"" + USER
                            + "\",\"user_id\":7,\"user_token\":\"ut2\",\"access_token\":\"at2\"}");
                }
                // A 200 answer carries a Photo whose photo is p.png; any other status has an empty
                // body.
                return new MockResponse().setResponseCode(status).setBody(status == 200 ? "{\"photo\":\"p.png\"}" : "");
            }
        });
        // Port 0 lets the system pick a free port, and the base URL is then rebuilt from the port
        // it picked.
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        pointAppAt("http://127.0.0.1:" + web.getPort() + "/");
    }

    @After
    public void stopMockServer() throws Exception {
        web.shutdown();
    }

    @Test
    public void everyCallCarriesAuthorizationVersionAndDeviceId() throws Exception {
        // No access token is stored yet, so the first call goes out with Basic credentials; once
        // at1 is stored, the second call carries Bearer at1.
        RecordedRequest basic = call();
        SharedPreferencesUtils.put("account", "access_token", "at1");
        RecordedRequest bearer = call();

        // The Basic value decodes from base64 to the client id, a colon, and a secret encrypted
        // with the public key that RsaUtils holds.
        String credentials = new String(Base64.getDecoder().decode(
                basic.getHeader("Authorization").substring("Basic ".length())), StandardCharsets.UTF_8);
        assertTrue(credentials, credentials.startsWith("YOUR_CLIENT_ID:"));
        String secret = RsaUtils.decryptByPrivateKey(credentials.substring("YOUR_CLIENT_ID:".length()), privateKey());
        // The decrypted secret is the client secret followed by exactly thirteen digits.
        assertTrue(secret, secret.matches("YOUR_CLIENT_SECRET\\d{13}"));
        assertEquals("Bearer at1", bearer.getHeader("Authorization"));
        // Both the Basic and the Bearer style must carry the same version and device id headers.
        for (RecordedRequest request : new RecordedRequest[]{basic, bearer}) {
            assertEquals(BuildConfig.VERSION_NAME, request.getHeader("app-version"));
            assertEquals(PhoneInfo.getIMEI(), request.getHeader("device-id"));
        }
    }

    @Test
    public void unauthorizedWithoutAccessTokenStartsOneRefreshLoginAndTellsTheCaller() throws Exception {
        SharedPreferencesUtils.put("account", "user_name", USER);
        // Without an access token the ad request uses Basic and gets 401, but a stored user name
        // lets a refresh login be sent.
        status = 401;
        call();
        // Storing at2 shows that the refresh login was answered and its result saved.
        waitFor(() -> "at2".equals(SharedPreferencesUtils.getString("account", "access_token")));
        // Only HttpCallBack's 401 branch logged in: TokenIntercepter leaves a 401 under the Basic header alone.
        assertEquals(2, web.getRequestCount());
        // call() has already taken the ad request, so the next request in the queue is the login.
        assertRefreshLogin(web.takeRequest());
        // The 401 reached onError and not onSuccess.
        assertNull(answered);
        assertNotNull("the caller hears of the 401", refused);
    }

    @Test
    public void unauthorizedBearerCallDropsTheTokenAndLogsInAgain() throws Exception {
        SharedPreferencesUtils.put("account", "user_name", USER);
        SharedPreferencesUtils.put("account", "access_token", "at1");
        status = 401;
        // With at1 stored the ad request uses Bearer and is answered 401.
        assertEquals("Bearer at1", call().getHeader("Authorization"));
        // TokenIntercepter posts one refresh login, and HttpCallBack's 401 branch a second.
        waitFor(() -> web.getRequestCount() == 3);
        // The first login in the queue is checked for Basic credentials rather than the refused
        // Bearer token.
        RecordedRequest refresh = web.takeRequest();
        assertRefreshLogin(refresh);
        assertTrue(refresh.getHeader("Authorization").startsWith("Basic "));
        assertRefreshLogin(web.takeRequest());
        // Once a login answer is saved, at2 takes the place of at1.
        waitFor(() -> "at2".equals(SharedPreferencesUtils.getString("account", "access_token")));
    }

    @Test
    public void refusedRefreshLoginStartsNoOtherOne() throws Exception {
        SharedPreferencesUtils.put("account", "user_name", USER);
        SharedPreferencesUtils.put("account", "access_token", "at1");
        status = 401;
        // The token path also answers 401, so every refresh login is refused.
        tokenStatus = 401;
        call();
        // The ad call and its two logins, answered 401 each.
        waitFor(() -> web.getRequestCount() >= 3);
        // Both refused logins are answered on the main looper, one task at a time, so that a loop
        // of logins shows as more requests instead of flooding the looper.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of a 25 ms sleep and one main-looper task give any further login time
            // to reach the server, and the count must still be three.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(3, web.getRequestCount());
    }

    // ---------------------------------------------------------------- helpers

    /** Asks for the splash ad as LogoActivity does and returns the request the server got. */
    private RecordedRequest call() throws Exception {
        // Fills answered or refused from whichever callback runs; onFailure records nothing.
        BaseApplication.getApplication().getHttpClientReq().getGuangGao(new CommonCallBack<Photo>() {
            public void onSuccess(Photo response) { answered = response; }
            public void onError(String err_msg) { refused = err_msg; }
            public void onFailure(String fail_msg) {}
        });
        // Waits up to ten seconds for the server to record the request, and fails if none arrives.
        RecordedRequest request = web.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("GET /api/GuangGao HTTP/1.1", request.getRequestLine());
        return request;
    }

    private static void assertRefreshLogin(RecordedRequest request) throws Exception {
        assertEquals("POST /token HTTP/1.1", request.getRequestLine());
        Map<String, String> form = new HashMap<>();
        // The body is a URL-encoded form; each pair is split at its first equals sign, so a value
        // may hold one, and both sides are decoded.
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("true", form.get("is_refresh_token"));
        assertEquals("password", form.get("grant_type"));
        assertEquals(USER, form.get("username"));
    }

    /** The private half of the key pair whose public half RsaUtils holds, kept with the stand-in. */
    private static String privateKey() throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                HttpHeadersTest.class.getResourceAsStream("/vendorserver/data.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class).get("privateKey").getAsString();
        }
    }
}

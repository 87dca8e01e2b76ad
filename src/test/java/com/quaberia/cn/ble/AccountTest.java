/*
 * Drives the account screens under Robolectric against a test server whose base address is the
 * vendor.server system property. The server's standard output is read to learn which calls it
 * answered and which SMS codes it sent. readServerLog tees System.out into serverLog before each
 * test, and restoreStdout puts System.out back afterwards. Helpers create users directly through
 * HttpDataReq, fill in and press screen forms, and wait with waitFor, because requests finish
 * asynchronously.
 */
package com.quaberia.cn.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaberia.cn.ble.base.BaseApplication;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.AccountData;
import com.quaberia.cn.ble.http.data.HttpActionValue;
import com.quaberia.cn.ble.http.data.LocalData;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.personal.FindPswdActivity;
import com.quaberia.cn.ble.personal.LoginActivity;
import com.quaberia.cn.ble.personal.RegisterActivity;
import com.quaberia.cn.ble.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Register, login, password reset, profile and sign-out against the server stand-in. */
public class AccountTest extends AppTestCase {

    /**
     * TEL is 11 digits starting with 13, so it passes the app's phone check. PWD must stay a
     * password the screens accept, unlike the five-character "12345" used below.
     */
    private static final String TEL = "13800000001";
    private static final String PWD = "secret1";

    /** The stand-in's output: "[vendor] METHOD /path -> status" a call, "[sms] tel: code". */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    /**
     * The System.out in place before the test. restoreStdout puts it back.
     */
    private PrintStream stdout;

    @Before
    public void readServerLog() {
        stdout = System.out;
        // Every byte goes to both the real stdout and serverLog, and autoflush is on.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                serverLog.write(b);
            }
        }, true));
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    @Test
    public void registerLogsInAndOpensMain() throws Exception {
        // Registering alone logs the user in. The register screen itself stores the tokens and
        // opens MainActivity.
        RegisterActivity register = submit(RegisterActivity.class, TEL, PWD);
        assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertLoggedIn();
    }

    @Test
    public void registeringATakenNumberShowsTheServerMessage() throws Exception {
        // The number is registered first, so the screen's request meets a taken account and must
        // show the server's message instead of moving on.
        newUser(TEL, PWD);
        RegisterActivity register = submit(RegisterActivity.class, TEL, "another1");
        waitFor(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void loginStoresTokensAndProfile() throws Exception {
        newUser(TEL, PWD);
        logIn(TEL, PWD);
        assertLoggedIn();
        // The id comes from the profile that is loaded after login, so it is positive here, unlike
        // right after registering.
        assertTrue(SharedPreferencesUtils.getInt("account", "id") > 0);
        assertEquals(TEL, SharedPreferencesUtils.getString("account", "userName"));
    }

    @Test
    public void profileKeepsTheCentsOfALargeBalance() {
        // The profile as Retrofit's Gson converter reads it, saved as LoginActivity saves it.
        LocalData.saveAccountData(new Gson().fromJson("{\"id\":7,\"accountMoney\":1234567.89}", AccountData.class));
        // 1234567.89 has nine significant digits, more than a float keeps. Narrowing it to float
        // on the way would store "1234567.9" and lose the cents.
        assertEquals("1234567.89", SharedPreferencesUtils.getString("account", "accountMoney"));
    }

    @Test
    public void loginWithAWrongPasswordFails() throws Exception {
        newUser(TEL, PWD);
        LoginActivity login = submit(LoginActivity.class, TEL, "wrong-password");
        waitFor(() -> text(R.string.login_faile).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login leaves no access token, and "" is what getString returns for a missing
        // key.
        assertEquals("", SharedPreferencesUtils.getString("account", "access_token"));
    }

    @Test
    public void badInputIsRefusedBeforeAnythingIsSent() throws Exception {
        // The SMS field is filled so it cannot be the cause of the first toasts. It is emptied
        // later to test its own message.
        FindPswdActivity find = Robolectric.buildActivity(FindPswdActivity.class).setup().get();
        type(find, R.id.edit_text_sms, "123456");
        for (Activity screen : Arrays.asList(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                Robolectric.buildActivity(RegisterActivity.class).setup().get(), find)) {
            // Each case must give one toast, its own: an account that is neither a phone number
            // nor a mail address, an empty password, then a five-character password.
            expectToast(R.string.email_error, screen, "abc", PWD);
            expectToast(R.string.password_is_empty, screen, TEL, "");
            expectToast(R.string.password_error, screen, "user@example.com", "12345");
        }
        type(find, R.id.edit_text_sms, "");
        expectToast(R.string.sms_is_empty, find, TEL, PWD);
        // The send-code text before a refused press. It must stay the same afterwards, which shows
        // no countdown started.
        String countdown = find.<TextView>findViewById(R.id.mTextResetSmsCode).getText().toString();
        type(find, R.id.edit_txt_phone, "abc");
        click(find.findViewById(R.id.mTextResetSmsCode));
        assertEquals(text(R.string.email_error), ShadowToast.getTextOfLatestToast());
        assertEquals(countdown, find.<TextView>findViewById(R.id.mTextResetSmsCode).getText().toString());

        // Valid input then goes out, and is the only call the stand-in saw.
        submit(LoginActivity.class, TEL, PWD);
        // serverCalls reads the whole log of this test, so the login must be the only call: every
        // earlier bad input was stopped on the device. The server answers it with 400.
        waitFor(() -> !serverCalls().isEmpty());
        assertEquals(Arrays.asList("POST /token -> 400"), serverCalls());
    }

    @Test
    public void findPasswordResetsItAndLoginWorksWithTheNewOne() throws Exception {
        newUser(TEL, PWD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.text_find_password));
        Intent request = nextStarted(login);
        assertEquals(FindPswdActivity.class.getName(), request.getComponent().getClassName());
        // The screen is built from the intent LoginActivity asked to start, so any extras it
        // passed are present.
        FindPswdActivity find = Robolectric.buildActivity(FindPswdActivity.class, request).setup().get();

        type(find, R.id.edit_txt_phone, TEL);
        TextView sendCode = find.findViewById(R.id.mTextResetSmsCode);
        click(sendCode);
        // The countdown shows at once after the press, before the code arrives, and the view stops
        // taking clicks.
        assertEquals("119s", sendCode.getText().toString());
        assertFalse(sendCode.isClickable());
        // The server prints each code it sends, so the test reads the code from serverLog.
        Pattern sms = Pattern.compile("\\[sms\\] " + TEL + ": (\\d+)");
        waitFor(() -> sms.matcher(serverLog.toString("UTF-8")).find());
        Matcher code = sms.matcher(serverLog.toString("UTF-8"));
        assertTrue(code.find());

        type(find, R.id.edit_text_sms, code.group(1));
        type(find, R.id.edit_txt_password, "newpass1");
        click(find.findViewById(R.id.btn_next));
        // On success the screen finishes with FINDPSD_RESULTCODE and hands back tel and the new
        // password as extras.
        waitFor(find::isFinishing);
        assertEquals(LoginActivity.FINDPSD_RESULTCODE, shadowOf(find).getResultCode());
        Intent result = shadowOf(find).getResultIntent();
        assertEquals(TEL, result.getStringExtra("tel"));
        assertEquals("newpass1", result.getStringExtra("password"));

        // Robolectric does not pass results between activities built separately, so the test
        // delivers it to the login screen.
        shadowOf(login).receiveResult(request, LoginActivity.FINDPSD_RESULTCODE, result);
        assertEquals(TEL, login.<EditText>findViewById(R.id.edit_txt_phone).getText().toString());
        assertEquals(text(R.string.findpswd_success), ShadowToast.getTextOfLatestToast());
        // Only the password is typed, because the result has already filled the phone field.
        type(login, R.id.pwd_input_layout, "newpass1");
        click(login.findViewById(R.id.btn_register_next));
        // Login succeeds with the new password, so the reset took effect on the server.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void personalPageShowsTheUserAndStoresTheAppMessage() throws Exception {
        newUser(TEL, PWD);
        logIn(TEL, PWD);
        MainActivity main = openPersonalTab();
        assertEquals(TEL, main.<TextView>findViewById(R.id.text_personal_name).getText().toString());
        // The app message is stored asynchronously after the tab opens. Its photo path is saved
        // joined to the vendor.server base.
        waitFor(() -> !SharedPreferencesUtils.getString("ad", "image_url").isEmpty());
        assertEquals("2024-01-01", SharedPreferencesUtils.getString("ad", "effectiveDate"));
        assertEquals("2030-12-31", SharedPreferencesUtils.getString("ad", "expiredDate"));
        assertEquals(System.getProperty("vendor.server") + "upload/message/app_message.png",
                SharedPreferencesUtils.getString("ad", "image_url"));
    }

    @Test
    public void signOutRightAfterRegisteringEndsTheSessionAndOpensLogin() throws Exception {
        // Registering logs in without loading the profile, so the stored id is still 0.
        nextStarted(submit(RegisterActivity.class, TEL, PWD));
        String token = SharedPreferencesUtils.getString("account", "access_token");
        // Before sign-out the token is still accepted: api/Account answers 200.
        assertEquals(200, statusOfProfileCall(token));
        // A dummy entry in "token" checks that sign-out clears that file as well as "account".
        SharedPreferencesUtils.put("token", "any", "value");
        MainActivity main = openPersonalTab();
        click(main.findViewById(R.id.layout_exit));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.getSharedPreferences("account", 0).getAll().isEmpty());
        assertTrue(main.getSharedPreferences("token", 0).getAll().isEmpty());
        // Sign-out also ends the session on the server, so the same token now gets 401.
        assertEquals(401, statusOfProfileCall(token));
    }

    // ---------------------------------------------------------------- helpers

    /** Registers through the app's own request, without logging in. */
    private void newUser(String tel, String pwd) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("tel", tel);
        form.put("password", pwd);
        // A one-element array lets the anonymous callback hand the answer back to this method.
        HttpActionValue[] answer = new HttpActionValue[1];
        BaseApplication.getApplication().getHttpClientReq().register(form, new CommonCallBack<HttpActionValue>() {
            public void onSuccess(HttpActionValue response) { answer[0] = response; }
            // Errors and failures set nothing, so waitFor keeps waiting for an answer that does
            // not come.
            public void onError(String err_msg) {}
            public void onFailure(String fail_msg) {}
        });
        waitFor(() -> answer[0] != null);
        // A true value means the server registered the account.
        assertTrue(answer[0].isValue());
    }

    /** Logs in on LoginActivity and waits until it opens MainActivity. */
    private void logIn(String tel, String pwd) throws Exception {
        LoginActivity login = submit(LoginActivity.class, tel, pwd);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /** The login_success toast, and the tokens of the new session in "account". */
    private static void assertLoggedIn() {
        assertEquals(text(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(TEL, SharedPreferencesUtils.getString("account", "user_name"));
        assertFalse(SharedPreferencesUtils.getString("account", "user_token").isEmpty());
        assertFalse(SharedPreferencesUtils.getString("account", "access_token").isEmpty());
    }

    /** Opens MainActivity on its personal tab. */
    private static MainActivity openPersonalTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab asks for the location permission through an activity of its own.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        click(main.findViewById(R.id.layout_personal));
        return main;
    }

    /** Opens a login or register screen, fills it in and presses its button. */
    private <T extends Activity> T submit(Class<T> screen, String tel, String pwd) {
        // setup runs the activity through creation and resume, so its views are bound before the
        // fields are typed in.
        T activity = Robolectric.buildActivity(screen).setup().get();
        type(activity, R.id.edit_txt_phone, tel);
        type(activity, R.id.pwd_input_layout, pwd);
        // Login and register use the same field and button ids, so this one helper fills in either
        // screen.
        click(activity.findViewById(R.id.btn_register_next));
        return activity;
    }

    /** Submits the screen's form and expects exactly one toast, the given one. */
    private void expectToast(int message, Activity screen, String tel, String pwd) {
        // FindPswdActivity uses other ids for its password field and button than the login and
        // register screens.
        boolean find = screen instanceof FindPswdActivity;
        type(screen, R.id.edit_txt_phone, tel);
        type(screen, find ? R.id.edit_txt_password : R.id.pwd_input_layout, pwd);
        int shown = ShadowToast.shownToastCount();
        click(screen.findViewById(find ? R.id.btn_next : R.id.btn_register_next));
        // Counting the toasts makes sure no second toast appeared alongside the expected one.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(text(message), ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity activity, int id, String text) {
        activity.<EditText>findViewById(id).setText(text);
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // The intent is saved inside the condition because getNextStartedActivity removes it from
        // Robolectric's queue.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(int id) {
        return BaseApplication.getApplication().getString(id);
    }

    /** The stand-in's answer to api/Account with the given bearer token. */
    private int statusOfProfileCall(String token) throws Exception {
        // The call goes straight to the server with HttpURLConnection, outside the app, so it
        // checks the token on the server alone.
        HttpURLConnection call = (HttpURLConnection) new URL(System.getProperty("vendor.server") + "api/Account").openConnection();
        call.setRequestProperty("Authorization", "Bearer " + token);
        return call.getResponseCode();
    }

    /** The calls the stand-in has answered, as "METHOD /path -> status". */
    private List<String> serverCalls() throws Exception {
        List<String> calls = new ArrayList<>();
        // Collects, in order, each line the server printed with the [vendor] tag since the test
        // began, leaving out the SMS lines.
        Matcher m = Pattern.compile("\\[vendor\\] (.*)").matcher(serverLog.toString("UTF-8"));
        while (m.find()) calls.add(m.group(1).trim());
        return calls;
    }
}

/*
 * End-to-end Robolectric tests of the account screens. They drive each activity through its fields
 * and view ids, then check toasts, dialogs, result codes, preferences and ClientApplication's
 * static session state. Each test signs in with a fresh phone number, through the login screen,
 * TestServer.login or a password, so accounts never collide. Screens are chained with next and
 * started. A child screen's result goes back to its caller through receiveResult, using the intent
 * peeked before the child was opened. Background work is awaited with waitFor; where order
 * matters, AndroidAnnotations tasks run inline by swapping BackgroundExecutor's executor, which is
 * restored in finally.
 */
package com.syleren.android.client.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syleren.android.client.TestServer.click;
import static com.syleren.android.client.TestServer.dialog;
import static com.syleren.android.client.TestServer.list;
import static com.syleren.android.client.TestServer.next;
import static com.syleren.android.client.TestServer.open;
import static com.syleren.android.client.TestServer.started;
import static com.syleren.android.client.TestServer.text;
import static com.syleren.android.client.TestServer.type;
import static com.syleren.android.client.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.TestServer;
import com.syleren.android.client.api.BackgroundApiService;
import com.syleren.android.client.models.AddWhereEatBean;

import java.io.InputStream;

import org.androidannotations.api.BackgroundExecutor;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Log in, register, passwords, settings, profile, notifications and addresses, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static StandInServer server;
    /**
     * A different prefix from TestServer.login, so numbers from the two counters never clash.
     */
    static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    static String newPhone() {
        // The first call gives 13712300001.
        return String.format("1371230%04d", ++phones);
    }

    /** Signs in on the login screen with the SMS code; a new number makes the account (first login). */
    static LoginActivity_ smsLogin(final String phone) throws Exception {
        // A null intent builds the login screen with no extras.
        return smsLogin(open(LoginActivity_.class, null), phone);
    }

    static LoginActivity_ smsLogin(LoginActivity_ login, final String phone) throws Exception {
        login.phoneInput.setText(phone);
        login.sendCodeButton.performClick();
        // The code request runs in the background, so this waits for the server to record a code.
        waitFor(() -> server.lastCode(phone) != null);
        login.codeInput.setText(server.lastCode(phone));
        login.loginButton.performClick();
        // Login counts as done once the static session id is set.
        waitFor(() -> ClientApplication.sessionId != null);
        return login;
    }

    static void passwordLogin(String phone, String password) throws Exception {
        final PasswordLoginActivity_ login = open(PasswordLoginActivity_.class,
                new Intent().putExtra("phone_number", phone));
        login.passwordField.setText(password);
        login.loginButton.performClick();
        // The screen finishes itself; 2 is the result code asserted for a successful password
        // login.
        waitFor(login::isFinishing);
        assertEquals(2, shadowOf(login).getResultCode());
    }

    /**
     * Two identical intentions; the tests below expect one notification each, giving a count of 2.
     */
    static void addTwoNews() {
        AddWhereEatBean intention = new AddWhereEatBean();
        intention.setCity_id("110100");
        intention.setNumber_of_people("2");
        intention.setPlanDate("2030-01-01");
        BackgroundApiService.getInstance(RuntimeEnvironment.getApplication()).addWhereEat(intention);
        BackgroundApiService.getInstance(RuntimeEnvironment.getApplication()).addWhereEat(intention);
    }

    @Test
    public void minePageShowsTheSavedLoginBadgesAndRows() throws Exception {
        String phone = newPhone();
        smsLogin(phone);
        // the login's own red-dot fetch comes first, so it can't overwrite the one below
        waitFor(() -> ClientApplication.getInstance().userRedptInfo.msg_num != null);
        // Added only after the first fetch settled, then fetched again so the count reads 2.
        addTwoNews();
        ClientApplication.getInstance().fetchRedptInfo();
        waitFor(() -> Integer.valueOf(2).equals(ClientApplication.getInstance().userRedptInfo.msg_num));
        final MainActivity_ main = open(MainActivity_.class, null);
        // Tab index 3 holds the mine page that the checks below read.
        main.tabHost.setCurrentTab(3);
        waitFor(() -> main.findViewById(R.id.update_flag_iv).getVisibility() == View.VISIBLE);
        // The default nickname is 用户 plus the number from index 7 on: 13712300001 gives 用户0001.
        assertEquals("用户" + phone.substring(7), text(main, R.id.user_name));
        assertEquals("2", text(main, R.id.tv_new_msg));
        click(main, R.id.my_address);
        // The address screen opened from here gets type=true.
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("type", false));
        click(main, R.id.has_login);
        started(main, MyActivity_.class);
    }

    @Test
    public void logInBySmsCodeOrPassword() throws Exception {
        LoginActivity_ login = open(LoginActivity_.class, null);
        login.loginButton.performClick();
        // Pressing login with no phone only shows a toast.
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        login.wechatIcon.performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        login.phoneInput.setText("13800000000");
        login.switchModeText.performClick();
        // Peeked before next consumes it, so the password screen's result can be fed back below.
        Intent asked = shadowOf(login).peekNextStartedActivity();
        final PasswordLoginActivity_ byPassword = next(login, PasswordLoginActivity_.class);
        assertEquals("13800000000", byPassword.phoneField.getText().toString());
        byPassword.passwordField.setText("wrong1");
        byPassword.loginButton.performClick();
        // A wrong password is reported in a dialog, not a toast.
        assertEquals("验证码或密码错误", shadowOf(dialog()).getMessage());

        byPassword.passwordField.setText("123456");
        // from no session, with background work run at once: the red-dot fetch must come after the session is set
        ClientApplication.sessionId = null;
        ClientApplication.getInstance().userRedptInfo.msg_num = null;
        // With inline execution, the login's background tasks run in the order they start, so a
        // fetch started before the session is stored would fail the check below.
        BackgroundExecutor.setExecutor(Runnable::run);
        try {
            byPassword.loginButton.performClick();
            waitFor(byPassword::isFinishing);
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        // The red-dot data was cleared above, so a value here shows the fetch ran after login.
        assertNotNull(ClientApplication.getInstance().userRedptInfo.msg_num);
        // Gives the password screen's result to the login screen, which then ends with RESULT_OK.
        shadowOf(login).receiveResult(asked, shadowOf(byPassword).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Both the saved-login flag and a non-anonymous session must be in place.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(login).getBoolean("user_had_login", false));
        assertTrue(ClientApplication.sessionId != null && !ClientApplication.isAnonymousUser());
    }

    @Test
    public void registerThenLogIn() throws Exception {
        final String phone = newPhone();
        LoginActivity_ login = open(LoginActivity_.class, null);
        click(login, R.id.login_register);
        RegisterActivity_ register = next(login, RegisterActivity_.class);
        register.phoneField.setText(phone);
        register.sendCodeButton.performClick();
        // The toast confirms the send, and by then the server has the code.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        register.codeField.setText(server.lastCode(phone));
        register.passwordField.setText("abc123");
        // A mismatched confirmation is refused with a toast.
        register.confirmPasswordField.setText("abc124");
        click(register, R.id.register_button);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        register.confirmPasswordField.setText("abc123");
        click(register, R.id.register_button);
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The new password must work on the password screen.
        passwordLogin(phone, "abc123");
    }

    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        final String phone = newPhone();
        // A first SMS login creates the account that the reset then acts on.
        smsLogin(phone);
        LoginActivity_ login = open(LoginActivity_.class, null);
        click(login, R.id.login_find_password);
        final ForgotPwdActivity_ forgot = next(login, ForgotPwdActivity_.class);
        forgot.phoneEdit.setText(phone);
        forgot.sendCodeButton.performClick();
        // codeResult is set once the send-code request returns.
        waitFor(() -> forgot.codeResult != null);
        forgot.newPasswordEdit.setText("newpass1");
        forgot.confirmPasswordEdit.setText("newpass1");
        forgot.submitButton.performClick();
        // Submitting without the code is refused with a toast.
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());

        forgot.codeEdit.setText(server.lastCode(phone));
        forgot.submitButton.performClick();
        waitFor(forgot::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
        passwordLogin(phone, "newpass1");
    }

    @Test
    public void setPasswordAfterFirstLoginThenChangeIt() throws Exception {
        String phone = newPhone();
        // A first login on a new number leads to the set-password screen.
        LoginActivity_ login = smsLogin(phone);
        Intent asked = shadowOf(login).peekNextStartedActivity();
        final SettingPasswordActivity_ setting = next(login, SettingPasswordActivity_.class);
        // An empty password is refused with a toast.
        click(setting, R.id.confirm_button);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.editText_pad, "first1");
        click(setting, R.id.confirm_button);
        waitFor(setting::isFinishing);
        // The set-password screen's result lets the login screen finish with RESULT_OK.
        shadowOf(login).receiveResult(asked, shadowOf(setting).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        SetUpActivity_ settings = open(SetUpActivity_.class, null);
        click(settings, R.id.change_password);
        final PasswordChangeActivity_ change = next(settings, PasswordChangeActivity_.class);
        // Only confirm_password is filled before submitting; the password login afterwards shows
        // that second2 took effect.
        type(change, R.id.confirm_password, "second2");
        click(change, R.id.change_pwd);
        waitFor(change::isFinishing);
        passwordLogin(phone, "second2");
    }

    @Test
    public void settingsCheckUpdateAboutAndLogOut() throws Exception {
        String userId = TestServer.login();
        // A grabbed discount gives the red-point summary a count of 1 to wait for.
        BackgroundApiService.getInstance(RuntimeEnvironment.getApplication()).grabDiscount(userId, "1001", "9005");
        ClientApplication.getInstance().fetchRedptInfo();
        waitFor(() -> Integer.valueOf(1).equals(ClientApplication.getInstance().redptSummary.msg_num));
        // With neadUpdate=true the update flag shows without a version check.
        SetUpActivity_ settings = open(SetUpActivity_.class, new Intent().putExtra("neadUpdate", true));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.update_flag_iv).getVisibility());
        click(settings, R.id.about);
        next(settings, AboutActivity.class);

        click(settings, R.id.check_update);
        AlertDialog update = dialog();
        // The update dialog shows the version name that the server reports.
        assertEquals("1.1.0", ((TextView) update.findViewById(R.id.text_versionName)).getText().toString());
        View download = update.findViewById(R.id.determine);
        download.performClick();
        final Intent[] install = new Intent[1];
        // Waits for the ACTION_VIEW intent that opens the downloaded package; other started
        // activities are consumed along the way.
        waitFor(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        // the package offered for install is the file the server hands out
        try (InputStream served = getClass().getResourceAsStream("/standin/download/client.apk")) {
            // Compares the served package byte for byte with the file the intent points at.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(install[0].getData().getPath())));
        }
        // a package the server doesn't have: the download fails
        Object checker = ReflectionHelpers.getField(shadowOf(download).getOnClickListener(), "this$0");
        // Rewrites the URL to name a file the server lacks, then clicks again.
        ReflectionHelpers.setField(checker, "downloadUrl", ReflectionHelpers.<String>getField(checker, "downloadUrl").replace("client", "none"));
        download.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载失败"));

        click(settings, R.id.drop_out);
        // Logging out goes through a confirm dialog.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Result 2, a cleared session, anonymous state and a QUIT_LANDED broadcast together mark
        // the logout.
        assertEquals(2, shadowOf(settings).getResultCode());
        assertNull(ClientApplication.sessionId);
        assertTrue(ClientApplication.isAnonymousUser());
        // The stored session id is blanked to an empty string, not removed.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(settings).getString("session_id", null));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "QUIT_LANDED".equals(i.getAction())));
        // the main screen shown again has no red dot or offers badge for nobody
        MainActivity_ main = open(MainActivity_.class, null);
        main.tabHost.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // mineRedDot is read by reflection.
        assertEquals(View.GONE, ReflectionHelpers.<View>getField(main, "mineRedDot").getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.new_offers_tv).getVisibility());
    }

    @Test
    public void profileShowsTheSignedInUser() throws Exception {
        String phone = newPhone();
        smsLogin(phone);
        MyActivity_ profile = open(MyActivity_.class, null);
        // The profile shows the phone and the default nickname of the user who logged in by SMS.
        assertEquals(phone, text(profile, R.id.my_phone));
        assertEquals("用户" + phone.substring(7), text(profile, R.id.my_nick_name));
    }

    @Test
    public void notificationsListClearTheRedDotAndOpenTheirTarget() throws Exception {
        TestServer.login();
        addTwoNews();
        final UserNewsActivity_ news = open(UserNewsActivity_.class, null);
        // Opening the list both loads the two notifications and resets the message count to 0.
        waitFor(() -> news.newsList.getResponseData().size() == 2
                && Integer.valueOf(0).equals(ClientApplication.getInstance().userRedptInfo.msg_num));
        // Position 1 opens response data index 0, as the assertion below shows.
        list(news, R.id.user_news_list).performItemClick(null, 1, 1);
        Intent open = started(news, WhereEatResponseActivity_.class);
        assertEquals(news.newsList.getResponseData().get(0).getExt_data(), open.getStringExtra("eatIntentionId"));
    }

    @Test
    public void addAddressesThenPickAndDeleteOne() throws Exception {
        TestServer.login();
        final AddressActivity_ list = open(AddressActivity_.class, null);
        // Adds two addresses, each through the new-address screen.
        for (String phone : new String[] {"13812345678", "13912345678"}) {
            click(list, R.id.add_address);
            Intent asked = shadowOf(list).peekNextStartedActivity();
            final NewAddressActivity_ add = next(list, NewAddressActivity_.class);
            click(add, R.id.query_button);
            // Waits for the located address text, which starts with 纬度.
            waitFor(() -> text(add, R.id.delivery_address).startsWith("纬度"));
            type(add, R.id.mobile_number, "123");
            click(add, R.id.sve);
            // A three-digit number is refused with the format toast.
            assertEquals("手机号码格式不对或地址为空", ShadowToast.getTextOfLatestToast());
            type(add, R.id.mobile_number, phone);
            click(add, R.id.sve);
            waitFor(add::isFinishing);
            // The list must then show both entries, as the wait after the loop expects.
            shadowOf(list).receiveResult(asked, 0, null);
        }
        waitFor(() -> list.addressResponse != null && list.addressResponse.responseData.size() == 2);

        // the long press is consumed, so no item click picks the address too
        assertTrue(list(list, R.id.address_list).getOnItemLongClickListener().onItemLongClick(null, null, 1, 1));
        // Confirming deletes the address that was long-pressed.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list.addressResponse.responseData.size() == 1);
        // The server also holds just one address now.
        assertEquals(1, BackgroundApiService.getInstance(list).getAddresses().responseData.size());
        list(list, R.id.address_list).performItemClick(null, 1, 1);
        assertEquals(2, shadowOf(list).getResultCode());
        // The remaining address is 13912345678, so the long press at position 1 removed the first
        // one added.
        assertEquals("13912345678", shadowOf(list).getResultIntent().getStringExtra("Phone_no"));
    }
}

package wellato.tianyu.com.cmaactivityapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.service.UpVersonService;
import wellato.tianyu.com.cmaactivityapp.ui.model.RecoderSaveModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.SplashActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.ChangePasswordActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewLoginActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SetNameActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SetPassWordActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SetPhoneActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SingleInputActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.VerificatePhoneAcitivty;
import wellato.tianyu.com.cmaactivityapp.utils.DbCreatUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: log in, register, reset and change the password, change the name, log out, update. */
public class AccountTest extends AppTest {

    @Test
    public void logInGoesHomeOrToSetNameAndAnExpiredTokenBringsLoginBack() {
        // With an empty name, the account has no display name yet, so login lands on
        // SetNameActivity instead of home.
        signIn("13777010001", "", SetNameActivity.class);
        MainActivitysActivity home = signIn("13777010002", "张三", MainActivitysActivity.class);
        // The phone number is stored as USER_NAME, and the display name is shown in the side menu.
        assertEquals("13777010002", prefs().getString("USER_NAME", ""));
        assertEquals("张三", text(home, R.id.f_main_left_name_tv));

        backend.expireTokens("13777010002");
        // After the tokens expire, a fresh start from Splash reaches home and is then sent to
        // login with type 1 and the expired-login toast.
        NewLoginActivity again = started(startedAgain(MainActivitysActivity.class), NewLoginActivity.class);
        assertEquals(1, again.getIntent().getIntExtra("type", 0));
        assertEquals("当前登录状态已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Nothing is typed here, so this login only works with the phone and password the screen
        // already holds.
        again.findViewById(R.id.f_login_bt).performClick();
        until(again::isFinishing);
        next(again, MainActivitysActivity.class);

        // A disabled account is also sent back to the login screen on the next start.
        backend.setDisabled("13777010002", true);
        started(startedAgain(MainActivitysActivity.class), NewLoginActivity.class);
    }

    @Test
    public void loginRefusesEmptyFieldWrongPasswordDisabledAccountAndTooOldVersion() {
        backend.addUser("13777010003", "abc123", "李四");
        // Each refusal keeps the login screen open, so refused returns false and only the toast
        // differs.
        assertFalse(refused("13777010003", "", "请输入密码"));
        assertFalse(refused("13777010003", "abc124", "账号或密码错误！"));
        backend.setDisabled("13777010003", true);
        assertFalse(refused("13777010003", "abc123", "该账号已被禁用,请更换账号！"));
        backend.setDisabled("13777010003", false);
        backend.setAppVersion("2.8.0.0");
        try {
            assertFalse(refused("13777010003", "abc123", "当前版本过低，请搜索公众号“示例科技”下载最新版CSA"));
            until(() -> updateOffers() == 3); // on resume, on the tap, and again after the refusal
        } finally {
            backend.setAppVersion("2.7.2.0");
        }
    }

    @Test
    public void registerWithTheSmsCode() {
        // Registration starts from a fresh login screen without any signed-in account.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.f_login_register_tv).performClick();
        SetPhoneActivity setPhone = next(login, SetPhoneActivity.class);
        type(setPhone, R.id.f_setphone_password0_et, "13777010004");
        setPhone.findViewById(R.id.f_setphone_bt).performClick();
        // Until the privacy checkbox is ticked, tapping the button only shows this toast and sends
        // no code.
        assertEquals("请仔细阅读并同意隐私条款", ShadowToast.getTextOfLatestToast());
        setPhone.findViewById(R.id.checkbox).performClick();
        VerificatePhoneAcitivty verify = sendCode(setPhone, "13777010004");
        String code = backend.lastVerifyCode("13777010004");
        // Types a code certain to differ from the real one: "000000", or "111111" when the real
        // code is "000000".
        type(verify, R.id.f_setverification_password0_et, code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.f_setverification_bt).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The new account has no name yet, so setting the password leads to SetNameActivity.
        SetNameActivity setName = passwordSet(verify, "13777010004", "abc123", SetNameActivity.class);
        type(setName, R.id.f_setname_password0_et, "王五");
        setName.findViewById(R.id.f_setname_bt).performClick();
        until(setName::isFinishing);
        next(setName, MainActivitysActivity.class);
        assertEquals("王五", prefs().getString("UserInfoModel_Name", ""));
    }

    @Test
    public void resetTheForgottenPassword() {
        backend.addUser("13777010005", "abc123", "赵六");
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.f_login_forgetpassword_tv).performClick();
        SetPhoneActivity setPhone = next(login, SetPhoneActivity.class);
        // The forgotten-password path hides the privacy row ys_ll, so sendCode needs no checkbox
        // tap here.
        assertEquals(View.GONE, setPhone.findViewById(R.id.ys_ll).getVisibility());
        // Resetting the password goes straight home, stores the new one as USER_PASSWORD, and
        // leaves the old one refused.
        passwordSet(sendCode(setPhone, "13777010005"), "13777010005", "new456", MainActivitysActivity.class);
        assertEquals("new456", prefs().getString("USER_PASSWORD", ""));
        assertFalse(refused("13777010005", "abc123", "账号或密码错误！"));
    }

    @Test
    public void changeTheDisplayName() {
        MainActivitysActivity home = signIn("13777010006", "钱七", MainActivitysActivity.class);
        home.findViewById(R.id.f_main_left_changename_rl).performClick();
        SingleInputActivity input = next(home, SingleInputActivity.class);
        // Tapping with the field still empty only shows the toast and keeps the screen open.
        input.findViewById(R.id.activity_singleinput_bt).performClick();
        assertEquals("不能修改为空，请重新输入", ShadowToast.getTextOfLatestToast());
        type(input, R.id.activity_singleinput_et, "钱八");
        input.findViewById(R.id.activity_singleinput_bt).performClick();
        until(input::isFinishing);
        assertEquals("钱八", prefs().getString("UserInfoModel_Name", ""));

        // Clearing the saved name before logging in again shows that login refills
        // UserInfoModel_Name from the server.
        prefs().edit().putString("UserInfoModel_Name", "").commit();
        NewLoginActivity login = login("13777010006", "abc123");
        until(login::isFinishing);
        assertEquals("钱八", prefs().getString("UserInfoModel_Name", ""));
    }

    @Test
    public void changeThePasswordAndLogInAgain() {
        MainActivitysActivity home = signIn("13777010007", "孙九", MainActivitysActivity.class);
        // Kept so that the last assertion can show that a password change brings a new token.
        String token = ContextData.getToken();
        home.findViewById(R.id.f_main_left_changepassword_rl).performClick();
        ChangePasswordActivity change = next(home, ChangePasswordActivity.class);
        type(change, R.id.activity_editpassword_nold_password, "abc123");
        // "abcdef" has no digit, so it fails the format rule; the toast is checked right after the
        // tap, with no waiting.
        type(change, R.id.activity_editpassword_new_password, "abcdef");
        type(change, R.id.activity_editpassword_again, "abcdef");
        change.findViewById(R.id.activity_editpassword_save).performClick();
        assertEquals("密码必须为6至20位数字或字母，且至少含有一个数字、一个字母！", ShadowToast.getTextOfLatestToast());

        // A valid new password with a wrong old one reaches the server, which answers 原密码错误.
        type(change, R.id.activity_editpassword_nold_password, "abc999");
        type(change, R.id.activity_editpassword_new_password, "new789");
        type(change, R.id.activity_editpassword_again, "new789");
        change.findViewById(R.id.activity_editpassword_save).performClick();
        until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Only the old password is retyped; the two new fields still hold "new789".
        type(change, R.id.activity_editpassword_nold_password, "abc123");
        change.findViewById(R.id.activity_editpassword_save).performClick();
        until(change::isFinishing);
        assertEquals("new789", prefs().getString("USER_PASSWORD", ""));
        assertNotEquals(token, ContextData.getToken());
    }

    @Test
    public void logOutClearsTheUserAndRecordingsAndStartsAtLogin() throws Exception {
        MainActivitysActivity home = signIn("13777010008", "周十", MainActivitysActivity.class);
        File audio = File.createTempFile("call", ".mp3");
        // A recording row pointing at a real temporary file, so logout can be seen deleting both
        // the row and the file.
        DbCreatUtils.newInstance().saveOrUpdate(new Gson().fromJson(
                "{\"ID\":\"c1\",\"FilePath\":\"" + audio.getPath() + "\"}", RecoderSaveModel.class));
        // Lets Splash, once logout reaches it, go on to the login screen.
        consented();
        home.findViewById(R.id.f_main_left_logout_bt).performClick();
        SplashActivity splash = next(home, SplashActivity.class);
        assertNull(ContextData.getDBUser());
        assertFalse(audio.exists());
        assertNull(DbCreatUtils.newInstance().findFirst(RecoderSaveModel.class));
        // Read with a null default, so "" shows the key was written empty rather than removed.
        assertEquals("", prefs().getString("USER_PASSWORD", null));
        assertEquals("", prefs().getString("UserInfoModel_Name", null));
        // Advances the main looper by one second, so anything Splash posted with a delay of up to
        // one second runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        NewLoginActivity login = next(splash, NewLoginActivity.class);
        // The phone number stays filled in for the next login, while the password is cleared.
        assertEquals("13777010008", text(login, R.id.f_login_phone_et));
        assertEquals("", text(login, R.id.f_login_password_et));
    }

    @Test
    public void updateOnlyWhenTheServerHasANewerVersion() throws Exception {
        MainActivitysActivity home = signIn("13777010009", "吴一", MainActivitysActivity.class);
        home.findViewById(R.id.f_main_left_checkupdate_rl).performClick();
        // Without a newer server version, checking only shows this toast and opens no dialog.
        until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        backend.setAppVersion("2.8.0.0");
        // The update package is written under external storage, so storage must be reported as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            home.findViewById(R.id.f_main_left_checkupdate_rl).performClick();
            until(() -> updateOffers() == 1);
            click(home, "立即更新");
            // Tapping 立即更新 starts UpVersonService through the application, so the intent is read
            // from there.
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpVersonService.class.getName(), start.getComponent().getClassName());
            UpVersonService service = Robolectric.buildService(UpVersonService.class, start).create().startCommand(0, 1).get();
            // Started activities other than the ACTION_VIEW one are popped with
            // getNextStartedActivity, so the wait ends at the installer intent.
            until(() -> {
                Intent i = shadowOf(service).peekNextStartedActivity();
                return i != null && (Intent.ACTION_VIEW.equals(i.getAction()) || shadowOf(service).getNextStartedActivity() == null);
            });
            Intent installer = shadowOf(service).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // The apk is handed to the installer through the app's FileProvider authority.
            assertEquals("wellato.tianyu.com.cmaactivityapp.fileprovider", installer.getData().getAuthority());
            // The file name is the part of the url after its last "/", saved under download/.
            File apk = new File(Environment.getExternalStorageDirectory(), "download/app-release.apk");
            assertEquals("update package 2.8.0.0\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        } finally {
            backend.setAppVersion("2.7.2.0");
        }
    }

    private static SharedPreferences prefs() {
        // Every account value these tests check lives in this one preferences file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", Context.MODE_PRIVATE);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A fresh login screen with phone and password typed in and 登录 tapped. */
    private static NewLoginActivity login(String phone, String password) {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(login, R.id.f_login_phone_et, phone);
        type(login, R.id.f_login_password_et, password);
        login.findViewById(R.id.f_login_bt).performClick();
        return login;
    }

    /** Logs in and waits for the toast toast; true when the login screen went on anyway. */
    private static boolean refused(String phone, String password, String toast) {
        NewLoginActivity login = login(phone, password);
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return login.isFinishing();
    }

    /** As after an earlier start of this version: consent given and the guide seen. */
    private static void consented() {
        RuntimeEnvironment.getApplication().getSharedPreferences("CODE", Context.MODE_PRIVATE).edit().putString("code", "2.7").commit();
        prefs().edit().putBoolean("is", true).commit();
    }

    /** How many times VersionUtils.checkVer has asked whether to update. */
    private static long updateOffers() {
        // Counts every dialog shown during the test that holds a 立即更新 view, so repeated offers add
        // up.
        return ShadowDialog.getShownDialogs().stream().filter(d -> withText(d.getWindow().getDecorView(), "立即更新") != null).count();
    }

    /** The app started again from its launcher: where Splash goes. */
    private static <T extends Activity> T startedAgain(Class<T> expected) {
        consented();
        // Splash is fully set up and the clock advanced before its next activity is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(splash, expected);
    }

    /** Waits until from has started an activity (passing over permission requests) and starts it. */
    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        until(() -> {
            // An intent without a component, such as a permission request, is popped and the wait
            // goes on; it ends at the first intent naming an activity, which is left in place.
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && (i.getComponent() != null || shadowOf(from).getNextStartedActivity() == null);
        });
        return next(from, expected);
    }

    /** Types phone into setPhone, asks for the code, and opens the screen to type it in. */
    private static VerificatePhoneAcitivty sendCode(SetPhoneActivity setPhone, String phone) {
        type(setPhone, R.id.f_setphone_password0_et, phone);
        setPhone.findViewById(R.id.f_setphone_bt).performClick();
        return started(setPhone, VerificatePhoneAcitivty.class);
    }

    /** Types in the code the stand-in "sent", then sets password (twice). */
    private static <T extends Activity> T passwordSet(VerificatePhoneAcitivty verify, String phone, String password, Class<T> expected) {
        // Types the latest code sent for this phone, so the check passes.
        type(verify, R.id.f_setverification_password0_et, backend.lastVerifyCode(phone));
        verify.findViewById(R.id.f_setverification_bt).performClick();
        // Waits for the verify screen to finish before the next activity is read from it.
        until(verify::isFinishing);
        SetPassWordActivity setPassword = next(verify, SetPassWordActivity.class);
        type(setPassword, R.id.f_setpw_password0_et, password);
        type(setPassword, R.id.f_setpw_password1_et, password);
        setPassword.findViewById(R.id.f_setpw_bt).performClick();
        until(setPassword::isFinishing);
        return next(setPassword, expected);
    }
}

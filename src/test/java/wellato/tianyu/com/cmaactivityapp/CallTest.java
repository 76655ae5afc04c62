package wellato.tianyu.com.cmaactivityapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import javax.imageio.ImageIO;

import wellato.tianyu.com.cmaactivityapp.service.RecordService;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.CustomerdetailsActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.DialogActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.LoadingActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivityActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewCallResultActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewFailCallUploadImmediatelyActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SmgActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.UpdateActivity;
import wellato.tianyu.com.cmaactivityapp.utils.RecordFile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CallTest extends AppTest {

    @Test
    public void callFromDetailsRecordsAndLeadsToTheOutcome() throws Exception {
        customer("13900350001", "13700350001", "");
        ActivityController<CustomerdetailsActivity> c = details("13900350001");
        NewCallResultActivity result = dial(c.get(), "13700350001", 65);
        RecordFile rec = (RecordFile) result.getIntent().getSerializableExtra("recordFile");
        assertTrue(new File(rec.getFilePath()).length() > 0);

        result.findViewById(R.id.f_callresult_rb_join).performClick();
        click(result, "周六到店");
        assertEquals("应邀参加|周六到店", text(result, R.id.f_callresult_tv_inviteresult));
        result.findViewById(R.id.f_callresult_bt).performClick();
        until(result::isFinishing);
        c.pause().resume();
        until(() -> "应邀参加|周六到店".equals(text(c.get(), R.id.yaoyuekg_tv)));
        assertNotNull(withText(c.get().findViewById(R.id.f_customerstatus_lv), "通话时长:1分5秒"));
    }

    @Test
    public void followUpWithPhotoAndSmsSavesTheOutcome() throws Exception {
        customer("13900360001", "13700360001", "");
        ActivityController<CustomerdetailsActivity> c = details("13900360001");
        NewCallResultActivity result = followUp(c.get(), "微信");
        assertEquals("微信", text(result, R.id.f_callresult_title_tv_inviteresult));
        result.findViewById(R.id.f_callresult_wait).performClick();
        click(result, "再联系");
        result.findViewById(R.id.genjin_date).performClick();
        click(result, "确定");
        ((CheckBox) result.findViewById(R.id.chex)).setChecked(true);
        press(result, R.id.duanxinmb_tv);
        Intent pick = started(SmgActivity.class.getName());
        SmgActivity smg = Robolectric.buildActivity(SmgActivity.class, pick).setup().get();
        tap(smg, "邀约短信");
        press(smg, R.id.save);
        shadowOf(result).receiveResult(pick, shadowOf(smg).getResultCode(), shadowOf(smg).getResultIntent());
        assertEquals("邀约短信", text(result, R.id.duanxinmb_tv));
        byte[] photo = photo(result);
        ((EditText) result.findViewById(R.id.f_callresult_et_remark)).setText("周六 来店");
        result.findViewById(R.id.f_callresult_bt).performClick();
        until(result::isFinishing);
        Intent sms = started(Intent.ACTION_SENDTO);
        assertEquals("smsto:13700360001 周六见", sms.getDataString() + " " + sms.getStringExtra("sms_body"));

        c.pause().resume();
        until(() -> "待定|再联系".equals(text(c.get(), R.id.yaoyuekg_tv)));
        assertNotNull(withText(c.get().findViewById(R.id.f_customerstatus_lv), "【待定|再联系】周六来店"));
        String info = call("Activity/GetCustomerInfo/" + customerId, tok, null, "application/json");
        assertTrue(info, info.contains("\"NextContactTime\":\"" + LocalDate.now() + " 00:00:00\""));
        String url = info.replaceAll("(?s).*\"AppFileList\":\\[\"([^\"]+)\".*", "$1");
        assertArrayEquals(photo, backend.storedObject(url.substring(url.indexOf("/csa/") + 1)));
    }

    @Test
    public void unansweredCallToAnUnreachableCustomerIsLoggedAtOnce() throws Exception {
        customer("13900370001", "13700370001", "");
        call("Activity/SaveNoConnectLog", tok, "CustomerID=" + customerId + "&ContactType=0", "application/x-www-form-urlencoded");
        ActivityController<CustomerdetailsActivity> c = details("13900370001");
        NewCallResultActivity result = dial(c.get(), "13700370001", 0);
        assertTrue(result.isFinishing());
        NewFailCallUploadImmediatelyActivity notice = next(c.get(), NewFailCallUploadImmediatelyActivity.class);
        click(notice, "知道了");
        LoadingActivity loading = next(notice, LoadingActivity.class);
        until(loading::isFinishing);
        assertEquals("已记录未接通", ShadowToast.getTextOfLatestToast());
        c.pause().resume();
        until(() -> ((AdapterView<?>) c.get().findViewById(R.id.f_customerstatus_lv)).getCount() == 2);
    }

    @Test
    public void correctACallsDurationFromTheHistory() throws Exception {
        customer("13900380001", "13700380001", "");
        post("Activity/SaveContactLog", tok, "{\"CustomerID\":\"" + customerId + "\",\"ContactType\":0,\"ContactLong\":65,\"CallStatus\":\"1\",\"Result\":\"0\"}");
        ActivityController<CustomerdetailsActivity> c = details("13900380001");
        until(() -> withText(c.get().findViewById(R.id.f_customerstatus_lv), "修改") != null);
        withText(c.get().findViewById(R.id.f_customerstatus_lv), "修改").performClick();
        UpdateActivity update = next(c.get(), UpdateActivity.class);
        assertEquals("1:5", text(update, R.id.fen_tv) + ":" + text(update, R.id.miao_tv));
        ((EditText) update.findViewById(R.id.fen_tv)).setText("2");
        ((EditText) update.findViewById(R.id.miao_tv)).setText("30");
        press(update, R.id.ok_bt);
        until(update::isFinishing);
        c.pause().resume();
        until(() -> withText(c.get().findViewById(R.id.f_customerstatus_lv), "通话时长:2分30秒") != null);
    }

    @Test
    public void callChecksTheLineAndOffersTheSpareNumber() throws Exception {
        customer("13900390001", "13700390001", "13700390002");
        ActivityController<CustomerdetailsActivity> c = details("13900390001");
        ShadowTelephonyManager tm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        tm.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "");
        press(c.get(), R.id.f_customerstatus_call_bt);
        click(c.get(), "13700390001");
        assertEquals("不能同时拨出多个号码", ShadowToast.getTextOfLatestToast());
        tm.setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        press(c.get(), R.id.f_customerstatus_call_bt);
        click(c.get(), "13700390002");
        assertEquals("tel:13700390002", started(Intent.ACTION_CALL).getDataString());
    }

    @Test
    public void anOutcomeNeedsAResultATemplateForSmsAndItsUploads() throws Exception {
        customer("13900400001", "13700400001", "");
        ActivityController<CustomerdetailsActivity> c = details("13900400001");
        NewCallResultActivity result = followUp(c.get(), "客户来电");
        result.findViewById(R.id.f_callresult_bt).performClick();
        assertEquals("邀约结果必填", ShadowToast.getTextOfLatestToast());

        result.findViewById(R.id.f_callresult_not_join).performClick();
        click(result, "没时间");
        ((CheckBox) result.findViewById(R.id.chex)).setChecked(true);
        result.findViewById(R.id.f_callresult_bt).performClick();
        assertEquals("请选择短信模板", ShadowToast.getTextOfLatestToast());

        ((CheckBox) result.findViewById(R.id.chex)).setChecked(false);
        photo(result);
        // the picked photo is gone from the cache before it is uploaded
        for (File f : new File(result.getCacheDir(), "takephoto").listFiles()) {
            f.delete();
        }
        result.findViewById(R.id.f_callresult_bt).performClick();
        until(() -> withText(result.getWindow().getDecorView(), "网络连接异常") != null);
        assertFalse(result.isFinishing());
        assertTrue(call("Activity/GetCustomerInfo/" + customerId, tok, null, "application/json").contains("\"Contacts\":[]"));
    }

    // ---------------------------------------------------------------- helpers

    /** The phone's call log: one entry, the last call to the number asked for, of duration seconds. */
    public static class CallLogProvider extends ContentProvider {
        static long duration;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.DATE});
            c.addRow(new Object[] {args[0], duration, System.currentTimeMillis()});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The activity, customer and creator's token that customer() made last. */
    private static String activityId;
    private static String customerId;
    private static String tok;

    /**
     * Registers phone with an order and creates, through the stand-in's routes, an activity (one
     * sub-result per group) with one customer 赵六 of the creator and an SMS template, not default.
     */
    private static void customer(String phone, String cusPhone, String sparePhone) {
        backend.addUser(phone, "abc123", "李四");
        backend.giveOrder(phone, 0, 10, LocalDate.now().plusYears(1).toString());
        tok = token(phone);
        activityId = id(post("ActivityManger/SaveActivity", tok, "{\"Name\":\"春季活动\",\"BeginDate\":\"" + LocalDate.now()
                + "\",\"EndDate\":\"" + LocalDate.now().plusDays(30) + "\",\"AcType\":0,"
                + "\"JoinAc\":[{\"Name\":\"周六到店\"}],\"PendingAc\":[{\"Name\":\"再联系\"}],\"NotJoinAc\":[{\"Name\":\"没时间\"}]}"));
        post("ActivityManger/AddCustomer", tok, "{\"ActivityID\":\"" + activityId + "\",\"Name\":\"赵六\",\"Phone\":\"" + cusPhone
                + "\",\"SparePhone\":\"" + sparePhone + "\"}");
        customerId = id(post("ActivityManger/GetCustomers", tok, "{\"activityID\":\"" + activityId + "\"}"));
        post("Activity/SaveSms", tok, "{\"ActivityId\":\"" + activityId + "\",\"Name\":\"邀约短信\",\"Content\":\"周六见\",\"IsDefault\":false}");
    }

    /**
     * Signs in and opens the customer's details from the workspace list, as a tap on its row does;
     * the call permissions are granted as the user would.
     */
    private static ActivityController<CustomerdetailsActivity> details(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        MainActivitysActivity home = signIn(phone, "李四", MainActivitysActivity.class);
        RecyclerView rv = home.findViewById(R.id.f_main_rv);
        until(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        MainActivityActivity work = next(home, MainActivityActivity.class);
        until(() -> withText(work.getWindow().getDecorView(), "赵六") != null);
        tap(work, "赵六");
        ActivityController<CustomerdetailsActivity> c = Robolectric.buildActivity(CustomerdetailsActivity.class,
                started(CustomerdetailsActivity.class.getName())).setup();
        until(() -> "赵六".equals(text(c.get(), R.id.name_tv)));
        return c;
    }

    /**
     * Taps call on the details and plays the phone's part: RecordService is started from the intent
     * the app sent, the call goes off hook (the overlay shows and recording runs), the call log
     * gets an entry of seconds, the call ends; returns the screen opened after the waiting dialog.
     */
    private static NewCallResultActivity dial(CustomerdetailsActivity details, String number, long seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        press(details, R.id.f_customerstatus_call_bt);
        assertEquals("tel:" + number, started(Intent.ACTION_CALL).getDataString());
        Robolectric.buildService(RecordService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, number);
        List<View> overlay = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        assertNotNull(withText(overlay.get(overlay.size() - 1), "活动客户通话中，挂断后请记录沟通结果"));
        Thread.sleep(100);
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        CallLogProvider.duration = seconds;
        tm.setCallState(TelephonyManager.CALL_STATE_IDLE, number);
        shadowOf(getMainLooper()).idle();
        next(details, DialogActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        NewCallResultActivity result = next(details, NewCallResultActivity.class);
        assertEquals(seconds, result.getIntent().getLongExtra("duration", -2));
        return result;
    }

    /** Taps 其它跟进 on the details, picks the way, and returns the outcome screen it opens. */
    private static NewCallResultActivity followUp(CustomerdetailsActivity details, String way) throws Exception {
        press(details, R.id.f_customerstatus_otherfollow_bt);
        click(details, way);
        NewCallResultActivity result = next(details, NewCallResultActivity.class);
        until(() -> ((AdapterView<?>) result.findViewById(R.id.qiatanjilu_image_gv)).getChildCount() > 0);
        return result;
    }

    /** Adds a photo from the gallery through the add tile, as the user picks one; returns its bytes. */
    private static byte[] photo(NewCallResultActivity result) throws Exception {
        ((AdapterView<?>) result.findViewById(R.id.qiatanjilu_image_gv)).getChildAt(0).performClick();
        click(result, "相册");
        Intent pick = started(Intent.ACTION_GET_CONTENT);
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(result).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        until(() -> "1/6".equals(text(result, R.id.num)));
        return Files.readAllBytes(file.toPath());
    }

    /** Taps the list row (the nearest clickable view) that shows text. */
    private static void tap(Activity a, String text) {
        View row = withText(a.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Waits for the next activity the app starts, passing over the system's permission screens,
     * and checks that its action or class is what.
     */
    private static Intent started(String what) {
        Intent[] i = new Intent[1];
        until(() -> {
            do {
                i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (i[0] != null && i[0].getComponent() == null && !what.equals(i[0].getAction()));
            return i[0] != null;
        });
        assertEquals(what, i[0].getComponent() == null ? i[0].getAction() : i[0].getComponent().getClassName());
        return i[0];
    }

    /** Presses a view whose click xUtils binds, which drops a click within 300 ms of the last one. */
    private static void press(Activity a, int id) throws InterruptedException {
        Thread.sleep(300);
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first "Id" (or "CustomerID") in a JSON answer. */
    private static String id(String json) {
        return json.replaceAll("(?s).*?\"(?:Id|CustomerID)\":\"([^\"]+)\".*", "$1");
    }

    private static String token(String phone) {
        return call("token", null, "username=" + phone + "&password=abc123&grant_type=password&version=2.7",
                "application/x-www-form-urlencoded").replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
    }

    private static String post(String path, String token, String json) {
        return call(path, token, json, "application/json");
    }

    private static String call(String path, String token, String body, String type) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/" + path).openConnection();
            c.setRequestMethod(body == null ? "GET" : "POST");
            c.setRequestProperty("Content-Type", type + "; charset=utf-8");
            if (token != null) {
                c.setRequestProperty("Authorization", "bearer " + token);
            }
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream o = c.getOutputStream()) {
                    o.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

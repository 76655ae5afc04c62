/*
 * Robolectric tests that drive the customer details screen through calls and other follow-ups,
 * recording outcomes that the backend then stores and the details screen shows. customer() seeds a
 * user, an activity, one customer and an SMS template through the backend and HTTP routes, and
 * keeps their ids in static fields that the tests and later helpers read, so it must run first in
 * each test. details() opens the customer's screen; dial() and followUp() lead from it to the
 * outcome screen, and photo() and started() act inside those flows. CallLogProvider's static
 * duration is what the app reads back as the length of the call just ended.
 */
package wellato.tianyu.com.cmaactivityapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewCallResultActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.NewFailCallUploadImmediatelyActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SmgActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.UpdateActivity;
import wellato.tianyu.com.cmaactivityapp.utils.RecordFile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test uses its own set of phone numbers, and the helpers replace the shared static ids with
 * each call to customer().
 */
public class CallTest extends AppTest {

    @Test
    public void callFromDetailsRecordsAndLeadsToTheOutcome() throws Exception {
        customer("13900350001", "13700350001", "");
        ActivityController<CustomerdetailsActivity> c = details("13900350001");
        // 65 seconds is checked further down as 1分5秒, since 65 = 1×60 + 5.
        NewCallResultActivity result = dial(c.get(), "13700350001", 65);
        // The recording made during the off-hook phase must have reached a non-empty file, which
        // is passed on to the outcome screen.
        RecordFile rec = (RecordFile) result.getIntent().getSerializableExtra("recordFile");
        assertTrue(new File(rec.getFilePath()).length() > 0);

        // Choosing the join group and then its one sub-result gives the combined label, with the
        // group and sub-result joined by "|".
        result.findViewById(R.id.f_callresult_rb_join).performClick();
        click(result, "周六到店");
        assertEquals("应邀参加|周六到店", text(result, R.id.f_callresult_tv_inviteresult));
        result.findViewById(R.id.f_callresult_bt).performClick();
        until(result::isFinishing);
        // The details screen is paused and resumed so it reloads; the updated status is expected
        // only after this.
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
        // The date dialog is confirmed unchanged, so the saved next contact time is checked below
        // as today at 00:00:00.
        result.findViewById(R.id.genjin_date).performClick();
        click(result, "确定");
        ((CheckBox) result.findViewById(R.id.chex)).setChecked(true);
        // The template picker is built from the intent the app started, and its result is handed
        // back by hand with receiveResult, using the code and intent SmgActivity set.
        eventClick(result.findViewById(R.id.duanxinmb_tv));
        Intent pick = started(SmgActivity.class.getName());
        SmgActivity smg = Robolectric.buildActivity(SmgActivity.class, pick).setup().get();
        tap(smg, "邀约短信");
        eventClick(smg.findViewById(R.id.save));
        shadowOf(result).receiveResult(pick, shadowOf(smg).getResultCode(), shadowOf(smg).getResultIntent());
        assertEquals("邀约短信", text(result, R.id.duanxinmb_tv));
        // Two photos are added, but only the first one's bytes are kept; they are compared with
        // the first entry of AppFileList.
        byte[] photo = photo(result);
        photo(result);
        ((EditText) result.findViewById(R.id.f_callresult_et_remark)).setText("周六 来店");
        result.findViewById(R.id.f_callresult_bt).performClick();
        until(result::isFinishing);
        Intent sms = started(Intent.ACTION_SENDTO);
        // The SMS goes to the customer's own phone, and its body is the picked template's content
        // 周六见.
        assertEquals("smsto:13700360001 周六见", sms.getDataString() + " " + sms.getStringExtra("sms_body"));

        c.pause().resume();
        until(() -> "待定|再联系".equals(text(c.get(), R.id.yaoyuekg_tv)));
        assertNotNull(withText(c.get().findViewById(R.id.f_customerstatus_lv), "【待定|再联系】周六来店"));
        String info = http("Activity/GetCustomerInfo/" + customerId, tok, null);
        assertTrue(info, info.contains("\"NextContactTime\":\"" + LocalDate.now() + " 00:00:00\""));
        // both photos with one log: the last upload to finish saves it, once
        assertTrue(info, info.contains("\"ContactTimes\":1,"));
        // The regex keeps the first quoted string in AppFileList, since the rest of the answer is
        // thrown away.
        String url = info.replaceAll("(?s).*\"AppFileList\":\\[\"([^\"]+)\".*", "$1");
        // The key starts at the "csa/" segment: for ".../csa/a.jpg" the +1 skips the leading slash
        // and gives "csa/a.jpg".
        assertArrayEquals(photo, backend.storedObject(url.substring(url.indexOf("/csa/") + 1)));
    }

    @Test
    public void unansweredCallToAnUnreachableCustomerIsLoggedAtOnce() throws Exception {
        customer("13900370001", "13700370001", "");
        // A no-connect log saved beforehand means the unanswered call below is logged at once; the
        // history then holds two entries, the earlier one and the new one.
        http("Activity/SaveNoConnectLog", tok, "CustomerID=" + customerId + "&ContactType=0");
        ActivityController<CustomerdetailsActivity> c = details("13900370001");
        // A duration of 0 makes the call count as unanswered, so the outcome screen closes
        // straight away instead of waiting for input.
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
        // A 65-second log is saved directly, so the edit screen opens showing minutes and seconds
        // as 1 and 5.
        http("Activity/SaveContactLog", tok, "{\"CustomerID\":\"" + customerId + "\",\"ContactType\":0,\"ContactLong\":65,\"CallStatus\":\"1\",\"Result\":\"0\"}");
        ActivityController<CustomerdetailsActivity> c = details("13900380001");
        until(() -> withText(c.get().findViewById(R.id.f_customerstatus_lv), "修改") != null);
        withText(c.get().findViewById(R.id.f_customerstatus_lv), "修改").performClick();
        UpdateActivity update = next(c.get(), UpdateActivity.class);
        assertEquals("1:5", text(update, R.id.fen_tv) + ":" + text(update, R.id.miao_tv));
        ((EditText) update.findViewById(R.id.fen_tv)).setText("2");
        ((EditText) update.findViewById(R.id.miao_tv)).setText("30");
        eventClick(update.findViewById(R.id.ok_bt));
        until(update::isFinishing);
        c.pause().resume();
        // Two minutes and 30 seconds are saved as 150 seconds and shown again as 2分30秒.
        until(() -> withText(c.get().findViewById(R.id.f_customerstatus_lv), "通话时长:2分30秒") != null);
    }

    @Test
    public void callChecksTheLineAndOffersTheSpareNumber() throws Exception {
        customer("13900390001", "13700390001", "13700390002");
        ActivityController<CustomerdetailsActivity> c = details("13900390001");
        ShadowTelephonyManager tm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        // Setting the line off hook stands for a call already running, so dialling from the number
        // list is refused with a toast.
        tm.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "");
        eventClick(c.get().findViewById(R.id.f_customerstatus_call_bt));
        click(c.get(), "13700390001");
        assertEquals("不能同时拨出多个号码", ShadowToast.getTextOfLatestToast());
        // Once the line is idle again, picking the spare number from the same list dials it.
        tm.setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        eventClick(c.get().findViewById(R.id.f_customerstatus_call_bt));
        click(c.get(), "13700390002");
        assertEquals("tel:13700390002", started(Intent.ACTION_CALL).getDataString());
    }

    @Test
    public void anOutcomeNeedsAResultATemplateForSmsAndItsUploads() throws Exception {
        customer("13900400001", "13700400001", "");
        ActivityController<CustomerdetailsActivity> c = details("13900400001");
        NewCallResultActivity result = followUp(c.get(), "客户来电");
        result.findViewById(R.id.f_callresult_bt).performClick();
        // Saving with no result chosen is rejected before anything else is checked.
        assertEquals("邀约结果必填", ShadowToast.getTextOfLatestToast());

        result.findViewById(R.id.f_callresult_not_join).performClick();
        click(result, "没时间");
        ((CheckBox) result.findViewById(R.id.chex)).setChecked(true);
        result.findViewById(R.id.f_callresult_bt).performClick();
        // Ticking the SMS box with no template picked is rejected next.
        assertEquals("请选择短信模板", ShadowToast.getTextOfLatestToast());

        ((CheckBox) result.findViewById(R.id.chex)).setChecked(false);
        photo(result);
        // the picked photo is gone from the cache before it is uploaded
        for (File f : new File(result.getCacheDir(), "takephoto").listFiles()) {
            // With the photo's file gone from the cache the upload fails: the screen stays open
            // with an error, and the backend holds no contact.
            f.delete();
        }
        result.findViewById(R.id.f_callresult_bt).performClick();
        until(() -> withText(result.getWindow().getDecorView(), "网络连接异常") != null);
        assertFalse(result.isFinishing());
        assertTrue(http("Activity/GetCustomerInfo/" + customerId, tok, null).contains("\"Contacts\":[]"));
    }

    // ---------------------------------------------------------------- helpers

    /** The phone's call log: one entry, the last call to the number asked for, of duration seconds. */
    public static class CallLogProvider extends QueryProvider {
        /**
         * This is set by dial() before the call ends, and it is read by each query made after
         * that.
         */
        static long duration;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.DATE});
            // The number comes from the first selection argument, so any query must pass at least
            // one. Dating the row now makes it the latest call.
            c.addRow(new Object[] {args[0], duration, System.currentTimeMillis()});
            return c;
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
        // The order is given before the token is fetched and the activity is saved.
        backend.giveOrder(phone, 0, 10, LocalDate.now().plusYears(1).toString());
        tok = token(phone);
        // Each list is the sub-results of one group, in the order join, wait, decline, matching
        // the labels the tests pick.
        activityId = saveActivity(tok, "春季活动", 0, LocalDate.now(), LocalDate.now().plusDays(30),
                List.of("周六到店"), List.of("再联系"), List.of("没时间")).get("Id").getAsString();
        http("ActivityManger/AddCustomer", tok, "{\"ActivityID\":\"" + activityId + "\",\"Name\":\"赵六\",\"Phone\":\"" + cusPhone
                + "\",\"SparePhone\":\"" + sparePhone + "\"}");
        // Only one customer exists at this point, so the first Id or CustomerID in the answer is
        // that customer's.
        customerId = id(http("ActivityManger/GetCustomers", tok, "{\"activityID\":\"" + activityId + "\"}"));
        // The template is not the default, so a test has to pick it in SmgActivity before an SMS
        // can be sent.
        http("Activity/SaveSms", tok, "{\"ActivityId\":\"" + activityId + "\",\"Name\":\"邀约短信\",\"Content\":\"周六见\",\"IsDefault\":false}");
    }

    /**
     * Signs in and opens the customer's details from the workspace list, as a tap on its row does;
     * the call permissions are granted as the user would.
     */
    private static ActivityController<CustomerdetailsActivity> details(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.RECORD_AUDIO);
        // Overlay permission lets RecordService show the in-call notice window that dial() looks
        // for.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivityActivity work = workspace(phone, "李四");
        until(() -> withText(work.getWindow().getDecorView(), "赵六") != null);
        tap(work, "赵六");
        // The details screen is built from the intent the row tap started, because the started
        // activity is only recorded and not launched.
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
        eventClick(details.findViewById(R.id.f_customerstatus_call_bt));
        assertEquals("tel:" + number, started(Intent.ACTION_CALL).getDataString());
        // The service is built from the intent the app queued and started with flags 0 and start
        // id 1.
        Robolectric.buildService(RecordService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, number);
        // The last view added to the window manager is taken to be the in-call overlay.
        List<View> overlay = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        assertNotNull(withText(overlay.get(overlay.size() - 1), "活动客户通话中，挂断后请记录沟通结果"));
        Thread.sleep(100);
        // The provider is registered and its duration set before the call goes idle, so the app's
        // call-log query after hang-up finds this entry.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        CallLogProvider.duration = seconds;
        tm.setCallState(TelephonyManager.CALL_STATE_IDLE, number);
        // Running the main looper lets the hang-up handling post the waiting dialog.
        shadowOf(getMainLooper()).idle();
        next(details, DialogActivity.class);
        // Advancing the clock by four seconds takes it past the waiting dialog, after which the
        // outcome screen is started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        NewCallResultActivity result = next(details, NewCallResultActivity.class);
        // -2 tells a missing extra apart from any real duration, including 0.
        assertEquals(seconds, result.getIntent().getLongExtra("duration", -2));
        return result;
    }

    /** Taps 其它跟进 on the details, picks the way, and returns the outcome screen it opens. */
    private static NewCallResultActivity followUp(CustomerdetailsActivity details, String way) throws Exception {
        eventClick(details.findViewById(R.id.f_customerstatus_otherfollow_bt));
        click(details, way);
        NewCallResultActivity result = next(details, NewCallResultActivity.class);
        // Waiting for the photo grid to have children makes sure the add tile exists before
        // photo() taps it.
        until(() -> ((AdapterView<?>) result.findViewById(R.id.qiatanjilu_image_gv)).getChildCount() > 0);
        return result;
    }

    /** Adds a photo from the gallery through the add tile (the last), as the user picks one; returns its bytes. */
    private static byte[] photo(NewCallResultActivity result) throws Exception {
        AdapterView<?> grid = result.findViewById(R.id.qiatanjilu_image_gv);
        // The add tile is the grid's last item, so it is fetched from the adapter at count − 1 and
        // clicked.
        grid.getAdapter().getView(grid.getCount() - 1, null, grid).performClick();
        String before = text(result, R.id.num);
        click(result, "相册");
        Intent pick = started(Intent.ACTION_GET_CONTENT);
        File file = File.createTempFile("photo", ".jpg");
        // An 8×8 JPEG is written to a temporary file so that the gallery result points at a real
        // image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(result).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The photo counter changes only once the picked image has been added, so the test waits
        // for that.
        until(() -> !before.equals(text(result, R.id.num)));
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Waits for the next activity the app starts, passing over the system's permission screens,
     * and checks that its action or class is what.
     */
    private static Intent started(String what) {
        // A one-element array holds the intent because the lambda cannot assign a local variable.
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

    /** The first "Id" (or "CustomerID") in a JSON answer. */
    private static String id(String json) {
        // The reluctant .*? makes the first Id or CustomerID match win; if there is no match, the
        // input is returned unchanged.
        return json.replaceAll("(?s).*?\"(?:Id|CustomerID)\":\"([^\"]+)\".*", "$1");
    }
}

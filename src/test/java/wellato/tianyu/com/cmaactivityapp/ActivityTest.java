/*
 * Drives the app's activity screens end to end under Robolectric against the backend that AppTest
 * starts: users sign in, create activities through the create form, and the tests check what the
 * workspace, the management hub and the home list then show. Each test registers its own phone
 * numbers on the shared backend and walks the screens by clicking views, handing each started
 * intent to next to build the following screen, while until pumps the main looper so HTTP results
 * arrive. The helpers chain: signInWithOrder gives a user an order, openCreate reaches the form,
 * fill saves it, and createActivity joins these. Date pickers are driven by collecting the three
 * NumberPicker wheels under the content view.
 */
package wellato.tianyu.com.cmaactivityapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpAuthorityModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.IdNameModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AdddInvitationActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.ActivityBrandSetActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusMutiAddActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.CreateEditActActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.EditActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivityActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.AddCusFragment;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.CustomerFragment;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.RankFragment;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.StaticsNewFragment;
import wellato.tianyu.com.cmaactivityapp.utils.JoinActivityByPhoneBen;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Activities: create, open, the management hub, edit, end and delete. */
public class ActivityTest extends AppTest {

    @Test
    public void createActivityThroughTheWizard() {
        String phone = "13900013001";
        // With limitsType 0 the latest date the end picker allows is this order end, so today plus
        // 60 is what the assertion below expects.
        LocalDate orderEnd = LocalDate.now().plusDays(60);
        MainActivitysActivity home = signInWithOrder(phone, 0, orderEnd);
        CreateEditActActivity form = openCreate(home);
        ((EditText) form.findViewById(R.id.f_createedit_name_et)).setText("春季试驾会");
        // Confirming the begin picker without turning any wheel keeps its first day, which the
        // saved begin date below shows is today.
        form.findViewById(R.id.f_createedit_begintime_rl).performClick();
        pick(form, false);
        form.findViewById(R.id.f_createedit_endtime_rl).performClick();
        // Turning every wheel to its maximum selects the latest allowed day; for this plan that is
        // the order end itself.
        pick(form, true);
        assertEquals(orderEnd.toString(), text(form, R.id.f_createedit_endtime_tv));

        form.findViewById(R.id.f_createedit_activitybrand_rl).performClick();
        ActivityBrandSetActivity brands = next(form, ActivityBrandSetActivity.class);
        // The brand list comes from the backend, so the test waits for the brand's text to render
        // before tapping it.
        until(() -> withText(brands.getWindow().getDecorView(), "大众") != null);
        tap(withText(brands.getWindow().getDecorView(), "大众"));
        brands.findViewById(R.id.f_activitybrandset_confirm_tv).performClick();
        // The form only sees the chosen brand once receiveResult runs its onActivityResult with
        // the brand screen's result code and intent; a separately built Robolectric activity does
        // not get this on its own.
        shadowOf(form).receiveResult(brands.getIntent(), shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("大众", text(form, R.id.f_createedit_activitybrand_tv));

        // The join-result row opens an input dialog; the text typed there becomes the first JoinAc
        // entry asserted at the end.
        form.findViewById(R.id.f_createedit_inviteresult_join_rl).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et)).setText("已到店");
        input.findViewById(R.id.confirm_tv).performClick();

        form.findViewById(R.id.f_createedit_save_bt).performClick();
        // Saving posts to the backend, and the form finishes only after the answer arrives and it
        // has started the invitation screen.
        until(form::isFinishing);
        AdddInvitationActivity invite = next(form, AdddInvitationActivity.class);
        // trim drops any padding around the code, which must be exactly six digits.
        String code = text(invite, R.id.f_editactivity_activity_code_tv).trim();
        assertTrue(code, code.matches("\\d{6}"));
        // The privacy button asks for confirmation, and click presses the dialog's confirm button
        // before the guide screen starts.
        invite.findViewById(R.id.activity_privacy_bt).performClick();
        click(invite, "确定");
        AddCusMutiAddActivity guide = next(invite, AddCusMutiAddActivity.class);
        guide.findViewById(R.id.activity_privacy_bt).performClick();
        MainActivityActivity work = next(guide, MainActivityActivity.class);
        // The workspace loads the activity asynchronously; its title matching the name marks the
        // load as done.
        until(() -> "春季试驾会".equals(text(work, R.id.f_main_tv_title_tv)));

        // what the workspace read back from the stand-in
        ActivityBaseModel saved = (ActivityBaseModel) ObjectWriter.read(work, "activityBaseModel");
        assertEquals(code, saved.getCode());
        // substring(0, 10) keeps the yyyy-MM-dd prefix, so any time part the backend adds to the
        // dates is ignored.
        assertEquals(LocalDate.now().toString(), saved.getBeginDate().substring(0, 10));
        assertEquals(orderEnd.toString(), saved.getEndDate().substring(0, 10));
        assertEquals("已到店", saved.getJoinAc().get(0).getName());
        assertEquals("大众", ((List<IdNameModel>) ObjectWriter.read(work, "list_carbrand_activity")).get(0).getName());
    }

    @Test
    public void openActivityWithItsFourTabs() {
        createActivity("13900013011", "周末团购");
        MainActivityActivity work = openFromHome("周末团购");
        // The workspace starts on the customer tab; each bottom row click swaps which single
        // fragment is unhidden, and shownFragment fails if two are.
        assertEquals(CustomerFragment.class, shownFragment(work));
        work.findViewById(R.id.activity_main_rl_customer_add).performClick();
        assertEquals(AddCusFragment.class, shownFragment(work));
        work.findViewById(R.id.activity_main_rl_rank).performClick();
        assertEquals(RankFragment.class, shownFragment(work));
        work.findViewById(R.id.activity_main_rl_statistics).performClick();
        assertEquals(StaticsNewFragment.class, shownFragment(work));
    }

    @Test
    public void hubShowsDetailsAndCopiesTheCode() {
        // The created model is kept because its code is what the copy button must put on the
        // clipboard.
        ActivityBaseModel created = createActivity("13900013021", "店庆活动");
        EditActivity hub = openHub(openFromHome("店庆活动"));
        assertEquals("店庆活动", text(hub, R.id.f_editactivity_name_tv));
        assertEquals(LocalDate.now().toString(), text(hub, R.id.f_editactivity_begintime_tv));
        // signInWithOrder names the user "用户" plus substring(7) of the eleven-digit phone, its
        // last four digits, here 3021.
        assertEquals("用户3021", text(hub, R.id.f_editactivity_manager_tv));
        assertEquals("1人", text(hub, R.id.f_editactivity_emp_tv));
        hub.findViewById(R.id.f_editactivity_copy_tv).performClick();
        ClipboardManager cm = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button writes the code as the first item of the primary clip.
        assertEquals(created.getCode(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        // the super admin sees every row, the result row too
        for (int id : new int[] {R.id.f_editactivity_emp_rl, R.id.f_editactivity_cus_rl, R.id.f_editactivity_aim_rl, R.id.duanxin_rl, R.id.jeiguo}) {
            // isShown is true only when the row and all its ancestors are visible, so a hidden
            // parent section also fails this.
            assertTrue(hub.findViewById(id).isShown());
        }
    }

    @Test
    public void superAdminEditsTheBasicInfo() {
        createActivity("13900013031", "旧名称");
        MainActivityActivity work = openFromHome("旧名称");
        work.findViewById(R.id.f_main_add_tv).performClick();
        // The hub is built through its controller, not next, so it can be paused and resumed after
        // the edit; this reads the next intent directly, without skipping intents that have no
        // component.
        ActivityController<EditActivity> hub = Robolectric.buildActivity(EditActivity.class, shadowOf(work).getNextStartedActivity()).setup();
        until(() -> "旧名称".equals(text(hub.get(), R.id.f_editactivity_name_tv)));
        hub.get().findViewById(R.id.f_editactivity_basic_situation_rl).performClick();
        CreateEditActActivity form = next(hub.get(), CreateEditActActivity.class);
        assertEquals("编辑活动", text(form, R.id.f_createedit_title_tv));
        assertEquals("旧名称", text(form, R.id.f_createedit_name_et));
        form.findViewById(R.id.f_createedit_begintime_rl).performClick();
        // In edit mode the begin row opens no picker, so no wheel exists anywhere under the
        // content view.
        assertTrue("no picker when editing", wheels(form.findViewById(android.R.id.content), new ArrayList<>()).isEmpty());
        ((EditText) form.findViewById(R.id.f_createedit_name_et)).setText("新名称");
        ((EditText) form.findViewById(R.id.f_createedit_introduction_et)).setText("到店有礼");
        form.findViewById(R.id.f_createedit_save_bt).performClick();
        until(form::isFinishing);
        // Pausing and resuming the hub is what the wait below relies on to see the edited name and
        // introduction.
        hub.pause().resume();
        until(() -> "新名称".equals(text(hub.get(), R.id.f_editactivity_name_tv)));
        assertEquals("到店有礼", text(hub.get(), R.id.f_editactivity_introduction_tv));
    }

    @Test
    public void superAdminEndsOneActivityAndDeletesAnother() {
        createActivity("13900013041", "要删除的");
        EditActivity hub = openHub(openFromHome("要删除的"));
        // Row 1 of the title menu deletes; click then presses the confirmation dialog's button.
        menu(hub, 1);
        click(hub, "确定");
        until(hub::isFinishing);
        MainActivitysActivity home = next(hub, MainActivitysActivity.class);
        // Waiting for the create button label shows that home has rendered, so the deleted name's
        // absence is meaningful and not just a list still loading.
        until(() -> withText(home.getWindow().getDecorView(), "创建活动") != null);
        assertNull(withText(home.getWindow().getDecorView(), "要删除的"));

        // The same signed-in user creates a second activity from the home screen that the deletion
        // opened.
        fill(openCreate(home), "要结束的");
        hub = openHub(openFromHome("要结束的"));
        menu(hub, 0);
        click(hub, "确定");
        until(hub::isFinishing);
        MainActivitysActivity after = next(hub, MainActivitysActivity.class);
        // Ended activities are listed only under this tab, so the ended one is looked for there.
        click(after, "已结束");
        until(() -> withText(after.getWindow().getDecorView(), "要结束的") != null);
        tap(withText(after.getWindow().getDecorView(), "要结束的"));
        MainActivityActivity work = next(after, MainActivityActivity.class);
        // An ended activity's workspace hides the bottom tab bar and the manage button and shows
        // only statistics.
        until(() -> !work.findViewById(R.id.activity_main_bottom).isShown());
        assertEquals(StaticsNewFragment.class, shownFragment(work));
        assertFalse(work.findViewById(R.id.f_main_add_tv).isShown());
    }

    @Test
    public void theOrderGatesCreationAndBoundsTheDates() {
        // no order: the home button offers an activation code instead of the create screen
        backend.addUser("13900013005", "abc123", "无订单");
        MainActivitysActivity none = signIn("13900013005", "无订单", MainActivitysActivity.class);
        // The button label is set once the missing order is known, so waiting on it makes the next
        // click take the no-order path.
        until(() -> "使用激活码".equals(text(none, R.id.cj_tv)));
        none.findViewById(R.id.f_main_create_rl).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.et).isShown());
        // Only a dialog with an input opens; startedScreen ignores component-less intents, and
        // none leads to a screen.
        assertNull(startedScreen(none));

        // a count-limited plan: the end date is at most 29 days after the begin date
        CreateEditActActivity form = openCreate(signInWithOrder("13900013006", 1, LocalDate.now().plusDays(365)));
        // limitsType 1 caps the span: with begin today, the end wheels at their maximum give today
        // plus 29, although the order runs a year.
        form.findViewById(R.id.f_createedit_begintime_rl).performClick();
        pick(form, false);
        form.findViewById(R.id.f_createedit_endtime_rl).performClick();
        pick(form, true);
        assertEquals(LocalDate.now().plusDays(29).toString(), text(form, R.id.f_createedit_endtime_tv));

        // an order that ended yesterday: the begin picker does not open
        CreateEditActActivity expired = openCreate(signInWithOrder("13900013007", 0, LocalDate.now().minusDays(1)));
        expired.findViewById(R.id.f_createedit_begintime_rl).performClick();
        // With an order that ended yesterday the begin row shows this toast instead of a picker.
        assertEquals("激活时间已到期无法选择", ShadowToast.getTextOfLatestToast());
        assertTrue(wheels(expired.findViewById(android.R.id.content), new ArrayList<>()).isEmpty());
    }

    @Test
    public void rowsAndMenuFollowRoleAndRights() {
        ActivityBaseModel a = createActivity("13900013051", "分权活动");
        // The creator's token is read while the creator is the signed-in user; the requests below
        // are sent with it.
        String superToken = ContextData.getToken();
        backend.addUser("13900013052", "abc123", "管理员");
        backend.addUser("13900013053", "abc123", "参与者");
        JoinActivityByPhoneBen join = new JoinActivityByPhoneBen();
        join.setCode(a.getCode());
        // Both new users join by the activity code, so they see it on their home lists.
        join.setPhones(Arrays.asList("13900013052", "13900013053"));
        EmpAuthorityModel.AuthorityBean rights = new EmpAuthorityModel.AuthorityBean();
        // Only customer management is granted, so the admin should see the customer row alone.
        rights.setManageCustomer(true);
        // Sent in this order: join, then admin, then rights, each checked for success by post.
        post(XhttpRequstParamsUtils.post_JoinActivityByPhone(superToken, join));
        post(XhttpRequstParamsUtils.post_SetAdmin(superToken, a.getId(), "13900013052"));
        post(XhttpRequstParamsUtils.SetAuthority(superToken, a.getId(), "13900013052", rights));

        // an admin sees only the rows of the rights given, no result row, and may not end or delete
        signIn("13900013052", "管理员", MainActivitysActivity.class);
        EditActivity admin = openHub(openFromHome("分权活动"));
        assertTrue(admin.findViewById(R.id.f_editactivity_cus_rl).isShown());
        for (int id : new int[] {R.id.f_editactivity_emp_rl, R.id.f_editactivity_aim_rl, R.id.duanxin_rl, R.id.jeiguo}) {
            assertFalse(admin.findViewById(id).isShown());
        }
        admin.findViewById(R.id.f_editacitivty_title_add).performClick();
        // A non-super-admin's tap on the menu only shows this toast.
        assertEquals("非超管不可操作", ShadowToast.getTextOfLatestToast());
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup may be null when none was ever made in this test, or an earlier one
        // already closed.
        assertTrue(pop == null || !pop.isShowing());

        // a participant sees no management rows and no menu
        signIn("13900013053", "参与者", MainActivitysActivity.class);
        EditActivity member = openHub(openFromHome("分权活动"));
        // A participant's whole bottom section is hidden, not just single rows.
        assertFalse(member.findViewById(R.id.f_editactivity_bottom_ll).isShown());
        assertFalse(member.findViewById(R.id.f_editacitivty_title_add).isShown());
        assertFalse(member.findViewById(R.id.jeiguo).isShown());
    }

    // ---------------------------------------------------------------- helpers

    /** Gives phone an order, then signs in; returns home. */
    private static MainActivitysActivity signInWithOrder(String phone, int limitsType, LocalDate orderEnd) {
        // The display name is "用户" plus the phone's last four digits, which the hub test reads
        // back as the manager.
        backend.addUser(phone, "abc123", "用户" + phone.substring(7));
        backend.giveOrder(phone, limitsType, 5, orderEnd.toString());
        return signIn(phone, "用户" + phone.substring(7), MainActivitysActivity.class);
    }

    /** Taps home's "创建活动" until the order has loaded and it opens the create screen. */
    private static CreateEditActActivity openCreate(MainActivitysActivity home) {
        until(() -> {
            home.findViewById(R.id.f_main_create_rl).performClick();
            // Each pass clicks again, because a click made before the order has loaded starts no
            // screen.
            return startedScreen(home) != null;
        });
        // The label check shows the click took the create path, not the activation-code one.
        assertEquals("创建活动", text(home, R.id.cj_tv));
        return next(home, CreateEditActActivity.class);
    }

    /** Names the activity, picks today for both dates, saves; returns the saved activity. */
    private static ActivityBaseModel fill(CreateEditActActivity form, String name) {
        ((EditText) form.findViewById(R.id.f_createedit_name_et)).setText(name);
        form.findViewById(R.id.f_createedit_begintime_rl).performClick();
        pick(form, false);
        form.findViewById(R.id.f_createedit_endtime_rl).performClick();
        // Both pickers keep their first day, so the activity begins and ends today.
        pick(form, false);
        form.findViewById(R.id.f_createedit_save_bt).performClick();
        until(form::isFinishing);
        AdddInvitationActivity invite = next(form, AdddInvitationActivity.class);
        // The invitation screen receives the saved activity in its "model" extra, which is
        // returned without asking the backend.
        return ((ResultOfActivityBaseModel) invite.getIntent().getSerializableExtra("model")).getData();
    }

    /** A user with an order signs in and creates an activity that runs today. */
    private static ActivityBaseModel createActivity(String phone, String name) {
        // A 30-day order of plan type 0 is enough for an activity that runs only today.
        return fill(openCreate(signInWithOrder(phone, 0, LocalDate.now().plusDays(30))), name);
    }

    /** Opens home as the app does for a signed-in user and taps the activity's row. */
    private static MainActivityActivity openFromHome(String name) {
        // Home is built directly, without signing in again, so it lists the activities of whoever
        // signed in last.
        MainActivitysActivity home = Robolectric.buildActivity(MainActivitysActivity.class).setup().get();
        until(() -> withText(home.getWindow().getDecorView(), name) != null);
        tap(withText(home.getWindow().getDecorView(), name));
        MainActivityActivity work = next(home, MainActivityActivity.class);
        // The title matching the name marks the workspace as loaded.
        until(() -> name.equals(text(work, R.id.f_main_tv_title_tv)));
        return work;
    }

    /** Opens the hub's title menu and taps its row (0 end, 1 delete). */
    private static void menu(EditActivity hub, int row) {
        hub.findViewById(R.id.f_editacitivty_title_add).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView rows = pop.getContentView().findViewById(R.id.pop_eventoffer_lv);
        // The row's view comes from the adapter, and row is passed both as position and as id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // Idling runs what the item click posted, such as the confirmation dialog.
        shadowOf(getMainLooper()).idle();
    }

    /** The next screen a started, skipping requests without one (permissions); null if none. */
    private static Intent startedScreen(Activity a) {
        // Peeking leaves the found screen's intent queued, so next can still consume it; only
        // component-less ones, such as permission requests, are removed.
        Intent i = shadowOf(a).peekNextStartedActivity();
        while (i != null && i.getComponent() == null) {
            shadowOf(a).getNextStartedActivity();
            i = shadowOf(a).peekNextStartedActivity();
        }
        return i;
    }

    /** The one fragment the screen shows. */
    private static Class<?> shownFragment(FragmentActivity a) {
        // Idling first commits pending fragment transactions so hidden states are current; the
        // result is null when no fragment is visible.
        shadowOf(getMainLooper()).idle();
        Class<?> shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("two fragments shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    /** Sends a request the app builds, as the screens that own it would. */
    private static void post(org.xutils.http.RequestParams params) {
        try {
            // postSync blocks until the answer arrives, so the request is finished before the test
            // goes on.
            String answer = x.http().postSync(params, String.class);
            assertTrue(answer, answer.contains("\"IsSuccess\":true"));
        } catch (Throwable e) {
            // Any failure, including the assertion above, is rethrown as an AssertionError that
            // keeps the cause.
            throw new AssertionError(e);
        }
    }

    /** In the open date picker, keeps the first day or turns every wheel to its end; then confirms. */
    private static void pick(Activity a, boolean last) {
        List<NumberPicker> wheels = wheels(a.findViewById(android.R.id.content), new ArrayList<>());
        // The date picker must show exactly three wheels.
        assertEquals(3, wheels.size());
        // When last is false this loops over an empty list, so every wheel keeps its first value.
        for (NumberPicker w : last ? wheels : new ArrayList<NumberPicker>()) {
            int old = w.getValue();
            w.setValue(w.getMaxValue());
            // setValue does not notify the listener, so it is called by hand with the old and new
            // values, as a scroll would.
            shadowOf(w).getOnValueChangeListener().onValueChange(w, old, w.getValue());
        }
        click(a, "确定");
    }

    private static List<NumberPicker> wheels(View v, List<NumberPicker> into) {
        // Depth-first, so wheels are collected in layout order.
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Clicks v, or the nearest clickable view holding it (a list row). */
    private static void tap(View v) {
        // Walks up from a text inside a list row to the first clickable ancestor, the row itself.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }
}

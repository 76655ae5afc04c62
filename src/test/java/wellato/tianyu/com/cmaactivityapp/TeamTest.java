/*
 * Covers the member screens of an activity under Robolectric. These tests invite people four ways,
 * list and search them, remove one, grant and withdraw admin rights, and hand over the super-admin
 * role. Each test signs a boss in and seeds users and an activity straight through the backend and
 * HTTP helpers. It then opens the screen under test directly, with the intent extras the app
 * itself passes. Screens started from others are followed with next. Results are fed back with
 * returnTo or a manual resume, so the parent's checks run after its reload. Rows are found by
 * phone or name through row, which lays each list out first.
 */
package wellato.tianyu.com.cmaactivityapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpRole;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AdddInvitationActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AdddInvitationActivityS;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AdddInvitationListActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusFromPhoneBookActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AdminActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.EditActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.ListEmpActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MutiCheckEmpActivity;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team of an activity, its admins and their rights, and the super-admin transfer. */
public class TeamTest extends AppTest {

    /**
     * Seeded from the clock so that phone numbers differ between runs, then incremented on each
     * call. The seed is at most 999,999,990, just below the modulus phone applies.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100_000_000L * 10);

    @Test
    public void addMembersByPhoneFromPhoneBookAndFromRecent() {
        String boss = phone();
        String recent = phone();
        String known = phone();
        String[] book = {phone(), phone()};
        // The boss is signed in before anything is created, since createActivity and invite act
        // with the signed-in token.
        signIn(boss, "甲", MainActivitysActivity.class);
        backend.addUser(recent, "abc123", "乙");
        backend.addUser(known, "abc123", "丙");
        // An earlier activity shared with recent makes recent the single collaborator counted by
        // zuijintianjia_tv for the new activity.
        invite(createActivity(boss, "旧活动"), recent);
        ActivityBaseModel a = createActivity(boss, "春季邀约");
        ListEmpActivity list = members(a);
        eventClick(list.findViewById(R.id.f_addemp_title_add));
        AdddInvitationActivity hub = next(list, AdddInvitationActivity.class);
        // jiaru_tv ends in the joined count: 1 for the boss alone, rising to 2, 3 and 5 as each
        // source adds people.
        until(() -> text(hub, R.id.zuijintianjia_tv).equals("1") && text(hub, R.id.jiaru_tv).endsWith("：1"));
        // The hub shows the new activity's join code, compared after trimming.
        assertEquals(a.getCode(), text(hub, R.id.f_editactivity_activity_code_tv).trim());

        // from recent collaborators: everyone starts checked
        eventClick(hub.findViewById(R.id.zuijintianjia));
        MutiCheckEmpActivity fromRecent = next(hub, MutiCheckEmpActivity.class);
        // The recent list opens with its one entry ticked, so confirming straight away adds
        // recent.
        assertEquals("已选1人", text(fromRecent, R.id.xuan_tv));
        eventClick(fromRecent.findViewById(R.id.f_addemp_bt));
        // returnTo hands the picker's result to the hub, after which its count is expected to
        // refresh.
        returnTo(hub, fromRecent);
        until(() -> text(hub, R.id.jiaru_tv).endsWith("：2"));

        // by phone: the number is looked up once 11 digits are typed
        eventClick(hub.findViewById(R.id.shoudonglru));
        AdddInvitationActivityS byPhone = next(hub, AdddInvitationActivityS.class);
        ((EditText) byPhone.findViewById(R.id.f_addemp_et)).setText(known);
        // Typing the 11 digits of known triggers the lookup, which shows the account name 丙 masked
        // as *丙.
        until(() -> text(byPhone, R.id.data).equals("检测到该账号是:*丙"));
        eventClick(byPhone.findViewById(R.id.f_addeditemp_search_bt));
        returnTo(hub, byPhone);
        until(() -> text(hub, R.id.jiaru_tv).endsWith("：3"));

        // from the phone book: two contacts, one written with +86
        contacts(new String[] {"王五", book[0]}, new String[] {"赵六", "+86 " + book[1]});
        // The second contact is written with +86 and a space, and 已选2人 below requires both to be
        // picked up. READ_CONTACTS is granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        eventClick(hub.findViewById(R.id.tongxunlu11));
        AddCusFromPhoneBookActivity fromBook = next(hub, AddCusFromPhoneBookActivity.class);
        // loading_v is hidden once the contacts have loaded, so the select-all click comes after
        // it.
        until(() -> fromBook.findViewById(R.id.loading_v).getVisibility() == View.GONE);
        eventClick(fromBook.findViewById(R.id.f_addcusfromphonebook_check_tv));
        assertEquals("已选2人", text(fromBook, R.id.f_addcusfromphonebook_number_tv));
        eventClick(fromBook.findViewById(R.id.f_addcusfromphonebook_bt));
        returnTo(hub, fromBook);
        // The invite summary is read from the user_pref preferences under
        // UserInfoModel_NEW_CUS_MSG.
        assertEquals("成功邀请2人", hub.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getString("UserInfoModel_NEW_CUS_MSG", ""));
        until(() -> text(hub, R.id.jiaru_tv).endsWith("：5"));

        // the list of members: the invited contacts have not registered yet
        eventClick(hub.findViewById(R.id.jiaru_tv));
        AdddInvitationListActivity members = next(hub, AdddInvitationListActivity.class);
        // Waits for book[0]'s row, then compares activation: the contacts have no account, while
        // known was registered with addUser.
        until(() -> row(members.findViewById(R.id.f_addemp_lv), book[0]) != null);
        assertEquals("未激活", text(row(members.findViewById(R.id.f_addemp_lv), book[0]), R.id.jihuo));
        assertEquals("已激活", text(row(members.findViewById(R.id.f_addemp_lv), known), R.id.jihuo));
    }

    @Test
    public void listAndSearchMembers() {
        String boss = phone();
        String member = phone();
        String invited = phone();
        // Three members: the boss, the registered 乙, and one phone invited without registering.
        ActivityBaseModel a = team(boss, member, invited);
        EditActivity edit = manage(a);
        // The edit screen's count includes the unregistered invite: 3人.
        until(() -> text(edit, R.id.f_editactivity_emp_tv).equals("3人"));
        eventClick(edit.findViewById(R.id.f_editactivity_emp_rl));
        ListEmpActivity list = next(edit, ListEmpActivity.class);
        ListView rows = list.findViewById(R.id.f_addemp_lv);
        until(() -> row(rows, invited) != null);
        assertEquals("未激活", text(row(rows, invited), R.id.weijihuo_tv));
        assertEquals("已激活", text(row(rows, member), R.id.weijihuo_tv));

        // search by name, then by part of a phone number
        search(list, "乙");
        // 乙 is the member's name, so that search leaves one row.
        until(() -> rows.getAdapter().getCount() == 1 && row(rows, member) != null);
        // substring(5) keeps the last six digits, so 13123456783 gives 456783. Here, only the
        // invited number contains them.
        search(list, invited.substring(5));
        until(() -> rows.getAdapter().getCount() == 1 && row(rows, invited) != null);
    }

    @Test
    public void removeMembers() {
        String boss = phone();
        String member = phone();
        String other = phone();
        ActivityBaseModel a = team(boss, member, other);
        ListEmpActivity list = members(a);
        ListView rows = list.findViewById(R.id.f_addemp_lv);
        // Three rows: the boss, member and other.
        until(() -> rows.getAdapter().getCount() == 3);

        // the super admin, who is also the user, is not offered for removal
        eventClick(list.findViewById(R.id.f_addemp_title_choose_tv));
        MutiCheckEmpActivity remove = next(list, MutiCheckEmpActivity.class);
        ListView choices = remove.findViewById(R.id.f_addemp_lv);
        // There are two choices for three members, because the boss, who is super admin and the
        // signed-in user, is left out.
        assertEquals(2, choices.getAdapter().getCount());
        // performItemClick takes an adapter position, which indexOf works out from the shown row.
        shadowOf(choices).performItemClick(indexOf(choices, member));
        assertEquals("已选1人", text(remove, R.id.xuantv));
        eventClick(remove.findViewById(R.id.f_addemp_bt));
        // The button raises a confirmation; click presses its 确定.
        click(remove, "确定");
        until(remove::isFinishing);
        // No result is passed back here; the list is just resumed so it reloads.
        resume(list);
        until(() -> rows.getAdapter().getCount() == 2 && row(rows, member) == null && row(rows, other) != null);
    }

    @Test
    public void makeAdminSetRightsThenUndo() {
        String boss = phone();
        String member = phone();
        ActivityBaseModel a = team(boss, member);
        ListEmpActivity list = members(a);
        ListView rows = list.findViewById(R.id.f_addemp_lv);
        until(() -> row(rows, member) != null);
        // The member's right-hand button makes them admin after a 确定 confirmation.
        row(rows, member).findViewById(R.id.item_listemp_right_tv).performClick();
        click(list, "确定");
        until(() -> text(row(rows, member), R.id.zt_tv).equals("管理员"));
        // A new admin starts with only the 查看活动数据 right.
        assertEquals("查看活动数据", text(row(rows, member), R.id.qx_tv));

        // rights: manage members and set targets
        clickRow(rows, member, "修改权限");
        // is_tv reads 全部开启 before any switch changes. The two switch clicks add the rights that
        // qx_tv lists after the save.
        AdminActivity admin = next(list, AdminActivity.class);
        assertEquals("全部开启", text(admin, R.id.is_tv));
        admin.findViewById(R.id.is_yaoyue).performClick();
        admin.findViewById(R.id.is_zhibiao).performClick();
        eventClick(admin.findViewById(R.id.bc_bc));
        until(admin::isFinishing);
        // resume reloads the list so qx_tv shows the saved rights.
        resume(list);
        until(() -> text(row(rows, member), R.id.qx_tv).equals("查看活动数据、邀约人管理、设置指标"));

        // the admin's management screen shows just the rows of those rights
        signIn(member, "乙", MainActivitysActivity.class);
        // Signing in as the member switches the token that activity() uses, so the model passed to
        // manage carries the member's role and rights.
        EditActivity asAdmin = manage(activity(a).getData());
        // The bottom bar and the members and targets rows are shown; the customer, SMS and jeiguo
        // rows are hidden.
        assertVisible(asAdmin, true, R.id.f_editactivity_bottom_ll, R.id.f_editactivity_emp_rl, R.id.f_editactivity_aim_rl);
        assertVisible(asAdmin, false, R.id.f_editactivity_cus_rl, R.id.duanxin_rl, R.id.jeiguo);

        // undone: the member is a participant again
        signIn(boss, "甲", MainActivitysActivity.class);
        // The boss signs back in before the list is opened again, so it is loaded with the super
        // admin's token.
        ListEmpActivity again = members(a);
        ListView rows2 = again.findViewById(R.id.f_addemp_lv);
        until(() -> row(rows2, member) != null);
        clickRow(rows2, member, "修改权限");
        AdminActivity undo = next(again, AdminActivity.class);
        // qx_by withdraws the admin role after 确定; once the list reloads, the button offers 设为管理员
        // again.
        eventClick(undo.findViewById(R.id.qx_by));
        click(undo, "确定");
        until(undo::isFinishing);
        resume(again);
        until(() -> text(row(rows2, member), R.id.item_listemp_right_tv).equals("设为管理员"));
    }

    @Test
    public void transferSuperAdminToAnActivatedMember() {
        String boss = phone();
        String member = phone();
        String invited = phone();
        ActivityBaseModel a = team(boss, member, invited);
        ListEmpActivity list = members(a);
        ListView rows = list.findViewById(R.id.f_addemp_lv);
        until(() -> row(rows, boss) != null);
        // The boss's own row offers 转移, and clickRow checks that before clicking.
        clickRow(rows, boss, "转移");

        // the picker offers neither the super admin nor members who have not registered
        AdddInvitationListActivity picker = next(list, AdddInvitationListActivity.class);
        // Exactly one choice is expected: the boss is excluded as super admin, and invited as
        // unregistered.
        RecyclerView choices = picker.findViewById(R.id.f_addemp_lv);
        until(() -> choices.getAdapter().getItemCount() == 1 && row(choices, member) != null);
        row(choices, member).performClick();
        eventClick(picker.findViewById(R.id.save));
        click(picker, "确定");
        // returnTo passes the picker's result to the list, which is then expected to be finishing.
        returnTo(list, picker);
        assertTrue(list.isFinishing());
        // activity() reads with the signed-in token, so this is the boss's role, now 管理员. After
        // signing in as the member, the same call returns 超管.
        assertEquals(EmpRole.管理员, activity(a).getData().getEmpRole());
        signIn(member, "乙", MainActivitysActivity.class);
        assertEquals(EmpRole.超管, activity(a).getData().getEmpRole());
    }

    @Test
    public void nobodyToTransferToWhenNoOtherMemberIsActivated() {
        String boss = phone();
        signIn(boss, "甲", MainActivitysActivity.class);
        ActivityBaseModel a = createActivity(boss, "春季邀约");
        // The only other member is an invited phone with no account, so nobody can take over.
        invite(a, phone());
        ListEmpActivity list = members(a);
        ListView rows = list.findViewById(R.id.f_addemp_lv);
        // Waiting for both rows makes sure the invite has loaded before the action is tried.
        until(() -> row(rows, boss) != null && rows.getAdapter().getCount() == 2);
        clickRow(rows, boss, "转移");
        assertEquals("无可转移对象", ShadowToast.getTextOfLatestToast());
        // Drains every started intent. Any intent with an explicit component would mean a screen
        // such as the picker was opened.
        for (Intent i = shadowOf(list).getNextStartedActivity(); i != null; i = shadowOf(list).getNextStartedActivity()) {
            assertNull(i.getComponent());
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A fresh 11-digit phone number. */
    private static String phone() {
        // The format pads the counter to nine digits after 13, making 11 digits; counter
        // 123456781, for example, gives 13123456781. The modulus keeps nine digits if the counter
        // passes 10^9.
        return String.format("13%09d", SEQ.incrementAndGet() % 1_000_000_000L);
    }

    /** Clicks the action button of a member row after checking what it offers. */
    private static void clickRow(ListView rows, String phone, String action) {
        // row returns null when no shown row has the phone, which would throw here; callers wait
        // for the row first.
        TextView button = row(rows, phone).findViewById(R.id.item_listemp_right_tv);
        // Checking the text and visibility first makes a wrong or hidden action fail the test
        // instead of clicking something else.
        assertEquals(action, button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    private static void assertVisible(Activity a, boolean visible, int... ids) {
        for (int id : ids) {
            // The resource entry name is the assertion message, so a failure names the view.
            // isShown also requires every ancestor to be visible.
            assertEquals(a.getResources().getResourceEntryName(id), visible, a.findViewById(id).isShown());
        }
    }

    /** The activity as the signed-in user sees it (GetActivity). */
    private static ResultOfActivityBaseModel activity(ActivityBaseModel a) {
        // Uses the token signed in at the time, so the same activity yields a different EmpRole
        // per user. The response text is parsed by JsonParser.
        return JsonParser.getJSONObject(http("ActivityManger/GetActivity?activityID=" + a.getId(), ContextData.getToken(), null), ResultOfActivityBaseModel.class);
    }

    /** The management screen of an activity, as the workspace's "管理" opens it. */
    private static EditActivity manage(ActivityBaseModel a) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.putExtra("activityBaseModel", a);
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    /** The member list of an activity, with the extras that EditActivity's members row passes. */
    private static ListEmpActivity members(ActivityBaseModel a) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListEmpActivity.class);
        intent.putExtra("activityBaseModel", a);
        intent.putExtra("type", 101);
        return Robolectric.buildActivity(ListEmpActivity.class, intent).setup().get();
    }

    /** The shown row (of a ListView or RecyclerView) that holds text, or null. */
    private static View row(ViewGroup list, String text) {
        // The list's child views are created only by layout, so it is measured and laid out at a
        // fixed 1080 by 5000. Rows beyond that height are not searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Only attached children are checked, so the loop index is among shown rows, not adapter
        // positions.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int indexOf(ListView list, String text) {
        // indexOfChild gives the position among shown rows. Adding the first visible position
        // turns it into the adapter position; when no row matches, indexOfChild gives -1.
        return list.indexOfChild(row(list, text)) + list.getFirstVisiblePosition();
    }

    /** Types a search into the member list and presses the keyboard's search key. */
    private static void search(ListEmpActivity list, String key) {
        EditText et = list.findViewById(R.id.f_addemp_et);
        et.setText(key);
        // onEditorAction runs the field's editor-action listener as the keyboard's search key
        // would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Brings a screen back to the front, as when the one it opened closes. */
    private static void resume(Activity a) {
        // Only onResume runs, without the pause and stop that come before it on a device.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** Waits for child to finish, then hands its result to parent as Android does. */
    private static void returnTo(Activity parent, Activity child) {
        until(child::isFinishing);
        // The child's own start intent identifies the request. receiveResult delivers the child's
        // result code and data to the parent under the request code it started the child with.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Creates an activity as the signed-in user through SaveActivity, behind an order given here. */
    private static ActivityBaseModel createActivity(String phone, String name) {
        // The order ends 60 days out, and the activity below runs from today to 30 days out,
        // inside it. phone only chooses who gets the order; the activity is created with the
        // signed-in token.
        backend.giveOrder(phone, 0, 10, LocalDate.now().plusDays(60).toString());
        JsonObject data = saveActivity(ContextData.getToken(), name, 0, LocalDate.now(), LocalDate.now().plusDays(30), List.of(), List.of(), List.of());
        // The returned Data object is turned back into JSON text for JsonParser.
        return JsonParser.getJSONObject(data.toString(), ActivityBaseModel.class);
    }

    /** boss signs in and creates an activity with the registered member 乙 and phones invited who have not registered. */
    private static ActivityBaseModel team(String boss, String member, String... invited) {
        signIn(boss, "甲", MainActivitysActivity.class);
        backend.addUser(member, "abc123", "乙");
        ActivityBaseModel a = createActivity(boss, "春季邀约");
        invite(a, member);
        // Skips the invite call when no extra phones are given.
        if (invited.length > 0) {
            invite(a, invited);
        }
        return a;
    }

    /** Invites phones into the activity as its super admin (the signed-in user). */
    private static void invite(ActivityBaseModel a, String... phones) {
        // The body is built by hand; for example, code C and phones p1, p2 give
        // {"Code":"C","Phones":["p1","p2"]}.
        http("ActivityManger/JoinActivityByPhone", ContextData.getToken(), "{\"Code\":\"" + a.getCode() + "\",\"Phones\":[\"" + String.join("\",\"", phones) + "\"]}");
    }
}

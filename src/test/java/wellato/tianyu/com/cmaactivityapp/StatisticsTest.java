/*
 * Checks the figures on an activity workspace's statistics screens against data the test builds
 * itself. activity() creates two users, an activity with targets, and six customers with contact
 * logs through the backend API. Each test then signs in, opens the statistics tab or a screen
 * reached from it, and compares what is rendered with numbers that follow from that fixed data.
 * The helpers read what the views actually draw: list rows through their adapters, chart entries,
 * RecyclerView cells and SmartTable cells. NAMES carries display names from activity() to
 * workspace(), so activity() must run first for each phone.
 */
package wellato.tianyu.com.cmaactivityapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wellato.tianyu.com.cmaactivityapp.data.DataInterface;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AddTbActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.DbbgActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.TbsjActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.DataTbActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.DbActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivityActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.StaticSecondActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.StaticsFocusActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.StaticsPersonalActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.fragment.free.StaticsNewFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StatisticsTest extends AppTest {

    @Test
    public void dashboardShowsFiguresFromStoredData() {
        activity("13944000001", "13944000002", 0);
        View page = statistics(workspace("13944000001"));
        // Six clues are the creator's four customers plus the member's two; two are key customers,
        // the two logged with FocusCus:1.
        assertEquals("6 2 3", text(page, R.id.clue_num_tv) + " " + text(page, R.id.fucusnum_tv) + " " + text(page, R.id.notcontacted_num_tv));
        // Counted by contact Result: two logs with Result:1, one with Result:0 and one with
        // Result:2.
        assertEquals("2 1 1", text(page, R.id.ok_num_tv) + " " + text(page, R.id.pending_num_tv) + " " + text(page, R.id.notjoin_num_tv));
        // The join target is 4 + 2 = 6 across both members, and two joins out of six show as 33%.
        assertEquals("6 33% 33%", text(page, R.id.jointartget_num_tv) + " " + text(page, R.id.taskreachrate_num_tv) + " " + text(page, R.id.okrate_num_tv));
        // Four outgoing calls are three ContactType:0 logs plus one not-connected log; three are
        // connected; two of them (90 s and 120 s) reach the 60 s call length; 2 of 4 gives 50%.
        assertEquals("4 3 2 50%", text(page, R.id.callout_num_tv) + " " + text(page, R.id.callok_num_tv) + " "
                + text(page, R.id.callokreach_num_tv) + " " + text(page, R.id.callokreachrate_num_tv));
        // The average divides all connected talk time by all outgoing calls: (90 + 30 + 120) / 4 =
        // 60 s, shown as 1'0''. The single ContactType:1 log is the one other contact.
        assertEquals("1'0'' 1 1 2", text(page, R.id.avgcalltimelong_tv) + " " + text(page, R.id.othercontact_num_tv) + " "
                + text(page, R.id.noinvate_num_tv) + " " + text(page, R.id.allocate_num_tv));
        // the daily chart over the activity's three days: calls, then joins
        assertEquals("[0.0, 0.0, 4.0]", points(page.findViewById(R.id.callout_linechart)));
        eventClick(page.findViewById(R.id.baomingliang_rb));
        assertEquals("[0.0, 0.0, 2.0]", points(page.findViewById(R.id.callout_linechart)));
        // per member: name, calls, contacted/customers, calls of the set length; per series: joined
        assertEquals("[张三01, 2, 3/4, 50%]", row(page, R.id.fragment_f_new_statics_lv, 0).toString());
        assertEquals("[李四02, 2, 2/2, 50%]", row(page, R.id.fragment_f_new_statics_lv, 1).toString());
        // Each joined customer was added with a different series, so every series row counts one
        // join.
        assertEquals("[朗逸, 1]", row(page, R.id.fragment_f_new_statics_second_lv, 0).toString());
        assertEquals("[速腾, 1]", row(page, R.id.fragment_f_new_statics_second_lv, 1).toString());
    }

    @Test
    public void dateFilterLimitsTheFiguresToOneDay() {
        activity("13944000091", "13944000092", 0);
        MainActivityActivity ws = workspace("13944000091");
        View page = statistics(ws);
        eventClick(page.findViewById(R.id.yuangongzhanli_date_tv));
        // Yesterday lies within the activity but before any log, so only the customer count, which
        // is not tied to log dates, stays at 6.
        click(ws, LocalDate.now().minusDays(1).toString());
        until(() -> loaded(page));
        assertEquals("6 0 0 0", text(page, R.id.clue_num_tv) + " " + text(page, R.id.callout_num_tv) + " "
                + text(page, R.id.ok_num_tv) + " " + text(page, R.id.notjoin_num_tv));
        eventClick(page.findViewById(R.id.yuangongzhanli_date_tv));
        click(ws, LocalDate.now().toString());
        until(() -> loaded(page));
        // Choosing today brings the logged figures back, matching the unfiltered dashboard.
        assertEquals("6 4 2 1", text(page, R.id.clue_num_tv) + " " + text(page, R.id.callout_num_tv) + " "
                + text(page, R.id.ok_num_tv) + " " + text(page, R.id.notjoin_num_tv));
    }

    @Test
    public void drillDownListsCountBySecondResult() {
        activity("13944000011", "13944000012", 0);
        MainActivityActivity ws = workspace("13944000011");
        View page = statistics(ws);
        View joined = drillDown(ws, page.findViewById(R.id.ok_num_tv));
        // Both joins used the activity's only join reason, so its row counts 2; the single decline
        // gives the next list one row with 1.
        assertEquals("应邀参加 [周六到店, 2]", text(joined, R.id.title_tv) + " " + row(joined, R.id.lv, 0));
        assertEquals("[没时间, 1]", row(drillDown(ws, page.findViewById(R.id.notjoin_num_tv)), R.id.lv, 0).toString());
    }

    @Test
    public void keyCustomerFollowUpPerMember() {
        activity("13944000021", "13944000022", 0);
        MainActivityActivity ws = workspace("13944000021");
        eventClick(statistics(ws).findViewById(R.id.fucusnum_tv));
        StaticsFocusActivity focus = next(ws, StaticsFocusActivity.class);
        // The rows load asynchronously; waiting for row 1 ensures both members are in before
        // either is read.
        until(() -> row(focus.findViewById(R.id.f_statics_sign_lv), 1) != null);
        // allocated, not called, joined, pending
        assertEquals("[张三21, 1, 0, 1, 0]", row(focus.findViewById(R.id.f_statics_sign_lv), 0).toString());
        assertEquals("[李四22, 1, 0, 1, 0]", row(focus.findViewById(R.id.f_statics_sign_lv), 1).toString());
    }

    @Test
    public void oneMembersFigures() {
        activity("13944000031", "13944000032", 0);
        MainActivityActivity ws = workspace("13944000031");
        ListView members = statistics(ws).findViewById(R.id.fragment_f_new_statics_lv);
        // Row 1 is the member's, the second row of the list; building it through the adapter gives
        // a view whose click handler opens that member's page.
        eventClick(members.getAdapter().getView(1, null, members));
        StaticsPersonalActivity personal = next(ws, StaticsPersonalActivity.class);
        View page = personal.getWindow().getDecorView();
        // The member has two customers, so "2" marks when this member's figures, and not the whole
        // team's, have loaded.
        until(() -> "2".equals(text(page, R.id.clue_num_tv)));
        // The member's average is 120 s of talk over 2 calls = 60 s, shown as 1'0''; one of two
        // calls reaches 60 s, giving 50%.
        assertEquals("李四32 1 1 1 2 50% 1'0'' 0", text(page, R.id.title_tv) + " " + text(page, R.id.fucusnum_tv) + " " + text(page, R.id.ok_num_tv)
                + " " + text(page, R.id.notcontacted_num_tv) + " " + text(page, R.id.callout_num_tv) + " " + text(page, R.id.callokreachrate_num_tv)
                + " " + text(page, R.id.avgcalltimelong_tv) + " " + text(page, R.id.noinvate_num_tv));
        assertEquals("[0.0, 0.0, 2.0]", points(page.findViewById(R.id.callout_linechart)));
        // its drill-down counts this member's customers only
        assertEquals("[周六到店, 1]", row(drillDown(personal, page.findViewById(R.id.ok_num_tv)), R.id.lv, 0).toString());
    }

    @Test
    public void rankingsReloadWhenTheTabIsShown() {
        String id = activity("13944000041", "13944000042", 0);
        MainActivityActivity ws = workspace("13944000041");
        View root = ws.getWindow().getDecorView();
        ws.findViewById(R.id.activity_main_rl_rank).performClick();
        // Before the change, no member has more than one join, so the top place is held at a count
        // of one.
        until(() -> "1人 | 冠军".equals(text(root, R.id.fragment_f_rank_guanjun_num_tv)));
        // calls: connected outgoing calls; the caller's own row
        ((RadioButton) ws.findViewById(R.id.fragment_f_rank_callout_rb)).setChecked(true);
        assertEquals("1 张三41 2", text(root, R.id.fragment_f_rank_emp_rank_tv) + " " + text(root, R.id.fragment_f_rank_emp_name_tv)
                + " " + text(root, R.id.fragment_f_rank_emp_num_tv));
        // the member signs one more customer up; the tab shows it when it is shown again
        String memberId = backend.addUser("13944000042", "abc123", "李四42");
        // A ContactType:1 log with Result:1 gives the member a second join, while the creator
        // keeps one.
        contact(token("13944000042"), customer(token("13944000041"), id, memberId, "13944000043", ""), "ContactType:1,Result:1");
        ((RadioButton) ws.findViewById(R.id.fragment_f_rank_sign_rb)).setChecked(true);
        // Leaving the rank tab and coming back is what triggers the reload; the data changed while
        // the tab was still shown.
        ws.findViewById(R.id.activity_main_rl_customer).performClick();
        ws.findViewById(R.id.activity_main_rl_rank).performClick();
        until(() -> "2人 | 冠军".equals(text(root, R.id.fragment_f_rank_guanjun_num_tv)));
        // With two joins against one, the member now holds first place and the creator's own row
        // moves to rank 2.
        assertEquals("李四42 2 张三41 1", text(root, R.id.fragment_f_rank_guanjun_name_tv) + " " + text(root, R.id.fragment_f_rank_emp_rank_tv)
                + " " + text(root, R.id.fragment_f_rank_emp_name_tv) + " " + text(root, R.id.fragment_f_rank_emp_num_tv));
    }

    @Test
    public void todaysBriefOpensInABrowser() {
        String id = activity("13944000051", "13944000052", 0);
        MainActivityActivity ws = workspace("13944000051");
        View page = statistics(ws);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(DataInterface.jinrijianbao + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers an activity that resolves the brief URL, so the app has a target when it wraps
        // the view intent in a chooser.
        shadowOf(ws.getPackageManager()).addResolveInfoForIntent(view, browser);
        eventClick(page.findViewById(R.id.jianbao));
        Intent chooser = shadowOf(ws).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent in EXTRA_INTENT; its URL must be the brief address
        // followed by this activity's id.
        assertEquals(view.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void dailyReportIsSubmittedOnceAndShownInHistory() {
        activity("13944000061", "13944000062", 0);
        MainActivityActivity ws = workspace("13944000061");
        View page = statistics(ws);
        eventClick(page.findViewById(R.id.today_statics_jianbao_tv));
        DataTbActivity tb = next(ws, DataTbActivity.class);
        assertEquals(View.VISIBLE, tb.findViewById(R.id.lin_vis).getVisibility());
        int[] fields = {R.id.yy_tv, R.id.zr_tv, R.id.xz_tv, R.id.xzjz_tv};
        // Enters 3, 2, 1 and 0 into the four report fields, in order.
        for (int i = 0; i < 4; i++) {
            ((EditText) tb.findViewById(fields[i])).setText(String.valueOf(3 - i));
        }
        eventClick(tb.findViewById(R.id.tj_bt));
        // Submitting first shows a confirmation dialog; its ok button sends the report.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once today's report is in, the form section is hidden.
        assertEquals(View.GONE, tb.findViewById(R.id.lin_vis).getVisibility());
        // history: per member, today's calls, joins and report, then the totals, targets and the order target gap
        eventClick(tb.findViewById(R.id.ls));
        TbsjActivity history = next(tb, TbsjActivity.class);
        until(() -> cell(history, 1, 5) != null);
        assertEquals("张三61", text(((RecyclerView) history.findViewById(R.id.rec)).getChildAt(0), R.id.name));
        // The creator's two calls and one join sit beside the report's 3, 2 and 1; the 0 entered
        // last shows as --.
        assertEquals("2 1 3 2 1 --", texts(cell(history, 0, 2), R.id.huchu, R.id.yycj, R.id.yaoyue, R.id.ziran, R.id.xz, R.id.xzjc));
        assertEquals("2 4 4", texts(cell(history, 0, 4), R.id.ddmm, R.id.qyycj, R.id.xszs));
        // An order figure of 1 against the creator's order target of 2 leaves a gap of -1 and 50%;
        // the member reported nothing against a target of 1, so -1 and --.
        assertEquals("-1 50%", texts(cell(history, 0, 5), R.id.cj, R.id.dcl));
        assertEquals("-1 --", texts(cell(history, 1, 5), R.id.cj, R.id.dcl));
        // the header and the body scroll sideways together
        history.findViewById(R.id.scos).scrollTo(120, 0);
        // Scrolling the header view to 120 must move the body view to the same x offset.
        assertEquals(120, history.findViewById(R.id.sco).getScrollX());
        // back on the statistics tab, today's report is in: the form is not offered again
        ws.findViewById(R.id.activity_main_rl_rank).performClick();
        // Leaving and coming back reloads the tab, which picks up that today's report now exists.
        ws.findViewById(R.id.activity_main_rl_statistics).performClick();
        until(() -> loaded(page));
        eventClick(page.findViewById(R.id.today_statics_jianbao_tv));
        assertEquals(View.GONE, next(ws, DataTbActivity.class).findViewById(R.id.lin_vis).getVisibility());
    }

    @Test
    public void afterSalesActivitiesHaveNoDailyReport() {
        String id = activity("13944000071", "13944000072", 1);
        MainActivityActivity ws = workspace("13944000071");
        View page = statistics(ws);
        // For acType 1 the success label changes wording, while the count still comes from the
        // same two joins.
        assertEquals("招揽成功 2", text(page, R.id.yycj_tv) + " " + text(page, R.id.ok_num_tv));
        eventClick(page.findViewById(R.id.today_statics_jianbao_tv));
        assertEquals("该功能只对售前邀约开放", ShadowToast.getTextOfLatestToast());
        // Drains every started intent; any that exist must have no component, so no report screen
        // of the app was opened.
        for (Intent i = shadowOf(ws).getNextStartedActivity(); i != null; i = shadowOf(ws).getNextStartedActivity()) {
            assertNull(i.getComponent());
        }
        // The backend refuses after-sales reports as well, with the same message the app shows.
        JsonObject r = api("Activity/EmpSubmitData", token("13944000071"),
                "{ActivityId:'" + id + "',CallComeStoreNum:1,ComeStoreNum:1,OrderNum:1,GiveCarNum:1}");
        assertEquals("false 该功能只对售前邀约开放", r.get("IsSuccess") + " " + r.get("Msg").getAsString());
    }

    @Test
    public void compareActivitiesThenOpenOnesDailyReports() {
        String id = activity("13944000081", "13944000082", 0);
        String t = token("13944000081");
        // The ended activity has no join, follow-up or decline reasons and no customers, so every
        // figure in its comparison row is empty.
        String ended = saveActivity(t, "已结束81", 0, LocalDate.now().minusDays(9), LocalDate.now().minusDays(3), List.of(), List.of(), List.of())
                .get("Id").getAsString();
        apiSucceeding(t, "ActivityManger/OverActivity", "Id=" + ended);
        MainActivitysActivity home = signIn("13944000081", NAMES.get("13944000081"), MainActivitysActivity.class);
        // Clicks again on each retry, since the add button may not show the menu until the home
        // screen has finished loading.
        until(() -> {
            home.findViewById(R.id.f_main_add_iv).performClick();
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_eventoffer_lv);
        assertEquals("数据对标", menu.getAdapter().getItem(2));
        // Item 2 of the popup menu is the data comparison entry, as the assertion above confirms.
        menu.performItemClick(null, 2, 2);
        DbActivity db = next(home, DbActivity.class);
        // The current activity is preselected, so the count starts at one.
        until(() -> "已选1".equals(text(db.getWindow().getDecorView(), R.id.yx_tv)));
        // add the ended activity to the comparison
        eventClick(db.findViewById(R.id.add_bt));
        // The comparison screen's intent carries extras that must be parcelled to behave as on a
        // device.
        AddTbActivity add = nextParcelled(db, AddTbActivity.class);
        RecyclerView candidates = add.findViewById(R.id.re);
        until(() -> candidates.findViewHolderForAdapterPosition(0) != null);
        assertEquals("已结束81 已结束", texts(candidates.findViewHolderForAdapterPosition(0).itemView, R.id.title, R.id.status));
        candidates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_tv).performClick();
        add.onBackPressed();
        // Robolectric does not pass results between activities built separately, so the result
        // that add set on back press is handed to db by hand.
        shadowOf(db).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        shadowOf(getMainLooper()).idle();
        assertEquals("已选2", text(db.getWindow().getDecorView(), R.id.yx_tv));
        eventClick(db.findViewById(R.id.sz_bt));
        DbbgActivity report = next(db, DbbgActivity.class);
        SmartTable<?> table = report.findViewById(R.id.table);
        until(() -> table.getTableData() != null);
        // name, order and join targets, their ratio, come-store progress, today's and all joins, store visits, orders, deliveries
        assertEquals("[已结束81, --, --, --, --, --, --, --, --, --, --, --, --, 查看]", cells(table, 0).toString());
        // The order targets add to 2 + 1 = 3 and the join targets to 4 + 2 = 6; 3 of 6 gives 50%.
        // The 2 in the sixth cell is the two joins made today.
        assertEquals("[统计81, 3, 6, 50%, --, 2, --, --, --, 2, --, --, --, 查看]", cells(table, 1).toString());
        Column mrTb = table.getTableData().getColumns().get(table.getTableData().getColumns().size() - 1);
        // The last column's click listener is called directly for row 1, the current activity, in
        // place of a touch on the table canvas.
        mrTb.getOnColumnItemClickListener().onClick(mrTb, "查看", "查看", 1);
        TbsjActivity history = next(report, TbsjActivity.class);
        RecyclerView members = history.findViewById(R.id.rec);
        // Both members of the activity must be listed before the first row is read.
        until(() -> members.getChildCount() == 2);
        assertEquals("张三81", text(members.getChildAt(0), R.id.name));
    }

    // ---------------------------------------------------------------- helpers

    /** Shows the workspace's statistics tab and waits for its figures; returns its page. */
    private static View statistics(MainActivityActivity ws) {
        // Picks the fragment view after the click, since the tab's fragment may not have a view
        // before it is shown; the last StaticsNewFragment found wins.
        ws.findViewById(R.id.activity_main_rl_statistics).performClick();
        View page = null;
        for (Fragment f : ws.getSupportFragmentManager().getFragments()) {
            page = f instanceof StaticsNewFragment ? f.getView() : page;
        }
        // A separate effectively final copy is needed, because the lambda cannot capture page,
        // which is reassigned in the loop.
        View shown = page;
        until(() -> loaded(shown));
        return page;
    }

    /** Starts the activity that from asked for last with its extras copied through a Parcel, as Android hands them on. */
    private static <T extends Activity> T nextParcelled(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, parcelled(intent)).setup().get();
    }

    private static boolean loaded(View page) {
        // The data view turns visible only once the figures are filled in, so it serves as a load
        // marker.
        return page.findViewById(R.id.data_v).getVisibility() == View.VISIBLE;
    }

    /** Taps a count and returns the page of the drill-down list it opens, once its rows are in. */
    private static View drillDown(Activity from, View count) {
        eventClick(count);
        View list = next(from, StaticSecondActivity.class).getWindow().getDecorView();
        // Rows arrive asynchronously; row 0 existing means the list has loaded.
        until(() -> row(list, R.id.lv, 0) != null);
        return list;
    }

    /** Logs in through the login screen as the user activity() named and opens the workspace of the newest activity from home. */
    private static MainActivityActivity workspace(String phone) {
        return workspace(phone, NAMES.get(phone));
    }

    private static String texts(View root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // Joins the texts with single spaces and no leading space, e.g. "1 50%".
            s.append(s.length() == 0 ? "" : " ").append(text(root, id));
        }
        return s.toString();
    }

    /** The texts of row i of a list as its adapter draws it, or null when there is no row i. */
    private static List<String> row(View list, int i) {
        ListView lv = (ListView) list;
        // Builds a new row view from the adapter (no recycled view), so it works even when the
        // list is not laid out.
        return i < lv.getAdapter().getCount() ? texts(lv.getAdapter().getView(i, null, lv), new ArrayList<>()) : null;
    }

    private static List<String> row(View root, int listId, int i) {
        return row(root.findViewById(listId), i);
    }

    private static List<String> texts(View v, List<String> into) {
        // Only a TextView's own visibility is checked, so text inside a hidden parent is still
        // collected.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            into.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    /** The y values the chart holds. */
    private static String points(LineChart chart) {
        List<Float> ys = new ArrayList<>();
        // Reads only the first data set; the tests switch what it shows with the radio buttons.
        for (Entry e : ((LineDataSet) chart.getData().getDataSets().get(0)).getEntries()) {
            ys.add(e.getY());
        }
        return ys.toString();
    }

    /** Cell i of member row r in the daily report history, or null until laid out. */
    private static View cell(TbsjActivity history, int r, int i) {
        // findViewByPosition returns null for rows not yet laid out, which lets until() poll on
        // this.
        View row = ((RecyclerView) history.findViewById(R.id.rec_bottom)).getLayoutManager().findViewByPosition(r);
        return row == null ? null : ((RecyclerView) row.findViewById(R.id.rec)).getLayoutManager().findViewByPosition(i);
    }

    /** The texts of row r's cells, leaf columns in order, as the table formats them. */
    private static List<String> cells(SmartTable<?> table, int r) {
        List<Column> leaves = new ArrayList<>(table.getTableData().getColumns());
        for (int i = 0; i < leaves.size(); i++) {
            // Replaces a grouped column with its children at the same index, then steps i back so
            // a child that is itself a group is expanded too; columns [A, G(B, C)] become [A, B,
            // C].
            if (!leaves.get(i).getChildren().isEmpty()) {
                leaves.addAll(i, leaves.remove(i).getChildren());
                i--;
            }
        }
        List<String> out = new ArrayList<>();
        for (Column c : leaves) {
            // Each cell goes through the column's own formatter, so the text matches what the
            // table draws, such as "--".
            out.add(c.format(c.getValue(table.getTableData().getT().get(r))));
        }
        return out;
    }

    /**
     * Filled by activity() and read by workspace(), keyed by phone.
     */
    private static final Map<String, String> NAMES = new HashMap<>();

    /**
     * An activity (acType) begun two days ago, created by creator with an order, with member in it,
     * targets 4 and 2 joins, call length 60 s, and six customers with their contact logs made today
     * through the stand-in's routes; returns its id.
     */
    private static String activity(String creator, String member, int acType) {
        // substring(9) keeps the phone's last two digits, so 13944000001 gives the suffix 01.
        NAMES.put(creator, "张三" + creator.substring(9));
        NAMES.put(member, "李四" + member.substring(9));
        String creatorId = backend.addUser(creator, "abc123", NAMES.get(creator));
        String memberId = backend.addUser(member, "abc123", NAMES.get(member));
        // The creator needs an order valid for 60 more days before an activity can be saved.
        backend.giveOrder(creator, 0, 0, LocalDate.now().plusDays(60).toString());
        String t = token(creator);
        JsonObject a = saveActivity(t, "统计" + creator.substring(9), acType, LocalDate.now().minusDays(2), LocalDate.now().plusDays(10),
                List.of("周六到店"), List.of("再联系"), List.of("没时间"));
        String id = a.get("Id").getAsString();
        // saveActivity was given one reason per kind; the first join and decline reasons are what
        // the logs below record as SecondResult.
        String joined = a.getAsJsonArray("JoinAc").get(0).getAsJsonObject().get("Id").getAsString();
        String declined = a.getAsJsonArray("NotJoinAc").get(0).getAsJsonObject().get("Id").getAsString();
        // Adds the member to the activity by its code; the targets below refer to this member.
        apiSucceeding(t, "ActivityManger/JoinActivityByPhone", "{Code:'" + a.get("Code").getAsString() + "',Phones:['" + member + "']}");
        apiSucceeding(t, "ActivityManger/SetActivityTarget", "{ActivityID:'" + id + "',CallLong:60,EmpTarget:[{EmpID:'" + creatorId
                + "',JoinTarget:4,OrderTarget:2},{EmpID:'" + memberId + "',JoinTarget:2,OrderTarget:1}]}");
        String m = token(member);
        // customers' phones: 11 digits (the stand-in takes no other), one stem per creator and per member
        String creators = "13" + creator.substring(3);
        String members = "13" + member.substring(3);
        // creator: joined after a 90 s call (key customer), declined after 30 s, pending by WeChat, one never called
        contact(t, customer(t, id, creatorId, creators + "1", "朗逸"), "ContactType:0,CallStatus:1,ContactLong:90,Result:1,FocusCus:1,SecondResult:'" + joined + "'");
        contact(t, customer(t, id, creatorId, creators + "2", ""), "ContactType:0,CallStatus:1,ContactLong:30,Result:2,SecondResult:'" + declined + "'");
        contact(t, customer(t, id, creatorId, creators + "3", ""), "ContactType:1,Result:0");
        customer(t, id, creatorId, creators + "4", "");
        // member: joined after a 120 s call (key customer), one call not connected
        contact(m, customer(t, id, memberId, members + "1", "速腾"), "ContactType:0,CallStatus:1,ContactLong:120,Result:1,FocusCus:1,SecondResult:'" + joined + "'");
        // A not-connected call counts as an outgoing call but not as a connected one.
        apiSucceeding(m, "Activity/SaveNoConnectLog", "CustomerID=" + customer(t, id, memberId, members + "2", ""));
        return id;
    }

    /** Adds a customer for emp and returns its id. */
    private static String customer(String token, String activityId, String emp, String phone, String series) {
        // The customer's name is built from the phone's last two digits.
        apiSucceeding(token, "ActivityManger/AddCustomer", "{ActivityID:'" + activityId + "',EmpID:'" + emp + "',Name:'客户" + phone.substring(9)
                + "',Phone:'" + phone + "',Series:'" + series + "'}");
        // Looks the new customer up by its phone to get its id; since every phone in a test is
        // distinct, row 0 is that customer.
        JsonArray rows = apiSucceeding(token, "ActivityManger/GetCustomers", "{activityID:'" + activityId + "',Phone:'" + phone + "'}")
                .getAsJsonObject("Data").getAsJsonArray("Data");
        return rows.get(0).getAsJsonObject().get("CustomerID").getAsString();
    }

    private static void contact(String token, String customerId, String fields) {
        apiSucceeding(token, "Activity/SaveContactLog", "{CustomerID:'" + customerId + "'," + fields + "}");
    }

    /** A call to the stand-in's API (AppTest.api) that is asserted to succeed; its answer. */
    private static JsonObject apiSucceeding(String token, String path, String body) {
        JsonObject r = api(path, token, body);
        // The message includes the path and the whole answer, so a failure shows what the backend
        // said.
        assertEquals(path + ": " + r, true, r.get("IsSuccess").getAsBoolean());
        return r;
    }
}

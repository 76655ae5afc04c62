/*
 * Exercises the activity screen's targets row and SMS-template row end to end under Robolectric,
 * checking both what the screens show and what the server returns afterwards. setTargets sets one
 * member's join and order targets through number dialogs and the other two through the bulk
 * screen. It saves, then reads the stored per-member targets back with column. manageSmsTemplates
 * adds, defaults, edits and deletes templates, and compares the server's list through templates.
 * Both tests build their data with helpers imported from CustomerAdminTest, whose activityId and
 * token the API reads reuse.
 */
package wellato.tianyu.com.cmaactivityapp;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddSmgActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AimSetBulkSetActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AimSetSaveActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.EditActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SmgActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static wellato.tianyu.com.cmaactivityapp.CustomerAdminTest.activity;
import static wellato.tianyu.com.cmaactivityapp.CustomerAdminTest.activityId;
import static wellato.tianyu.com.cmaactivityapp.CustomerAdminTest.customers;
import static wellato.tianyu.com.cmaactivityapp.CustomerAdminTest.edit;
import static wellato.tianyu.com.cmaactivityapp.CustomerAdminTest.token;

/** Targets and SMS templates, from EditActivity. */
public class TargetSmsTest extends AppTest {

    @Test
    public void setTargets() {
        // Four member phones, one written with a leading +. The target screen below is expected to
        // show three rows, one fewer than the phones given.
        activity("17700390041", "17700390042", "17700390043", "+17700390044");
        // Four customers; the header checked below counts them as 客户共4人, while the join-target
        // total starts at 0.
        customers(false, "客户甲", "客户乙", "客户丙", "客户丁");
        EditActivity edit = edit("17700390041");
        // Before any target is saved the row reads 未设置; the end of the test expects 已设置 after a
        // resume.
        assertEquals("未设置", text(edit, R.id.f_editactivity_aim_tv));
        edit.findViewById(R.id.f_editactivity_aim_rl).performClick();
        AimSetSaveActivity aim = next(edit, AimSetSaveActivity.class);
        ListView rows = aim.findViewById(R.id.f_aimset_lv);
        // one row per active member
        until(() -> rows.getAdapter().getCount() == 3);
        assertEquals("客户共4人，报名目标共0人", text(aim, R.id.f_aimset_aimsetnumber_tv));

        // one member's targets by hand; an empty value is refused
        shadowOf(rows).populateItems();
        // populateItems lays out the ListView so that getChildAt returns real rows; without it the
        // list has no children to click.
        rows.getChildAt(1).findViewById(R.id.item_f_aimset_lv_percent).performClick();
        // type fills whichever dialog opened last, so it must follow the click that opens it. The
        // empty value is refused with 不可为空, and the next call fills the latest dialog again.
        type("");
        assertEquals("不可为空", ShadowToast.getTextOfLatestToast());
        type("5");
        rows.getChildAt(1).findViewById(R.id.item_f_aimset_lv_aim).performClick();
        type("2");
        // yy_tv and dd_tv are totals; with only row 1 set, they equal its 5 and 2.
        assertEquals("5", text(aim, R.id.yy_tv));
        assertEquals("2", text(aim, R.id.dd_tv));

        // the other two in bulk
        tick(rows, 0);
        // Rows 0 and 2 are the two still unset; tick presses each box around the click.
        tick(rows, 2);
        assertEquals("已选2", text(aim, R.id.yx_tv));
        aim.findViewById(R.id.sz_bt).performClick();
        AimSetBulkSetActivity bulk = next(aim, AimSetBulkSetActivity.class);
        ((EditText) bulk.findViewById(R.id.f_aimset_bulkset_et)).setText("3");
        ((EditText) bulk.findViewById(R.id.ordel_dd)).setText("1");
        eventClick(bulk.findViewById(R.id.f_aimset_bulkset_title_add_tv));
        back(bulk, aim);
        // Totals after the bulk set are 5 + 2 × 3 = 11 joins and 2 + 2 × 1 = 4 orders, so both
        // bulk values landed on both ticked rows.
        assertEquals("11", text(aim, R.id.yy_tv));
        assertEquals("4", text(aim, R.id.dd_tv));

        ((EditText) aim.findViewById(R.id.f_call_length_press_et)).setText("60");
        // The query below waits until the save click has led the screen to finish, so it does not
        // race the save.
        aim.findViewById(R.id.f_aimset_title_add).performClick();
        until(aim::isFinishing);
        JsonObject saved = api("ActivityManger/GetActivityTarget?activityID=" + activityId, token, null).getAsJsonObject("Data");
        // column reads EmpTarget in the server's order, which here matches the list rows. Row 1
        // carries its 5 and 2, rows 0 and 2 the bulk 3 and 1, and CallLong is the 60 typed above.
        assertEquals("[3, 5, 3] [1, 2, 1] 60 2", column(saved, "JoinTarget") + " " + column(saved, "OrderTarget") + " "
                + saved.get("CallLong") + " " + saved.get("TargetType"));
        // back on the activity screen, which reloads: the server now keeps targets per person
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(edit);
        // callActivityOnResume runs only onResume, which is enough for the edit screen to reload
        // and switch the row to 已设置.
        until(() -> text(edit, R.id.f_editactivity_aim_tv).equals("已设置"));
    }

    @Test
    public void manageSmsTemplates() {
        // A new activity with a single phone, so it starts with no SMS template and the row reads
        // 未设置.
        activity("17700390051");
        EditActivity edit = edit("17700390051");
        assertEquals("未设置", text(edit, R.id.duanxin_tv));
        edit.findViewById(R.id.duanxin_rl).performClick();
        SmgActivity smg = next(edit, SmgActivity.class);
        // no template yet: the add screen opens by itself; a name and a content are required
        until(() -> smg.findViewById(R.id.dat_rl).getVisibility() == View.VISIBLE);
        // next takes the AddSmgActivity that SmgActivity started by itself, since nothing was
        // clicked after the list opened.
        AddSmgActivity first = next(smg, AddSmgActivity.class);
        // The first save attempt has neither field filled. The name is checked before the content,
        // so 请填写名称 comes first, then 请填写内容 once the title is set.
        eventClick(first.findViewById(R.id.f_callresult_bt));
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        ((EditText) first.findViewById(R.id.title)).setText("邀约短信");
        eventClick(first.findViewById(R.id.f_callresult_bt));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        save(first, smg, "邀约短信", "周六到店有礼");
        RecyclerView rows = smg.findViewById(R.id.recyclerview_swipe);
        until(() -> rows.getChildCount() == 1);

        // The second template comes through the add button rather than the automatic opening used
        // for the first.
        eventClick(smg.findViewById(R.id.add));
        save(next(smg, AddSmgActivity.class), smg, "节日问候", "节日快乐");
        until(() -> rows.getChildCount() == 2);
        // the default moves from one template to the other
        rows.getChildAt(0).findViewById(R.id.defult).performClick();
        until(() -> rows.getChildAt(0).findViewById(R.id.mr).getVisibility() == View.VISIBLE);
        // Marking row 1 must hide row 0's mr marker, which the assert after the next wait checks.
        rows.getChildAt(1).findViewById(R.id.defult).performClick();
        until(() -> rows.getChildAt(1).findViewById(R.id.mr).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.mr).getVisibility());

        // edit the first, delete the second
        rows.getChildAt(0).findViewById(R.id.bj).performClick();
        // bj opens the form prefilled with row 0's values, checked through its title before the
        // content is replaced.
        AddSmgActivity change = next(smg, AddSmgActivity.class);
        assertEquals("邀约短信", ((EditText) change.findViewById(R.id.title)).getText().toString());
        save(change, smg, "邀约短信", "周日到店有礼");
        until(() -> text(rows.getChildAt(0), R.id.data).equals("周日到店有礼"));
        // Deleting row 1 removes the template that was default, so the one left reports IsDefault
        // false.
        rows.getChildAt(1).findViewById(R.id.diss).performClick();
        // The delete asks for confirmation in a dialog; ok on the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        until(() -> rows.getChildCount() == 1);
        // templates reads the server, not the screen: one entry, with the edited content and no
        // default.
        assertEquals("[邀约短信:周日到店有礼:false]", templates());

        // Resuming the edit screen makes it reload and mark the SMS row 已设置 now that a template
        // exists.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(edit);
        until(() -> text(edit, R.id.duanxin_tv).equals("已设置"));

        // deleting the last template empties the list
        rows.getChildAt(0).findViewById(R.id.diss).performClick();
        // Removing the last template brings back dat_rl, the view that was shown when the list was
        // empty at the start.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        until(() -> rows.getChildCount() == 0);
        assertEquals(View.VISIBLE, smg.findViewById(R.id.dat_rl).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Fills the template form, saves it and hands the result back to the list. */
    private static void save(AddSmgActivity form, SmgActivity smg, String name, String content) {
        ((EditText) form.findViewById(R.id.title)).setText(name);
        ((EditText) form.findViewById(R.id.data)).setText(content);
        // The wait for the form to finish comes before back, so the list receives the result only
        // once the save click has closed the form.
        eventClick(form.findViewById(R.id.f_callresult_bt));
        until(form::isFinishing);
        back(form, smg);
    }

    /** The activity's templates as the stand-in keeps them: name:content:default. */
    private static String templates() {
        List<String> out = new ArrayList<>();
        // Each element becomes Name:Content:IsDefault. IsDefault is printed from the raw
        // JsonElement, so a JSON boolean shows as true or false and a missing field as null.
        api("Activity/GetSmgList?activityID=" + activityId, token, null).getAsJsonArray("Data").forEach(e -> out.add(
                e.getAsJsonObject().get("Name").getAsString() + ":" + e.getAsJsonObject().get("Content").getAsString() + ":" + e.getAsJsonObject().get("IsDefault")));
        return out.toString();
    }

    /** Types into the open number dialog and confirms. */
    private static void type(String value) {
        // Only the most recent dialog is used, so this must follow the click that opens the number
        // dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et)).setText(value);
        d.findViewById(R.id.confirm_tv).performClick();
    }

    /** Ticks a row's box, as a finger does (the list only reacts to pressed boxes). */
    private static void tick(ListView rows, int pos) {
        CheckBox box = rows.getChildAt(pos).findViewById(R.id.chex);
        // setPressed(true) makes isPressed true while the click listener runs; it is reset
        // afterwards so the box is not left pressed.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    /**
     * Joins one field of every EmpTarget entry into a bracketed, comma-separated string; for
     * example, JoinTarget values 3, 5, 3 give [3, 5, 3].
     */
    private static String column(JsonObject targets, String name) {
        StringBuilder out = new StringBuilder();
        // The first element opens the bracket and each later one adds a comma. Values are appended
        // as JsonElement text, so numbers appear bare and strings would keep their quotes.
        targets.getAsJsonArray("EmpTarget").forEach(e -> out.append(out.length() == 0 ? "[" : ", ").append(e.getAsJsonObject().get(name)));
        return out.append("]").toString();
    }
}

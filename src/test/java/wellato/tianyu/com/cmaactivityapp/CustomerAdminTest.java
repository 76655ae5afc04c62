package wellato.tianyu.com.cmaactivityapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusByOneActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.CustomerManagerSearchActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.CustomerSeparateActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.CustomermanagerActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.EditActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivityActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SetEmpForAllCusActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SetEmpForCusActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity's customers (list, filters, search, add menu), assigning selected customers
 * or all filtered ones. Its setup helpers (an activity with members and customers made through the
 * stand-in's routes, then EditActivity opened as the app does) serve TargetSmsTest too.
 */
public class CustomerAdminTest extends AppTest {

    static String token;
    static String activityId;
    private static String code;
    private static int phones;
    /** The activity's one second result, 价格太高 (a reason for declining). */
    private static String declined;

    @Test
    public void manageCustomers() {
        activity("17700390001", "17700390002", "17700390003");
        customers(true, "重点甲", "重点乙");
        customers(false, "客户01", "客户02", "客户03", "客户04", "客户05", "客户06", "客户07", "客户08", "客户09", "客户10");
        // both key customers declined, one for the activity's reason 价格太高
        api("Activity/SaveContactLog", token, "{\"CustomerID\":\"" + customerId("重点甲") + "\",\"Result\":2}");
        api("Activity/SaveContactLog", token, "{\"CustomerID\":\"" + customerId("重点乙") + "\",\"Result\":2,\"SecondResult\":\"" + declined + "\"}");
        EditActivity edit = edit("17700390001");
        assertEquals("12人", text(edit, R.id.f_editactivity_cus_tv));
        edit.findViewById(R.id.f_editactivity_cus_rl).performClick();
        CustomermanagerActivity list = next(edit, CustomermanagerActivity.class);
        RecyclerView rows = rows(list);
        // the first page holds 10; scrolling to its last row loads the next page
        until(() -> rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(9);
        until(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("客户(12)", text(list, R.id.f_cusmanager_cus_tv));
        assertEquals("共12条线索，立即分配", text(list, R.id.f_cusmanager_separate_bt));

        // filter window: key customers only
        keyCustomersOnly(list);
        until(() -> text(list, R.id.f_cusmanager_cus_tv).equals("客户(2)"));
        assertEquals("重点关注：是", text(list, R.id.guanzhu_tv));
        assertEquals(2, rows.getAdapter().getItemCount());

        // a creation date from a year ahead on leaves none; dropping that chip brings them back
        View dates = filters(list);
        dates.findViewById(R.id.netgjstar_tv).performClick();
        NumberPicker year = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() + 1);
        click(list, "确定");
        dates.findViewById(R.id.customermanager_pw_bt).performClick();
        until(() -> text(list, R.id.f_cusmanager_cus_tv).equals("客户(0)"));
        assertTrue(text(list, R.id.genjindate_tv).startsWith("建档日期：" + (LocalDate.now().getYear() + 1) + "年"));
        assertEquals(View.GONE, list.findViewById(R.id.f_cusmanager_separate_bt_rl).getVisibility());
        eventClick(list.findViewById(R.id.genjindate_mage));
        until(() -> text(list, R.id.f_cusmanager_cus_tv).equals("客户(2)"));

        // declined for one reason, picked from the second-level list
        View results = filters(list);
        GridView contact = results.findViewById(R.id.customermanager_pw_contact_status_gv);
        shadowOf(contact).populateItems();
        withText(contact, "拒绝参加 >").performClick();
        View reasons = popup();
        RecyclerView reasonRows = reasons.findViewById(R.id.list);
        until(() -> reasonRows.getChildCount() == 2);
        reasonRows.getChildAt(1).performClick();
        reasons.findViewById(R.id.customermanager_pw_bt).performClick();
        results.findViewById(R.id.customermanager_pw_bt).performClick();
        until(() -> text(list, R.id.f_cusmanager_cus_tv).equals("客户(1)"));
        assertEquals("拒绝参加：价格太高", text(list, R.id.genjin_tv));
        eventClick(list.findViewById(R.id.genjin_mage));
        until(() -> text(list, R.id.f_cusmanager_cus_tv).equals("客户(2)"));

        // text search for a customer, on top of the filter
        list.findViewById(R.id.f_cusmanager_tv).performClick();
        CustomerManagerSearchActivity search = next(list, CustomerManagerSearchActivity.class);
        search.findViewById(R.id.f_customermanagersearch_cus_rb).performClick();
        ((EditText) search.findViewById(R.id.f_customermanagersearch_et)).setText("乙");
        search.findViewById(R.id.f_customermanagersearch_bt).performClick();
        back(search, list);
        until(() -> text(list, R.id.f_cusmanager_cus_tv).equals("客户(1)"));
        assertEquals("客户：乙", text(list, R.id.f_cusmanager_tv));

        // the add menu leads to the add-customer hub
        menu(list, 0);
        AddCusActivity add = next(list, AddCusActivity.class);
        assertEquals(View.VISIBLE, add.findViewById(R.id.f_addcus_add_from_phonebook_rl).getVisibility());
        add.findViewById(R.id.f_addcus_add_manual_rl).performClick();
        next(add, AddCusByOneActivity.class);
    }

    @Test
    public void assignOrRemoveSelected() {
        activity("17700390011", "17700390012", "17700390013", "+17700390014");
        customers(false, "赵一", "钱二", "孙三");
        CustomermanagerActivity list = manager("17700390011", 3);
        menu(list, 1);
        CustomerSeparateActivity sep = next(list, CustomerSeparateActivity.class);
        sep.findViewById(R.id.f_separatecus_bt).performClick();
        assertEquals("请选择要分配的客户", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = rows(sep);
        rows.getChildAt(0).findViewById(R.id.item_f_customermanger_rl).performClick();
        rows.getChildAt(1).findViewById(R.id.item_f_customermanger_rl).performClick();
        assertEquals("已选2人", text(sep, R.id.f_separatecus_number_tv));

        sep.findViewById(R.id.f_separatecus_bt).performClick();
        SetEmpForCusActivity emp = next(sep, SetEmpForCusActivity.class);
        ListView members = emp.findViewById(R.id.f_setempforcus_lv);
        // the invited phone that never registered is not offered
        until(() -> members.getAdapter().getCount() == 3);
        assertEquals("成员13", ((EmployeeModel) members.getAdapter().getItem(2)).getName());
        emp.findViewById(R.id.f_setempforcus_bt).performClick();
        assertEquals("请选择要分配到的邀约人", ShadowToast.getTextOfLatestToast());
        shadowOf(members).performItemClick(1);
        shadowOf(members).performItemClick(2);
        assertEquals("已选2人", text(emp, R.id.f_setempforcus_number_tv));
        emp.findViewById(R.id.f_setempforcus_bt).performClick();
        until(emp::isFinishing);
        back(emp, sep);
        back(sep, list);
        // the two newest customers are shared out over the two members
        assertEquals("{孙三=成员12, 钱二=成员13, 赵一=老板11}", owners().toString());

        menu(list, 1);
        CustomerSeparateActivity remove = next(list, CustomerSeparateActivity.class);
        rows(remove).getChildAt(2).findViewById(R.id.item_f_customermanger_rl).performClick();
        remove.findViewById(R.id.f_separatecus_title_add_tv).performClick();
        click(remove, "确定");
        until(remove::isFinishing);
        back(remove, list);
        until(() -> text(list, R.id.f_cusmanager_cus_tv).equals("客户(2)"));
        assertEquals("{孙三=成员12, 钱二=成员13}", owners().toString());
    }

    @Test
    public void assignAllFiltered() {
        activity("17700390021", "17700390022", "17700390023", "+17700390024");
        customers(false, "普通甲", "普通乙");
        customers(true, "重点一", "重点二", "重点三", "重点四");
        CustomermanagerActivity list = manager("17700390021", 6);
        keyCustomersOnly(list);
        until(() -> text(list, R.id.f_cusmanager_separate_bt).equals("共4条线索，立即分配"));

        // evenly over the two members (the boss unticked; the inactive invitee is not offered)
        SetEmpForAllCusActivity all = assignAll(list, 3);
        assertEquals("客户(4)", text(all, R.id.f_setempforallcus_title_cusnum_tv));
        shadowOf((ListView) all.findViewById(R.id.f_setempforallcus_average_lv)).performItemClick(0);
        assertEquals("已选2人", text(all, R.id.xuan_tv));
        all.findViewById(R.id.f_setempforallcus_confirm_bt).performClick();
        until(all::isFinishing);
        back(all, list);
        assertEquals("{重点四=成员22, 重点三=成员23, 重点二=成员22, 重点一=成员23, 普通乙=老板21, 普通甲=老板21}", owners().toString());

        // by counts: 3 to the boss, 1 to the second member
        SetEmpForAllCusActivity byNum = assignAll(list, 3);
        byNum.findViewById(R.id.f_setempforallcus_bynum_rb).performClick();
        count(byNum, 0, "3");
        count(byNum, 2, "1");
        assertEquals("本次分配客户数合计：4", text(byNum, R.id.f_addemp_check_tv));
        byNum.findViewById(R.id.f_setempforallcus_confirm_bt).performClick();
        until(byNum::isFinishing);
        assertEquals("{重点四=老板21, 重点三=老板21, 重点二=老板21, 重点一=成员23, 普通乙=老板21, 普通甲=老板21}", owners().toString());
    }

    @Test
    public void assignAllNeedsMembersAndCapsCounts() {
        activity("17700390031", "17700390032");
        customers(false, "客户甲", "客户乙");
        SetEmpForAllCusActivity all = assignAll(manager("17700390031", 2), 2);
        all.findViewById(R.id.f_addemp_check_iv).performClick();
        all.findViewById(R.id.f_setempforallcus_confirm_bt).performClick();
        assertEquals("请至少选择一个邀约人进行分配", ShadowToast.getTextOfLatestToast());

        all.findViewById(R.id.f_setempforallcus_bynum_rb).performClick();
        all.findViewById(R.id.f_setempforallcus_confirm_bt).performClick();
        assertEquals("至少分配一个客户", ShadowToast.getTextOfLatestToast());
        // no row may take more than the customers left over by the others, even past an int
        count(all, 0, "99999999999");
        assertEquals("最多只能分配2", ShadowToast.getTextOfLatestToast());
        count(all, 0, "5");
        assertEquals("最多只能分配2", ShadowToast.getTextOfLatestToast());
        count(all, 1, "1");
        assertEquals("最多只能分配0", ShadowToast.getTextOfLatestToast());
        assertEquals("本次分配客户数合计：2", text(all, R.id.f_addemp_check_tv));
        assertFalse(all.isFinishing());
        assertEquals("{客户乙=老板31, 客户甲=老板31}", owners().toString());

        // a count stays with its member when the order changes in between
        sort(all, 2);
        count(all, 1, "0");
        count(all, 0, "2");
        sort(all, 0);
        all.findViewById(R.id.f_setempforallcus_confirm_bt).performClick();
        until(all::isFinishing);
        assertEquals("{客户乙=成员32, 客户甲=成员32}", owners().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the customer list's assign-all button; the screen once it offers members. */
    private static SetEmpForAllCusActivity assignAll(CustomermanagerActivity list, int members) {
        list.findViewById(R.id.f_cusmanager_separate_bt).performClick();
        SetEmpForAllCusActivity all = next(list, SetEmpForAllCusActivity.class);
        until(() -> ((ListView) all.findViewById(R.id.f_setempforallcus_average_lv)).getAdapter().getCount() == members);
        return all;
    }

    /** Types a customer count into row pos of the by-count list, as a user focusing it does. */
    private static void count(SetEmpForAllCusActivity all, int pos, String n) {
        ListView rows = all.findViewById(R.id.f_setempforallcus_bynum_lv);
        shadowOf(rows).populateItems();
        EditText field = rows.getChildAt(pos).findViewById(R.id.item_f_setempforallcus_bynum_all_tv2);
        field.requestFocus();
        field.setText(n);
    }

    /** Picks a sort option (0 default, 1 most, 2 fewest customers) of the assign-all screen. */
    private static void sort(SetEmpForAllCusActivity all, int option) {
        all.findViewById(R.id.f_setempforallcus_orderby_rl).performClick();
        shadowOf((ListView) popup().findViewById(R.id.pop_eventoffer_lv)).performItemClick(option);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens the customer list's filter window. */
    private static View filters(CustomermanagerActivity list) {
        list.findViewById(R.id.f_cusmanager_searchdetail_iv).performClick();
        return popup();
    }

    /** In the filter window, picks key customers (重点关注：是) and confirms. */
    private static void keyCustomersOnly(CustomermanagerActivity list) {
        View pop = filters(list);
        GridView focus = pop.findViewById(R.id.customermanager_pw_contact_result_gv);
        shadowOf(focus).populateItems();
        withText(focus, "是").performClick();
        pop.findViewById(R.id.customermanager_pw_bt).performClick();
    }

    /** Opens the add menu of the customer list and picks row pos (0 add, 1 batch). */
    private static void menu(CustomermanagerActivity list, int pos) {
        list.findViewById(R.id.f_cusmanager_title_add).performClick();
        ListView menu = popup().findViewById(R.id.pop_eventoffer_lv);
        shadowOf(menu).performItemClick(pos);
    }

    /** The customer list from EditActivity's customers row, once it shows count customers. */
    private static CustomermanagerActivity manager(String boss, int count) {
        EditActivity edit = edit(boss);
        edit.findViewById(R.id.f_editactivity_cus_rl).performClick();
        CustomermanagerActivity list = next(edit, CustomermanagerActivity.class);
        until(() -> text(list, R.id.f_cusmanager_cus_tv).equals("客户(" + count + ")"));
        return list;
    }

    private static String customerId(String name) {
        JsonObject page = api("ActivityManger/GetCustomers", token, "{\"activityID\":\"" + activityId + "\",\"cusNameOrPhone\":\"" + name + "\"}");
        return page.getAsJsonObject("Data").getAsJsonArray("Data").get(0).getAsJsonObject().get("CustomerID").getAsString();
    }

    /** Customer name to the name of the member it is assigned to, as the stand-in lists them (newest first). */
    private static Map<String, String> owners() {
        Map<String, String> out = new LinkedHashMap<>();
        JsonObject page = api("ActivityManger/GetCustomers", token, "{\"activityID\":\"" + activityId + "\",\"pageIndex\":1,\"pageSize\":100}");
        for (JsonElement c : page.getAsJsonObject("Data").getAsJsonArray("Data")) {
            out.put(c.getAsJsonObject().get("Name").getAsString(), c.getAsJsonObject().get("EmpName").getAsString());
        }
        return out;
    }

    /** The RecyclerView inside the screen's UltimateRecyclerView. */
    private static RecyclerView rows(Activity a) {
        return (RecyclerView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.f_cusmanager_ulrv)).getChildAt(1)).getChildAt(0);
    }

    /**
     * Gives boss an order, creates an activity (acType 0, one decline reason) through the stand-in's
     * routes and invites the members (registered users; "+" before a phone invites it unregistered,
     * i.e. inactive).
     */
    static void activity(String boss, String... members) {
        backend.addUser(boss, "abc123", "老板" + boss.substring(9));
        backend.giveOrder(boss, 2, 0, LocalDate.now().plusYears(1).toString());
        token = token(boss);
        JsonObject a = saveActivity(token, "春季邀约", 0, LocalDate.now(), LocalDate.now().plusDays(30), List.of(), List.of(), List.of("价格太高"));
        activityId = a.get("Id").getAsString();
        code = a.get("Code").getAsString();
        declined = a.getAsJsonArray("NotJoinAc").get(0).getAsJsonObject().get("Id").getAsString();
        JsonArray phones = new JsonArray();
        for (String m : members) {
            if (!m.startsWith("+")) {
                backend.addUser(m, "abc123", "成员" + m.substring(9));
            }
            phones.add(m.replace("+", ""));
        }
        api("ActivityManger/JoinActivityByPhone", token, "{\"Code\":\"" + code + "\",\"Phones\":" + phones + "}");
    }

    /** Uploads customers by name to the boss, each with a phone of its own. */
    static void customers(boolean focus, String... names) {
        JsonArray list = new JsonArray();
        for (String n : names) {
            JsonObject c = new JsonObject();
            c.addProperty("Name", n);
            c.addProperty("Phone", String.valueOf(13600000000L + ++phones));
            c.addProperty("FocusCus", focus ? 1 : 0);
            list.add(c);
        }
        api("ActivityManger/UploadCustomer", token, "{\"Code\":\"" + code + "\",\"EmpID\":\"\",\"Customers\":" + list + "}");
    }

    /** Logs boss in and opens EditActivity from the activity's workspace ("管理"), as the app does. */
    static EditActivity edit(String boss) {
        MainActivityActivity work = workspace(boss, "老板" + boss.substring(9));
        until(() -> "春季邀约".equals(text(work, R.id.f_main_tv_title_tv)));
        return openHub(work);
    }
}

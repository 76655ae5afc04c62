package wellato.tianyu.com.cmaactivityapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusByOneActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.CustomerManagerSearchActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.CustomermanagerActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.EditActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivityActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CustomerAdminTest extends AppTest {

    private static String token;
    private static String activityId;
    private static String code;

    @Test
    public void manageCustomers() {
        activity("17700390001", "17700390002", "17700390003");
        customers(true, "重点甲", "重点乙");
        customers(false, "客户01", "客户02", "客户03", "客户04", "客户05", "客户06", "客户07", "客户08", "客户09", "客户10");
        EditActivity edit = edit("17700390001");
        assertEquals("12人", ((TextView) edit.findViewById(R.id.f_editactivity_cus_tv)).getText().toString());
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
        list.findViewById(R.id.f_cusmanager_searchdetail_iv).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView focus = pop.findViewById(R.id.customermanager_pw_contact_result_gv);
        shadowOf(focus).populateItems();
        withText(focus, "是").performClick();
        pop.findViewById(R.id.customermanager_pw_bt).performClick();
        until(() -> text(list, R.id.f_cusmanager_cus_tv).equals("客户(2)"));
        assertEquals("重点关注：是", text(list, R.id.guanzhu_tv));
        assertEquals(2, rows.getAdapter().getItemCount());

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
        list.findViewById(R.id.f_cusmanager_title_add).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_eventoffer_lv);
        shadowOf(menu).performItemClick(0);
        AddCusActivity add = next(list, AddCusActivity.class);
        assertEquals(View.VISIBLE, add.findViewById(R.id.f_addcus_add_from_phonebook_rl).getVisibility());
        add.findViewById(R.id.f_addcus_add_manual_rl).performClick();
        next(add, AddCusByOneActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** Hands child's result back to parent, as Android does when child finishes. */
    private static void back(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The RecyclerView inside the screen's UltimateRecyclerView. */
    private static RecyclerView rows(Activity a) {
        return (RecyclerView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.f_cusmanager_ulrv)).getChildAt(1)).getChildAt(0);
    }

    /**
     * Gives boss an order, creates an activity (acType 0) through the stand-in's routes and invites
     * the members (registered users; "+" before a phone invites it unregistered, i.e. inactive).
     */
    private static void activity(String boss, String... members) {
        backend.addUser(boss, "abc123", "老板" + boss.substring(9));
        backend.giveOrder(boss, 2, 0, LocalDate.now().plusYears(1).toString());
        token = post("token", null, "username=" + boss + "&password=abc123&version=2.7&grant_type=password")
                .get("access_token").getAsString();
        JsonObject a = post("ActivityManger/SaveActivity", token, "{\"Name\":\"春季邀约\",\"AcType\":0,\"BeginDate\":\""
                + LocalDate.now() + "\",\"EndDate\":\"" + LocalDate.now().plusDays(30) + "\"}").getAsJsonObject("Data");
        activityId = a.get("Id").getAsString();
        code = a.get("Code").getAsString();
        JsonArray phones = new JsonArray();
        for (String m : members) {
            if (!m.startsWith("+")) {
                backend.addUser(m, "abc123", "成员" + m.substring(9));
            }
            phones.add(m.replace("+", ""));
        }
        post("ActivityManger/JoinActivityByPhone", token, "{\"Code\":\"" + code + "\",\"Phones\":" + phones + "}");
    }

    /** Uploads customers by name to the boss (phones from the names' order). */
    private static void customers(boolean focus, String... names) {
        JsonArray list = new JsonArray();
        for (String n : names) {
            JsonObject c = new JsonObject();
            c.addProperty("Name", n);
            c.addProperty("Phone", "1360000" + String.format("%04d", Math.abs(n.hashCode()) % 10000));
            c.addProperty("FocusCus", focus ? 1 : 0);
            list.add(c);
        }
        post("ActivityManger/UploadCustomer", token, "{\"Code\":\"" + code + "\",\"EmpID\":\"\",\"Customers\":" + list + "}");
    }

    /** Logs boss in and opens EditActivity from the activity's workspace ("管理"), as the app does. */
    private static EditActivity edit(String boss) {
        MainActivitysActivity home = signIn(boss, "老板" + boss.substring(9), MainActivitysActivity.class);
        RecyclerView rv = home.findViewById(R.id.f_main_rv);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        MainActivityActivity work = next(home, MainActivityActivity.class);
        until(() -> "春季邀约".equals(((TextView) work.findViewById(R.id.f_main_tv_title_tv)).getText().toString()));
        work.findViewById(R.id.f_main_add_tv).performClick();
        EditActivity edit = next(work, EditActivity.class);
        until(() -> ((TextView) edit.findViewById(R.id.f_editactivity_name_tv)).getText().length() > 0);
        return edit;
    }

    /** A POST to the stand-in's API (JSON body, or a form for "token"); the parsed answer. */
    private static JsonObject post(String path, String auth, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", auth == null ? "application/x-www-form-urlencoded" : "application/json;charset=utf-8");
            if (auth != null) {
                c.setRequestProperty("Authorization", "bearer " + auth);
            }
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

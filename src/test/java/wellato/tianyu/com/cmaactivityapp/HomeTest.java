/*
 * Robolectric tests of the signed-in home screen and the screens reached from it: the ongoing and
 * ended activity lists, the banner, the badges, the purchase page, the activation-code dialogs,
 * joining by code and approving applications. Most tests first seed users, orders and activities
 * through the backend object and the HTTP helpers inherited from AppTest. They then sign in to
 * reach MainActivitysActivity, drive views by id or by shown text, and check both the UI and what
 * the server routes report afterward. The private helpers at the end wrap the repeated steps:
 * registering creators and applicants, saving a running activity, firing a refresh, submitting a
 * code, and tapping text inside a list row.
 */
package wellato.tianyu.com.cmaactivityapp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AuditmessageActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.JoinCodeActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.JoinJoinActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivityActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivitysActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MyBoughtActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SaveContactActivity;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test here uses phone numbers that no other test in the class uses, so the users, orders
 * and applications of one test never appear in another test's counts.
 */
public class HomeTest extends AppTest {

    @Test
    public void homeShowsOngoingAndEndedActivitiesBannerBadgeAndCachesBrands() throws Exception {
        // Two activities are created. The winter one is ended through OverActivity, which takes a
        // form field, and a second user applies to the spring one, which is what should give the
        // badge its count of 1.
        String me = "15908120001";
        creator(me, "张三");
        JsonObject spring = createActivity(me, "春季邀约");
        JsonObject winter = createActivity(me, "冬季招揽");
        http("ActivityManger/OverActivity", token(me), "Id=" + winter.get("Id").getAsString());
        apply("15908120002", "李四", spring.get("Id").getAsString());

        MainActivitysActivity home = signIn(me, "张三", MainActivitysActivity.class);
        RecyclerView list = home.findViewById(R.id.f_main_rv);
        TextView badge = home.findViewById(R.id.num_tv);
        // The list and the badge fill after sign-in, so the test waits for both before counting.
        // The ongoing tab should hold only the spring activity, because winter was ended.
        until(() -> withText(list, "春季邀约") != null && badge.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1", badge.getText().toString());
        // The banner container's first child is a ViewPager, and its adapter count is the number
        // of banner pages received; one page is expected.
        assertEquals(1, ((ViewPager) ((ViewGroup) home.findViewById(R.id.banner_guide_content)).getChildAt(0)).getAdapter().getCount());
        // The same RecyclerView is reused when switching to the ended tab, so the same list
        // reference now holds only the ended activity.
        click(home, "已结束");
        assertNotNull(withText(list, "冬季招揽"));
        assertEquals(1, list.getAdapter().getItemCount());
        // brands are cached for the pickers, sorted by first letter
        @SuppressWarnings("unchecked")
        List<CarBrandModel> brands = (List<CarBrandModel>) ObjectWriter.read(home, "list_carbrand_all");
        List<String> names = new java.util.ArrayList<>();
        for (CarBrandModel b : brands) {
            names.add(b.getName());
        }
        // The pinyin first letters run B, B, D, F, R. Because 别克 comes before 本田, names that share
        // a first letter are not also ordered by the rest of their pinyin.
        assertEquals(Arrays.asList("别克", "本田", "大众", "丰田", "日产"), names);

        // pull to refresh brings a new activity; the "+" menu offers create, join and compare
        createActivity(me, "夏季邀约");
        // The list was left on the ended tab, so it is switched back to ongoing before refreshing.
        click(home, "进行中");
        pull(home.findViewById(R.id.f_main_refresh_layout));
        // After the refresh the count becomes 2: spring plus the new summer activity.
        until(() -> list.getAdapter().getItemCount() == 2 && withText(list, "夏季邀约") != null);
        home.findViewById(R.id.f_main_add_iv).performClick();
        // The menu is a PopupWindow, not a dialog, so it is taken from the application shadow's
        // latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = popup.getContentView().findViewById(R.id.pop_eventoffer_lv);
        assertEquals(Arrays.asList("创建活动", "加入活动", "数据对标"), Arrays.asList(menu.getAdapter().getItem(0), menu.getAdapter().getItem(1), menu.getAdapter().getItem(2)));
        // performItemClick needs a view for the position. getView builds one for item 1, 加入活动,
        // whose click should start JoinCodeActivity.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        next(home, JoinCodeActivity.class);
    }

    @Test
    public void aFailedOrRefusedActivityLoadStopsTheSpinner() throws Exception {
        // Signing in already starts a MangerIndex load. Waiting for its spinner to stop keeps that
        // first load from mixing with the failing loads below.
        MainActivitysActivity home = signIn("15908120003", "冯一", MainActivitysActivity.class);
        SwipeRefreshLayout layout = home.findViewById(R.id.f_main_refresh_layout);
        until(() -> !layout.isRefreshing());
        // A local server on a free port answers every path with HTTP 200 and an IsSuccess false
        // body, so the transport succeeds and the app must report the Msg text.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"IsSuccess\":false,\"Msg\":\"活动加载失败\",\"Data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // Binding to port 0 and closing at once gives a port with nothing listening, so a proxy
        // pointed there refuses the connection.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        // MangerIndex alone goes through this proxy: first a closed port, then the refusing server
        InetSocketAddress[] proxy = {new InetSocketAddress("127.0.0.1", closed.getLocalPort())};
        ProxySelector direct = ProxySelector.getDefault();
        // This replaces the JVM-wide default selector. Every URI that does not end in MangerIndex
        // falls through to the saved selector.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return uri.getPath().endsWith("MangerIndex") ? Arrays.asList(new Proxy(Proxy.Type.HTTP, proxy[0])) : direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            // A refused connection should put the network-error text somewhere in the window and
            // still clear the refreshing flag that pull set.
            pull(layout);
            until(() -> withText(home.getWindow().getDecorView(), "网络连接失败，请检查您的网络配置") != null);
            assertFalse(layout.isRefreshing());

            // The proxy now points at the refusing server, which receives the proxied MangerIndex
            // request and answers with the failure body.
            proxy[0] = refusing.getAddress();
            pull(layout);
            // This time the failure comes from the response body, so it is expected as a toast
            // carrying Msg.
            until(() -> "活动加载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(layout.isRefreshing());
        } finally {
            // The original selector and the server are restored in finally, so a failed assertion
            // still leaves no proxy routing or open port behind.
            ProxySelector.setDefault(direct);
            refusing.stop(0);
        }
    }

    @Test
    public void myPurchaseShowsTheOrderGiven() {
        String me = "15908090001";
        backend.addUser(me, "abc123", "王五");
        // With the arguments 2 and 0, the count field should read 不限 and the date 2099-12-31
        // should be shown as 2099年12月31日.
        backend.giveOrder(me, 2, 0, "2099-12-31");
        MainActivitysActivity home = signIn(me, "王五", MainActivitysActivity.class);
        // This opens the side drawer; its purchase row starts MyBoughtActivity.
        home.findViewById(R.id.f_main_drawlayout_iv).performClick();
        home.findViewById(R.id.f_main_left_mybought_rl).performClick();
        MyBoughtActivity bought = next(home, MyBoughtActivity.class);
        TextView count = bought.findViewById(R.id.num_z);
        // The count is filled only after the order loads, so non-empty text marks the load as
        // done.
        until(() -> count.getText().length() > 0);
        assertEquals("不限", count.getText().toString());
        assertEquals("有效截止日期：2099年12月31日", text(bought, R.id.date_c));
        assertEquals(View.GONE, bought.findViewById(R.id.nobought_ll).getVisibility());
    }

    @Test
    public void myPurchaseWithoutOrderShowsNoPurchaseAndCountPlanShowsItsCount() {
        MainActivitysActivity home = signIn("15908090002", "赵六", MainActivitysActivity.class);
        home.findViewById(R.id.f_main_drawlayout_iv).performClick();
        home.findViewById(R.id.f_main_left_mybought_rl).performClick();
        MyBoughtActivity none = next(home, MyBoughtActivity.class);
        // data_v becoming visible marks the finished load. With no order, the no-purchase block is
        // shown.
        until(() -> none.findViewById(R.id.data_v).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.nobought_ll).getVisibility());

        // The order is given after the first page has loaded, so a fresh MyBoughtActivity is built
        // to fetch it. With the arguments 1 and 4, the count reads 4 and the date reads 不限, the
        // opposite of the previous test.
        backend.giveOrder("15908090002", 1, 4, "2099-12-31");
        MyBoughtActivity counted = Robolectric.buildActivity(MyBoughtActivity.class).setup().get();
        TextView count = counted.findViewById(R.id.num_z);
        until(() -> count.getText().length() > 0);
        assertEquals("4", count.getText().toString());
        assertEquals("有效截止日期：不限", text(counted, R.id.date_c));
    }

    @Test
    public void activationCodeIsRefusedInTheHomeDialog() throws Exception {
        String me = "15908100001";
        MainActivitysActivity home = signIn(me, "钱七", MainActivitysActivity.class);
        TextView create = home.findViewById(R.id.cj_tv);
        // A user without an order sees the create button labelled 使用激活码. Waiting for that text
        // means the order query has returned before the tap.
        until(() -> create.getText().toString().equals("使用激活码"));
        home.findViewById(R.id.f_main_create_rl).performClick();
        // With no order, tapping create opens the activation-code dialog. Its ts view shows the
        // refusal.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.ts);
        ((EditText) dialog.findViewById(R.id.et)).setText("ABCD-1234");
        click(home, "激活");
        until(() -> message.getText().length() > 0);
        assertEquals("激活码无效", message.getText().toString());
        // After a refusal the dialog stays open, and the user still has no order: Data is JSON
        // null.
        assertTrue(dialog.isShowing());
        assertTrue(api("ActivityManger/GetOrderInfoByUser", token(me), null).get("Data").isJsonNull());
    }

    @Test
    public void myPurchaseCodeDialogAsksFirstAndShowsRefusal() {
        String me = "15908100002";
        creator(me, "孙八");
        signIn(me, "孙八", MainActivitysActivity.class);
        MyBoughtActivity bought = Robolectric.buildActivity(MyBoughtActivity.class).setup().get();
        // The creator already holds an order, so the page asks for confirmation with 确定 before the
        // code dialog opens.
        click(bought, "使用新激活码");
        click(bought, "确定");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.ts);
        // An empty code is refused at once with 请输入激活码, with no wait. The 0000 code below needs
        // the server's answer, so that check waits.
        click(bought, "激活");
        assertEquals("请输入激活码", message.getText().toString());
        ((EditText) dialog.findViewById(R.id.et)).setText("0000");
        click(bought, "激活");
        until(() -> message.getText().toString().equals("激活码无效"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void bannerTapLeavesAContactRequest() {
        MainActivitysActivity home = signIn("15908110001", "周九", MainActivitysActivity.class);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_guide_content)).getChildAt(0);
        // Banner pages arrive after loading, and the first page view must exist before it can be
        // clicked.
        until(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        SaveContactActivity form = next(home, SaveContactActivity.class);
        ((EditText) form.findViewById(R.id.f_setpw_password0_et)).setText("周九");
        ((EditText) form.findViewById(R.id.f_setpw_password1_et)).setText("15908110001");
        click(form, "提交");
        // Submitting finishes the form. The newest entry in contactRequests should then be the
        // name and phone typed into the two fields, which use password-field ids.
        until(form::isFinishing);
        String[] last = backend.contactRequests().get(backend.contactRequests().size() - 1);
        assertArrayEquals(new String[] {"周九", "15908110001"}, last);
    }

    @Test
    public void joiningByCodeSendsAnApplicationToTheCreator() throws Exception {
        String boss = "15908180001";
        creator(boss, "吴一");
        // Only the activity's join Code is kept, because the applicant types it on
        // JoinCodeActivity.
        String code = createActivity(boss, "秋季邀约").get("Code").getAsString();
        MainActivitysActivity home = signIn("15908180002", "郑二", MainActivitysActivity.class);
        // The test waits for the row holding the join button to become visible before tapping it.
        until(() -> home.findViewById(R.id.f_main_create_join_ll).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.f_main_join_rl).performClick();
        JoinCodeActivity enter = next(home, JoinCodeActivity.class);
        lookUp(enter, code);
        JoinJoinActivity join = next(enter, JoinJoinActivity.class);
        assertEquals("秋季邀约", text(join, R.id.item_f_main_lv_title_tv));
        click(join, "申请加入");
        // Applying asks for confirmation first. After 确定, the creator's pending-application count
        // should be 1.
        click(join, "确定");
        until(() -> join.findViewById(R.id.datas_v).getVisibility() == View.VISIBLE);
        assertEquals("1", data(boss, "ActivityManger/GetAppJoinApplyCount"));
        join.onBackPressed();
        // Backing out of the join page sets RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
    }

    @Test
    public void wrongOrEndedCodeIsRefusedAndAMemberEntersTheWorkspace() throws Exception {
        String boss = "15908180011";
        creator(boss, "王总");
        String running = createActivity(boss, "一号活动").get("Code").getAsString();
        JsonObject ended = createActivity(boss, "二号活动");
        http("ActivityManger/OverActivity", token(boss), "Id=" + ended.get("Id").getAsString());
        signIn(boss, "王总", MainActivitysActivity.class);
        JoinCodeActivity enter = Robolectric.buildActivity(JoinCodeActivity.class).setup().get();
        // Draining the queue leaves only the starts caused by the lookups below. That is what lets
        // a null peekNextStartedActivity prove that a wrong code started nothing.
        while (shadowOf(enter).getNextStartedActivity() != null) {
            // the home screen's own starts (permission prompts) come first in the queue
        }
        // An unknown code and the code of an ended activity must both give the same 活动码错误 toast.
        for (String wrong : new String[] {"000000", ended.get("Code").getAsString()}) {
            // Toasts are reset for each code, so the assertion reads this code's toast and not the
            // previous one.
            ShadowToast.reset();
            lookUp(enter, wrong);
            assertEquals("活动码错误", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(enter).peekNextStartedActivity());
        }
        lookUp(enter, running);
        JoinJoinActivity join = next(enter, JoinJoinActivity.class);
        // The boss is already a member, so the join page offers to enter and starts
        // MainActivityActivity, not the home screen MainActivitysActivity.
        click(join, "已加入，进入活动");
        assertEquals(MainActivityActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void approvingMakesTheApplicantAMemberRejectingDoesNot() throws Exception {
        String boss = "15908190001";
        creator(boss, "陈总");
        String id = createActivity(boss, "冬季邀约").get("Id").getAsString();
        // Two users apply to the same activity; the first will be approved and the second
        // rejected.
        for (String[] u : new String[][] {{"15908190002", "冯三"}, {"15908190003", "褚四"}}) {
            apply(u[0], u[1], id);
        }
        MainActivitysActivity home = signIn(boss, "陈总", MainActivitysActivity.class);
        TextView badge = home.findViewById(R.id.nums_tv);
        // nums_tv should reach 2 once both pending applications have loaded.
        until(() -> badge.getText().toString().equals("2"));
        home.findViewById(R.id.shenpi).performClick();
        AuditmessageActivity audit = next(home, AuditmessageActivity.class);
        String approve = "冯三(15908190002)申请加入活动冬季邀约";
        String reject = "褚四(15908190003)申请加入活动冬季邀约";
        // Rows are found by their text, which is built as name(phone)申请加入活动 followed by the
        // activity name.
        until(() -> row(audit, approve) != null && row(audit, reject) != null);
        click(row(audit, approve), "同意");
        // Approving shows the row's mage view, and rejecting hides the row's layout.
        until(() -> row(audit, approve).findViewById(R.id.mage).getVisibility() == View.VISIBLE);
        click(row(audit, reject), "拒绝");
        until(() -> row(audit, reject).findViewById(R.id.layout).getVisibility() == View.GONE);
        // The approved user's EmpRole reads 2 and the rejected user's reads 3. Afterward the
        // creator has no pending applications left.
        assertEquals("2", api("ActivityManger/GetActivity?activityID=" + id, token("15908190002"), null)
                .getAsJsonObject("Data").get("EmpRole").getAsString());
        assertEquals("3", api("ActivityManger/GetActivity?activityID=" + id, token("15908190003"), null)
                .getAsJsonObject("Data").get("EmpRole").getAsString());
        assertEquals("0", data(boss, "ActivityManger/GetAppJoinApplyCount"));
    }

    @Test
    public void manyApplicationsShowDotsAndTheListLoadsTheNextPageAtItsEnd() throws Exception {
        String boss = "15908190101";
        creator(boss, "蒋总");
        String id = createActivity(boss, "大型活动").get("Id").getAsString();
        // This creates eleven applicants with phones 15908190210 through 15908190220, one more
        // than the first page of ten rows.
        for (int i = 0; i < 11; i++) {
            apply("159081902" + (10 + i), "申请人" + i, id);
        }
        MainActivitysActivity home = signIn(boss, "蒋总", MainActivitysActivity.class);
        // With 11 pending applications, the num_tv badge shows three dots instead of a number.
        until(() -> text(home, R.id.num_tv).equals("•••"));
        home.findViewById(R.id.shenpi).performClick();
        AuditmessageActivity audit = next(home, AuditmessageActivity.class);
        // The UltimateRecyclerView wraps an inner RecyclerView, and that adapter's count is the
        // number of loaded rows.
        RecyclerView list = first(audit.findViewById(R.id.f_cusmanager_ulrv), RecyclerView.class);
        until(() -> list.getAdapter().getItemCount() == 10);
        ((UltimateRecyclerView) audit.findViewById(R.id.f_cusmanager_ulrv)).scrollVerticallyToPosition(9);
        until(() -> list.getAdapter().getItemCount() == 11);
    }

    // ---------------------------------------------------------------- helpers

    /** Types a code on the join screen, taps next and waits for the lookup. */
    private static void lookUp(JoinCodeActivity enter, String code) {
        ((EditText) enter.findViewById(R.id.enter_activity_code_et)).setText(code);
        enter.findViewById(R.id.enter_activity_code_bt).performClick();
        until(() -> enter.findViewById(R.id.data_v).getVisibility() == View.VISIBLE);
    }

    /** The shown row of the application list whose text is text, or null. */
    private static View row(AuditmessageActivity audit, String text) {
        View v = withText(audit.getWindow().getDecorView(), text);
        // The matched text view sits directly inside its row, so its parent is the row that click
        // and findViewById search.
        return v == null ? null : (View) v.getParent();
    }

    /** Clicks the view showing text inside row. */
    private static void click(View row, String text) {
        withText(row, text).performClick();
        // Idling the main looper runs the work the click posted before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** The Data of a GET route as the user with this phone sees it. */
    private static String data(String phone, String path) {
        // Data is read as a string, so a count route answers with text such as "1" or "0".
        return api(path, token(phone), null).get("Data").getAsString();
    }

    /** Pulls the list down as a user does to refresh: runs the layout's refresh listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout has no public call that fires its listener, so the private mListener
        // field is read by reflection. If the field is renamed, this throws NoSuchFieldException.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The refreshing flag is set first, as a real pull sets it, so the tests can check that
        // the app clears the spinner afterward.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** Registers phone (password abc123) with an order that the test gives, as a creator needs. */
    private static void creator(String phone, String name) {
        backend.addUser(phone, "abc123", name);
        backend.giveOrder(phone, 3, 0, "2099-12-31");
    }

    /** Registers phone and applies to join the activity through the JoinApply route, as that user. */
    private static void apply(String phone, String name, String activityId) {
        backend.addUser(phone, "abc123", name);
        // The JSON body is built by concatenation, so activityId must not contain a quote.
        http("ActivityManger/JoinApply", token(phone), "{\"ActivityId\":\"" + activityId + "\"}");
    }

    /** Creates a running activity (from today for ten days, no second results) through the stand-in's SaveActivity route, as the creator; its Data. */
    private static JsonObject createActivity(String creator, String name) {
        // Starting today and ending ten days later keeps the activity in the ongoing tab for the
        // length of a test.
        return saveActivity(token(creator), name, 0, LocalDate.now(), LocalDate.now().plusDays(10), List.of(), List.of(), List.of());
    }
}

/*
 * Robolectric tests that drive the app's customer screens against the server held in `backend`.
 * Each test first seeds users, an activity and customers through `api` calls signed with `token`.
 * It then opens the workspace, taps views and checks the shown texts and the stored records.
 * Seeding starts with `createActivity`, whose returned object every later helper needs, because
 * its Id or Code goes into their request bodies. Screens started by taps are fetched with `next`;
 * once a child finishes, `result` must hand its result back so the parent sees it and resumes.
 * `rows`, `texts` and `list` read what is laid out, and `overlay`, `edit` and `options` act on the
 * last child of `android.R.id.content`, where pickers and sheets appear.
 */
package wellato.tianyu.com.cmaactivityapp;

import android.Manifest;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import wellato.tianyu.com.cmaactivityapp.data.Image;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.BigPhotoActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.CustomerdetailsActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.SearchCustomerActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusByOneActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusFromPhoneBookActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AddCusMutiAddActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.CarBrandSelectActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.CarSerSelectActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.DayGjActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.DayZlActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.MainActivityActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SetEmpForCusActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SingleInputActivity;
import wellato.tianyu.com.cmaactivityapp.utils.MediaManager;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.WaveSideBarView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Customers in the workspace: lists, filters and follow-ups; adding them; details, edits and removal. */
public class CustomerTest extends AppTest {

    /** Six lists by status, paged by 10, load more, and a reload from the bottom bar. */
    @Test
    public void listsByStatusPageAndReload() {
        // acType 0 here; addRulesRequiredFieldsAndPhone passes 1, and there the frame number
        // becomes required.
        JsonObject a = createActivity("13900250001", "甲", 0);
        // Twelve customers, 客户0 to 客户11, none invited yet, so both the total and the uninvited tab
        // read 12.
        upload("13900250001", a, 12, "客户");
        MainActivityActivity work = workspace("13900250001", "甲");
        View root = work.getWindow().getDecorView();
        until(() -> withText(root, "全部12") != null && withText(root, "未邀约12") != null);
        assertNotNull(withText(root, "应邀参加0"));
        RecyclerView rv = list(root);
        // The first page holds 10 rows; scrolling to the last loaded row asks for the next page,
        // which adds the remaining 2 to give 12.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        until(() -> rv.getAdapter().getItemCount() == 12);
        // Position 11 is the last of the 12 rows, and scrolling there lays out 客户0, so the list
        // puts the first uploaded customer at the end.
        rv.scrollToPosition(11);
        until(() -> withText(rv, "客户0") != null);

        // A 13th customer is added on the server after the list has loaded; it only shows once the
        // customer tab tap reloads.
        upload("13900250001", a, 1, "新客");
        work.findViewById(R.id.activity_main_rl_customer).performClick();
        until(() -> withText(root, "全部13") != null);
        // The uninvited tab count also moves to 13 and its list carries 新客0, so the reload
        // refreshed both the counts and the rows.
        click(work, "未邀约13");
        assertNotNull(withText(list(root), "新客0"));
    }

    /** The search screen's name, focus and creation-date filters narrow the list and show in the strip. */
    @Test
    public void searchFilters() {
        JsonObject a = createActivity("13900260001", "乙", 0);
        upload("13900260001", a, 3, "张");
        // Five customers: 张0 to 张2, plus 王0 and 王1; upload makes odd indexes key customers, so
        // among the 王 only 王1 is one.
        upload("13900260001", a, 2, "王");
        MainActivityActivity work = workspace("13900260001", "乙");
        View root = work.getWindow().getDecorView();
        until(() -> withText(root, "全部5") != null);

        work.findViewById(R.id.serch).performClick();
        SearchCustomerActivity search = next(work, SearchCustomerActivity.class);
        // This search screen offers no next-follow-up-date row.
        assertNull(withText(search.getWindow().getDecorView(), "下次跟进日期"));
        ((TextView) search.findViewById(R.id.activity_searchcustomer_name)).setText("王");
        // Confirming the date picker as it opens keeps its default date, today, which the strip
        // later shows as the creation-date lower bound.
        search.findViewById(R.id.netgjstar_tv).performClick();
        overlay(search, "确定");
        search.findViewById(R.id.activity_searchcustomer_zhongdian).performClick();
        overlay(search, "重点关注");
        search.findViewById(R.id.activity_searchcustomer_enter_bt).performClick();
        // Hands the search screen's result to the workspace, which then reloads with the chosen
        // filters.
        result(work, search);
        // Name 王 combined with key customer leaves only 王1, so the total is 1.
        until(() -> withText(root, "全部1") != null);
        assertNotNull(withText(list(root), "王1"));
        assertNotNull(withText(root, "重点客户"));
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertNotNull(withText(root, "建档日期：" + today + "之后"));
        // After the name_mage tap the list reloads and the total reads 2.
        work.findViewById(R.id.name_mage).performClick();
        until(() -> withText(root, "全部2") != null);
    }

    /** Today's and overdue follow-ups from the "待跟进" entry. */
    @Test
    public void followUpsDueTodayAndOverdue() {
        JsonObject a = createActivity("13900270001", "丙", 0);
        upload("13900270001", a, 3, "客");
        // 客0 falls due today (days 0) and 客1 two days ago (days -2); 客2 has no follow-up, so the
        // entry badge counts 2.
        followUp("13900270001", a, "客0", 0);
        followUp("13900270001", a, "客1", -2);
        MainActivityActivity work = workspace("13900270001", "丙");
        until(() -> withText(work.getWindow().getDecorView(), "待跟进  2") != null);
        work.findViewById(R.id.daigenjin_rl).performClick();
        DayGjActivity day = next(work, DayGjActivity.class);
        View root = day.getWindow().getDecorView();
        // The heading splits the 2 into 1 due today and 1 overdue; the today list is the one shown
        // first.
        until(() -> withText(root, "今日应跟进1") != null && withText(root, "逾期1") != null && withText(root, "待跟进（2)") != null);
        assertTrue(rows(list(root)).get(0).contains("客0"));
        // Switches to the overdue tab; NextContactTime was today minus 2, which shows as 逾期2天.
        eventClick(day.findViewById(R.id.yuqi_list));
        until(() -> rows(list(root)).size() == 1);
        assertTrue(rows(list(root)).get(0).containsAll(Arrays.asList("客1", "逾期2天")));

        // ten a page: reopened with eleven due today, load more brings the eleventh
        upload("13900270001", a, 10, "新");
        for (int i = 0; i < 10; i++) {
            followUp("13900270001", a, "新" + i, 0);
        }
        work.findViewById(R.id.daigenjin_rl).performClick();
        // The screen is built by hand from the started intent, so that the watcher below can be
        // attached after create() and before start().
        ActivityController<DayGjActivity> reopened = Robolectric.buildActivity(DayGjActivity.class, shadowOf(work).getNextStartedActivity()).create();
        RecyclerView today = list(reopened.get().getWindow().getDecorView());
        // An array, so the anonymous watcher can increment it; it counts text changes of
        // daigen_list.
        int[] pageOnes = {0};
        ((TextView) reopened.get().findViewById(R.id.daigen_list)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                pageOnes[0]++;
            }
        });
        // page 1 comes three times: from onCreate, and after the counts that onCreate and onResume fetch
        reopened.start().postCreate(null).resume().visible();
        // Waiting for all three page-1 loads means no later page-1 reload can replace the list
        // after the load-more below.
        until(() -> pageOnes[0] == 3 && today.getAdapter().getItemCount() == 10);
        // Row 9 is the last of page 1; scrolling to it triggers load more: 10 + 1 = 11.
        today.scrollToPosition(9);
        until(() -> today.getAdapter().getItemCount() == 11);
    }

    /** An admin's follow-up workload per person, totals first, sorted by a header tap. */
    @Test
    public void followUpWorkloadPerPerson() {
        JsonObject a = createActivity("13900280001", "丁", 0);
        addMember("13900280001", a, "13900280002", "戊");
        upload("13900280001", a, 3, "客");
        // 丁 keeps 客0, while 客1 and 客2 go to member 戊.
        allocate("13900280001", a, "13900280002", "客1", "客2");
        followUp("13900280001", a, "客0", 0);
        followUp("13900280001", a, "客1", -1);
        // Due today: 客0 (丁); overdue: 客1 by 1 day and 客2 by 3 days (both 戊); the badge reads 3.
        followUp("13900280001", a, "客2", -3);
        MainActivityActivity work = workspace("13900280001", "丁");
        until(() -> withText(work.getWindow().getDecorView(), "待跟进  3") != null);
        work.findViewById(R.id.daigenjin_rl).performClick();
        DayGjActivity day = next(work, DayGjActivity.class);
        eventClick(day.findViewById(R.id.zl_tv));
        DayZlActivity zl = next(day, DayZlActivity.class);
        RecyclerView rv = zl.findViewById(R.id.rec_genjin);
        until(() -> rows(rv).size() == 3);
        // Rows read name, due today, overdue; the total row leads with 1 today and 2 overdue, and
        // a zero shows as --.
        assertEquals("[[合计, 1, 2], [丁, 1, --], [戊, --, 2]]", rows(rv).toString());
        // Tapping the overdue header orders the person rows by overdue, so 戊 with 2 comes before 丁
        // with --; the total row stays first.
        eventClick(zl.findViewById(R.id.day_yuqi));
        until(() -> rows(rv).toString().equals("[[合计, 1, 2], [戊, --, 2], [丁, 1, --]]"));
    }

    /** One customer by hand, with brand and series picked and another member as inviter. */
    @Test
    public void addOneCustomerByHand() {
        JsonObject a = createActivity("13900290001", "己", 0);
        // 庚 becomes a participant, so the inviter picker can offer that name.
        addMember("13900290001", a, "13900290002", "庚");
        MainActivityActivity work = workspace("13900290001", "己");
        AddCusByOneActivity add = openAdd(work, R.id.f_fragment_addcus_add_manual_rl, AddCusByOneActivity.class);
        ((TextView) add.findViewById(R.id.f_addcustmoer_name)).setText("辛");
        ((TextView) add.findViewById(R.id.f_addcustmoer_phone)).setText("+8613711112222");

        // The brand screen starts the series screen; after the series is confirmed, results travel
        // series → brand → form, so both are handed back in that order.
        add.findViewById(R.id.f_addcustmoer_car).performClick();
        CarBrandSelectActivity brand = next(add, CarBrandSelectActivity.class);
        until(() -> withText(brand.getWindow().getDecorView(), "丰田") != null);
        tap(brand, "丰田");
        CarSerSelectActivity series = next(brand, CarSerSelectActivity.class);
        tap(series, "凯美瑞");
        series.findViewById(R.id.carbrandselect_carms_confirm_tv).performClick();
        result(brand, series);
        result(add, brand);
        // Only the series name shows in the form.
        assertEquals("凯美瑞", text(add, R.id.f_addcustmoer_tv_carsermodel));

        add.findViewById(R.id.f_addcustmoer_emp).performClick();
        SetEmpForCusActivity emp = next(add, SetEmpForCusActivity.class);
        until(() -> withText(emp.getWindow().getDecorView(), "庚") != null);
        tap(emp, "庚");
        // Tapping a member finishes the picker, and its result sets the inviter.
        result(add, emp);
        add.findViewById(R.id.f_add_customer_bottom_save_bt).performClick();
        // A save without errors closes the form.
        until(add::isFinishing);
        JsonObject c = info("13900290001", a, "辛");
        // The phone was typed as +8613711112222 and is stored as 13711112222, without the +86
        // prefix.
        assertEquals("13711112222 丰田 凯美瑞 庚", c.get("Phone").getAsString() + " " + c.get("Brand").getAsString() + " "
                + c.get("Series").getAsString() + " " + c.get("EmpName").getAsString());
    }

    /** The add form's required fields, the after-sales frame number, and the stand-in's phone checks. */
    @Test
    public void addRulesRequiredFieldsAndPhone() {
        // acType 1: this kind of activity requires a frame number on each customer.
        JsonObject a = createActivity("13900291001", "壬", 1);
        MainActivityActivity work = workspace("13900291001", "壬");
        AddCusByOneActivity add = openAdd(work, R.id.f_fragment_addcus_add_manual_rl, AddCusByOneActivity.class);
        // The three required-field checks run in the order name, phone, frame number and show
        // synchronously, so each toast is read right after its click.
        add.findViewById(R.id.f_add_customer_bottom_save_bt).performClick();
        assertEquals("姓名必填", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.f_addcustmoer_name)).setText("癸");
        add.findViewById(R.id.f_add_customer_bottom_save_bt).performClick();
        assertEquals("电话必填", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.f_addcustmoer_phone)).setText("1371111");
        add.findViewById(R.id.f_add_customer_bottom_save_bt).performClick();
        assertEquals("车架号必填", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.chejiahao_tv)).setText("LVS1234567");
        // Confirming the maintenance-date picker as it opens sets today, which the end of the test
        // checks against NextMainTainDate.
        add.findViewById(R.id.baoyan_ll).performClick();
        overlay(add, "确定");
        // Save-and-new reports the format check asynchronously, so the toast is awaited.
        add.findViewById(R.id.f_add_customer_bottom_save_new_bt).performClick();
        until(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) add.findViewById(R.id.f_addcustmoer_phone)).setText("(+86)13711113333");
        add.findViewById(R.id.f_add_customer_bottom_save_new_bt).performClick();
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Save-and-new clears the form for the next customer.
        assertEquals("", text(add, R.id.f_addcustmoer_name));
        ((TextView) add.findViewById(R.id.f_addcustmoer_name)).setText("癸二");
        ((TextView) add.findViewById(R.id.f_addcustmoer_phone)).setText("13711113333");
        ((TextView) add.findViewById(R.id.chejiahao_tv)).setText("LVS7654321");
        // A second customer with phone 13711113333 is refused, so the first was stored under that
        // bare number.
        add.findViewById(R.id.f_add_customer_bottom_save_bt).performClick();
        until(() -> "该客户已存在".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject c = info("13900291001", a, "癸");
        // substring(0, 10) keeps the yyyy-MM-dd part of the stored date, which is the form
        // LocalDate.toString gives.
        assertEquals("LVS1234567 " + LocalDate.now(), c.get("FrameNum").getAsString() + " " + c.get("NextMainTainDate").getAsString().substring(0, 10));
    }

    /** Phone-book contacts, indexed by pinyin initial, imported into the activity. */
    @Test
    public void importFromPhoneBook() {
        // Seeds the device contacts from BOOK; the permission grant lets the screen read them.
        contacts(BOOK);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        JsonObject a = createActivity("13900300001", "子", 0);
        MainActivityActivity work = workspace("13900300001", "子");
        AddCusFromPhoneBookActivity book = openAdd(work, R.id.f_fragment_addcus_add_from_phonebook_rl, AddCusFromPhoneBookActivity.class);
        until(() -> list(book.getWindow().getDecorView()) != null);
        RecyclerView rv = list(book.getWindow().getDecorView());
        // The list has 12 rows while BOOK has 13 contacts, the last without a number; Amy is laid
        // out at first and 张三 is not.
        until(() -> rv.getAdapter().getItemCount() == 12 && withText(rv, "Amy") != null);
        assertNull(withText(rv, "张三"));
        WaveSideBarView side = book.findViewById(R.id.f_addcusfromphonebook_side_view);
        // A down touch at y = height × 25.5 / 27, the middle of the 26th of 27 equal bands: with a
        // height of 270 that is y = 255, and it scrolls the list to 张三's section.
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, side.getHeight() * 25.5f / 27, 0));
        until(() -> withText(rv, "张三") != null);
        assertNotNull(withText(rv, "未命名"));
        tap(book, "张三");
        // Each tap toggles a contact, and the header counts the chosen ones.
        tap(book, "李四");
        assertNotNull(withText(book.getWindow().getDecorView(), "已选2人"));
        book.findViewById(R.id.f_addcusfromphonebook_bt).performClick();
        until(book::isFinishing);
        JsonObject li = info("13900300001", a, "李四");
        // 李四's first number loses its +86 and becomes Phone; the second number becomes SparePhone.
        assertEquals("13800138002 13800138012", li.get("Phone").getAsString() + " " + li.get("SparePhone").getAsString());
        // The spaces in 138 0013 8001 are removed.
        assertEquals("13800138001", info("13900300001", a, "张三").get("Phone").getAsString());
        // Leaving and reopening the add tab shows the import count.
        work.findViewById(R.id.activity_main_rl_customer).performClick();
        work.findViewById(R.id.activity_main_rl_customer_add).performClick();
        until(() -> withText(work.getWindow().getDecorView(), "成功导入2位客户") != null);
    }

    /** The bulk-import instructions open their images full screen. */
    @Test
    public void bulkImportInstructions() {
        createActivity("13900310001", "丑", 0);
        MainActivityActivity work = workspace("13900310001", "丑");
        AddCusMutiAddActivity muti = openAdd(work, R.id.f_fragment_addcus_add_in_numbers_rl, AddCusMutiAddActivity.class);
        // mage2 opens its single image full screen.
        muti.findViewById(R.id.mage2).performClick();
        BigPhotoActivity big = next(muti, BigPhotoActivity.class);
        ViewPager pager = big.findViewById(R.id.vpf);
        assertEquals(1, pager.getAdapter().getCount());
        // The viewer receives its images as a Serializable list under data_list.
        Image shown = ((List<Image>) big.getIntent().getSerializableExtra("data_list")).get(0);
        // For a bundled image the compress path holds the drawable's resource id as a decimal
        // string, so its entry name can be looked up.
        assertEquals("piliangdaoru2", big.getResources().getResourceEntryName(Integer.parseInt(shown.getCompressPath())));
        // A tap on the page closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(big.isFinishing());
    }

    /** A customer's details and contact history; the recording plays and the photo opens. */
    @Test
    public void detailsAndContactHistory() {
        JsonObject a = createActivity("13900320001", "寅", 0);
        upload("13900320001", a, 1, "卯");
        JsonObject log = new JsonObject();
        // Links the log to 卯0 by its server Id.
        log.addProperty("CustomerID", info("13900320001", a, "卯0").get("Id").getAsString());
        log.addProperty("Result", 1);
        // SecondResult is the Id of the activity's first JoinAc option, the 周六到店 that
        // createActivity passed, so the log reads 应邀参加|周六到店.
        log.addProperty("SecondResult", a.getAsJsonArray("JoinAc").get(0).getAsJsonObject().get("Id").getAsString());
        log.addProperty("CallStatus", 1);
        // ContactLong is in seconds: 125 = 2 × 60 + 5, shown as 2分5秒.
        log.addProperty("ContactLong", 125);
        log.addProperty("TalkRecord", "周六来");
        log.add("ImageList", JsonParser.parseString("[\"csa/2401/a.jpg\"]"));
        log.add("FileLogList", JsonParser.parseString("[{\"FilePath\":\"csa/2401/rec.mp3\",\"Seconds\":125}]"));
        assertTrue(api("Activity/SaveContactLog", token("13900320001"), log.toString()).get("IsSuccess").getAsBoolean());
        // Media and image paths are served under rootUrl + /ty-csa/ + the stored path.
        String rec = backend.rootUrl() + "/ty-csa/csa/2401/rec.mp3";
        // Registers a 125000 ms clip for that URL, so ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rec), new ShadowMediaPlayer.MediaInfo(125000, 0));

        CustomerdetailsActivity details = details("13900320001", "寅", "卯0");
        View root = details.getWindow().getDecorView();
        assertNotNull(withText(root, "跟进1次"));
        assertNotNull(withText(root, "【应邀参加|周六到店】周六来"));
        assertNotNull(withText(root, "2分5秒"));
        // Play swaps the play icon for pause while MediaManager reports playing.
        details.findViewById(R.id.play_iv).performClick();
        until(MediaManager::isPlaying);
        assertTrue(details.findViewById(R.id.pause_iv).isShown());
        GridView photos = details.findViewById(R.id.fgv);
        // Opening the first photo gives the viewer the full URL.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        BigPhotoActivity big = next(details, BigPhotoActivity.class);
        assertEquals(backend.rootUrl() + "/ty-csa/csa/2401/a.jpg",
                ((List<Image>) big.getIntent().getSerializableExtra("data_list")).get(0).getCompressPath());
        // Pausing the details screen stops playback.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(details);
        assertFalse(MediaManager.isPlaying());
        // The second tab lists the result and 寅.
        eventClick(details.findViewById(R.id.item2));
        assertNotNull(withText(root, "应邀参加|周六到店"));
        assertNotNull(withText(root, "寅"));
    }

    /** Edit the name, the series and the inviter, and mark a key customer. */
    @Test
    public void editCustomer() {
        JsonObject a = createActivity("13900330001", "辰", 0);
        addMember("13900330001", a, "13900330002", "巳");
        upload("13900330001", a, 1, "午");
        // 午0 is index 0 of upload, so it starts with FocusCus 0.
        CustomerdetailsActivity details = details("13900330001", "辰", "午0");

        // Edit row 0 is the name; the input screen finishes on save and hands the new name back.
        SingleInputActivity single = input(details, 0, "未时");
        until(single::isFinishing);
        result(details, single);
        until(() -> "未时".equals(text(details, R.id.name_tv)));

        // Edit row 3 opens the brand screen.
        CarBrandSelectActivity brand = edit(details, 3, CarBrandSelectActivity.class);
        until(() -> withText(brand.getWindow().getDecorView(), "本田") != null);
        tap(brand, "本田");
        CarSerSelectActivity series = next(brand, CarSerSelectActivity.class);
        tap(series, "雅阁");
        series.findViewById(R.id.carbrandselect_carms_confirm_tv).performClick();
        // Results go back one step at a time: series → brand, then, once brand has finished, brand
        // → details.
        result(brand, series);
        until(brand::isFinishing);
        result(details, brand);

        // Edit row 4 picks the inviter.
        SetEmpForCusActivity emp = edit(details, 4, SetEmpForCusActivity.class);
        until(() -> withText(emp.getWindow().getDecorView(), "巳") != null);
        tap(emp, "巳");
        until(emp::isFinishing);
        result(details, emp);
        // Brand and series show joined by a bar.
        until(() -> "本田|雅阁".equals(text(details, R.id.yixiangchexi_tv))
                && "巳".equals(text(details, R.id.yaoyuer_tv)));

        // Tapping focus makes 午0, now named 未时, a key customer: FocusCus goes from 0 to 1.
        eventClick(details.findViewById(R.id.guanzhu));
        until(() -> "已关注".equals(text(details, R.id.guanzhu)));
        assertEquals(1, info("13900330001", a, "未时").get("FocusCus").getAsInt());
    }

    /** The super admin removes a customer; the list reloads without it. */
    @Test
    public void deleteCustomer() {
        JsonObject a = createActivity("13900340001", "申", 0);
        upload("13900340001", a, 2, "酉");
        MainActivityActivity work = workspace("13900340001", "申");
        View root = work.getWindow().getDecorView();
        until(() -> withText(root, "全部2") != null);
        // Tapping the row opens its details.
        tap(work, "酉1");
        CustomerdetailsActivity details = next(work, CustomerdetailsActivity.class);
        until(() -> "酉1".equals(text(details, R.id.name_tv)));
        // The super admin sees remove, which asks for confirmation first.
        eventClick(details.findViewById(R.id.f_customerstatus_delete_tv));
        click(details, "确定");
        until(details::isFinishing);
        // The record is gone on the server before the workspace is told.
        assertNull(info("13900340001", a, "酉1"));
        // Delivers the details result; the workspace then reloads and shows 1.
        result(work, details);
        until(() -> withText(root, "全部1") != null);
    }

    /**
     * The rights behind editing and deleting: only the super admin and admins with ManageCustomer
     * see remove and the inviter row; the stand-in refuses an admin without it who edits another's
     * customer; a malformed phone is refused.
     */
    @Test
    public void editAndDeleteRights() {
        JsonObject a = createActivity("13900341001", "戌", 0);
        addMember("13900341001", a, "13900341002", "亥");
        addMember("13900341001", a, "13900341003", "甲子");
        upload("13900341001", a, 2, "乙丑");
        // 乙丑1 goes to 亥, while 乙丑0 stays with 戌, so for 甲子 it is another member's customer.
        allocate("13900341001", a, "13900341002", "乙丑1");
        // SetAdmin takes a form-encoded body, unlike the JSON bodies of the other calls.
        assertTrue(api("ActivityManger/SetAdmin", token("13900341001"), "ActivityId=" + a.get("Id").getAsString() + "&Phone=13900341003")
                .get("IsSuccess").getAsBoolean());

        CustomerdetailsActivity mine = details("13900341002", "亥", "乙丑1");
        assertFalse(mine.findViewById(R.id.f_customerstatus_delete_tv).isShown());
        // Four edit rows, without the inviter row.
        assertEquals(4, options(mine));
        // Row 1 is the phone; 1390034 has only 7 digits.
        input(mine, 1, "1390034");
        until(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));

        CustomerdetailsActivity others = details("13900341003", "甲子", "乙丑0");
        assertFalse(others.findViewById(R.id.f_customerstatus_delete_tv).isShown());
        assertEquals(4, options(others));
        // An admin without ManageCustomer can open the picker, but the name change is refused.
        input(others, 0, "丙寅");
        until(() -> "无权修改该客户".equals(ShadowToast.getTextOfLatestToast()));

        // Grants ManageCustomer to 甲子; a new sign-in then shows remove and a fifth edit row.
        assertTrue(api("ActivityManger/SetAuthority", token("13900341001"), "{\"ActivityId\":\"" + a.get("Id").getAsString()
                + "\",\"Phone\":\"13900341003\",\"Authority\":{\"ManageCustomer\":true}}").get("IsSuccess").getAsBoolean());
        CustomerdetailsActivity managed = details("13900341003", "甲子", "乙丑0");
        assertTrue(managed.findViewById(R.id.f_customerstatus_delete_tv).isShown());
        assertEquals(5, options(managed));
    }

    // ---------------------------------------------------------------- helpers

    /** Registers phone, gives it an order and creates an activity of acType through SaveActivity; returns it. */
    private static JsonObject createActivity(String phone, String name, int acType) {
        backend.addUser(phone, "abc123", name);
        // The order expires one year from today, so it stays valid for the whole test.
        backend.giveOrder(phone, 0, 10, LocalDate.now().plusYears(1).toString());
        // The activity runs for 30 days from today; the three option lists become its choices, and
        // detailsAndContactHistory reuses the first through JoinAc.
        return saveActivity(token(phone), "春季活动", acType, LocalDate.now(), LocalDate.now().plusDays(30),
                List.of("周六到店"), List.of("再联系"), List.of("没时间"));
    }

    /** Imports n customers named prefix0.. (the odd ones key customers) through UploadCustomer, as the phone-book import sends them. */
    private static void upload(String phone, JsonObject activity, int n, String prefix) {
        JsonArray cus = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("Name", prefix + i);
            // Phone = 137 + the prefix hash masked to 0..65535 and zero-padded to 5 digits + the
            // index padded to 3 digits; this gives 11 digits while n stays under 1000, and for i =
            // 7 the number ends in 007.
            c.addProperty("Phone", String.format("137%05d%03d", prefix.hashCode() & 0xffff, i));
            // i % 2 runs 0, 1, 0, …, so odd indexes become key customers.
            c.addProperty("FocusCus", i % 2);
            cus.add(c);
        }
        JsonObject body = new JsonObject();
        // Here the activity is addressed by its Code; info addresses it by its Id.
        body.addProperty("Code", activity.get("Code").getAsString());
        body.add("Customers", cus);
        // The test stops at once if the server refuses the seed.
        assertTrue(api("ActivityManger/UploadCustomer", token(phone), body.toString()).get("IsSuccess").getAsBoolean());
    }

    /** Opens the add tab and the entry with id, as a tap does; returns the screen it starts. */
    private static <T extends Activity> T openAdd(MainActivityActivity work, int id, Class<T> screen) {
        // Waits until the add fragment's views exist before using them.
        until(() -> work.findViewById(R.id.f_fragment_addcus_add_manual_rl) != null);
        work.findViewById(R.id.activity_main_rl_customer_add).performClick();
        // Runs the work posted by the tab switch before the entry is clicked.
        shadowOf(getMainLooper()).idle();
        work.findViewById(id).performClick();
        return next(work, screen);
    }

    /** Clicks text in the picker or action sheet shown over a's content (after the screen's own views). */
    private static void overlay(Activity a, String text) {
        // Overlays are added last to the content frame, so its last child is the one on top.
        ViewGroup content = a.findViewById(android.R.id.content);
        // withText searches only that child, so the same text elsewhere on the screen is not
        // clicked.
        withText(content.getChildAt(content.getChildCount() - 1), text).performClick();
        // Runs the work the click posted to the main looper before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    /** Hands child's result back to parent and resumes parent, as Android does when child finishes. */
    private static void result(Activity parent, Activity child) {
        // Fails at once when the child has not finished.
        assertTrue(child.isFinishing());
        // The child's own intent serves as the request, which ShadowActivity matches to the
        // startActivityForResult call that launched it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // onResume is called by hand because nothing else resumes the parent here.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
        shadowOf(getMainLooper()).idle();
    }

    /** The texts shown in each laid-out row of rv. */
    private static List<List<String>> rows(RecyclerView rv) {
        // One list per laid-out child, so rows scrolled off screen are not read; a null rv gives
        // an empty list.
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(rv.getChildAt(i), texts);
            out.add(texts);
        }
        return out;
    }

    /**
     * Collects the texts of visible, non-empty TextViews under v into out, in depth-first order.
     */
    private static void texts(View v, List<String> out) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // A view that is not VISIBLE is skipped together with all its children, even visible ones.
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Saves a WeChat follow-up of the customer named name whose next contact is days from today. */
    private static void followUp(String phone, JsonObject activity, String name, int days) {
        JsonObject log = new JsonObject();
        // Looks the customer up by name; if info finds no such name, the chained get throws a
        // NullPointerException.
        log.addProperty("CustomerID", info(phone, activity, name).get("Id").getAsString());
        log.addProperty("Result", 0);
        // The log carries only a next contact date, with no recording or photos.
        log.addProperty("ContactType", 1);
        // The date is in yyyy-MM-dd form: days 0 is due today, and negative days are overdue by
        // that many days.
        log.addProperty("NextContactTime", LocalDate.now().plusDays(days).toString());
        assertTrue(api("Activity/SaveContactLog", token(phone), log.toString()).get("IsSuccess").getAsBoolean());
    }

    /** Registers member and adds it to the activity as a participant, as the super admin's invitation does. */
    private static void addMember(String phone, JsonObject activity, String member, String name) {
        backend.addUser(member, "abc123", name);
        // The body is built by hand, with Code and the phone inserted unescaped.
        assertTrue(api("ActivityManger/JoinActivityByPhone", token(phone), "{\"Code\":\"" + activity.get("Code").getAsString()
                + "\",\"Phones\":[\"" + member + "\"]}").get("IsSuccess").getAsBoolean());
    }

    /** Gives the named customers to member through AllocationCustomer. */
    private static void allocate(String phone, JsonObject activity, String member, String... names) {
        JsonArray ids = new JsonArray();
        for (String n : names) {
            ids.add(info(phone, activity, n).get("Id").getAsString());
        }
        // The member's own token returns its user Id, which AllocationCustomer takes instead of
        // the phone.
        String empId = api("Account/GetUserInfo", token(member), "{}").getAsJsonObject("Data").get("Id").getAsString();
        assertTrue(api("ActivityManger/AllocationCustomer", token(phone), "{\"CustomerIDs\":" + ids + ",\"EmpIDs\":[\"" + empId + "\"]}")
                .get("IsSuccess").getAsBoolean());
    }

    /** What the stand-in stored for the customer named name (GetCustomerInfo), or null. */
    private static JsonObject info(String phone, JsonObject activity, String name) {
        // Only the first 100 customers are searched.
        JsonObject page = api("Activity/GetCustomerList", token(phone), "{\"activityID\":\"" + activity.get("Id").getAsString()
                + "\",\"pageSize\":100}").getAsJsonObject("Data");
        for (JsonElement c : page.getAsJsonArray("Data")) {
            // Names must match exactly, and the first match wins when names repeat.
            if (name.equals(c.getAsJsonObject().get("Name").getAsString())) {
                return api("Activity/GetCustomerInfo/" + c.getAsJsonObject().get("Id").getAsString(), token(phone), "{}").getAsJsonObject("Data");
            }
        }
        // Reached when no customer on that page has the name.
        return null;
    }

    /** The phone book: contacts with their numbers (none for the last). */
    private static final String[][] BOOK = {{"张三", "138 0013 8001"}, {"李四", "+8613800138002", "13800138012"},
            {"13800138003", "13800138003"}, {"Amy", "13800138005"}, {"Bob0", "13800138010"}, {"Bob1", "13800138011"},
            {"Bob2", "13800138020"}, {"Bob3", "13800138013"}, {"Bob4", "13800138014"}, {"Bob5", "13800138015"},
            {"Bob6", "13800138016"}, {"Bob7", "13800138017"}, {"王五"}};

    /** Signs in and opens the details of the customer named name from the workspace list. */
    private static CustomerdetailsActivity details(String phone, String name, String customer) {
        MainActivityActivity work = workspace(phone, name);
        // Waits for a visible list and for the row itself, since list returns null until a list is
        // visible.
        until(() -> list(work.getWindow().getDecorView()) != null && withText(list(work.getWindow().getDecorView()), customer) != null);
        tap(work, customer);
        CustomerdetailsActivity details = next(work, CustomerdetailsActivity.class);
        // Done once the details screen shows the customer's name.
        until(() -> customer.equals(text(details, R.id.name_tv)));
        return details;
    }

    /** Picks row index of the details screen's edit ("修改") picker; returns the screen it opens. */
    private static <T extends Activity> T edit(CustomerdetailsActivity details, int index, Class<T> screen) {
        // The edit button shows a NumberPicker overlay on top of the content frame.
        eventClick(details.findViewById(R.id.xiugai));
        ViewGroup content = details.findViewById(android.R.id.content);
        View picker = content.getChildAt(content.getChildCount() - 1);
        // Sets the row by value; values run from 0 to the maximum that options counts.
        first(picker, NumberPicker.class).setValue(index);
        overlay(details, "确定");
        // The chosen row decides which screen starts; the caller names the type it expects.
        return next(details, screen);
    }

    /** Picks a text row of the edit picker, types text and saves; returns the input screen. */
    private static SingleInputActivity input(CustomerdetailsActivity details, int index, String text) {
        SingleInputActivity single = edit(details, index, SingleInputActivity.class);
        ((TextView) single.findViewById(R.id.activity_singleinput_et)).setText(text);
        // The caller then waits for the screen to finish or for a toast, as the row requires.
        single.findViewById(R.id.activity_singleinput_bt).performClick();
        return single;
    }

    /** How many rows the details screen's edit picker offers (it is closed again). */
    private static int options(CustomerdetailsActivity details) {
        eventClick(details.findViewById(R.id.xiugai));
        ViewGroup content = details.findViewById(android.R.id.content);
        View picker = content.getChildAt(content.getChildCount() - 1);
        // NumberPicker values run from 0 to max, so a max of 3 means 4 rows.
        int n = first(picker, NumberPicker.class).getMaxValue() + 1;
        // Removing the overlay closes it without picking a row.
        content.removeView(picker);
        return n;
    }

    /** The first visible RecyclerView under root. */
    private static RecyclerView list(View root) {
        // A hidden or gone subtree yields null.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        // The search goes depth-first in child order, so the first visible list wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView rv = list(((ViewGroup) root).getChildAt(i));
            if (rv != null) {
                return rv;
            }
        }
        return null;
    }
}

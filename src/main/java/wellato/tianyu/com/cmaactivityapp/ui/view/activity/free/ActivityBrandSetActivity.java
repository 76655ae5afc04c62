/*
 * Lets the user pick one or more car brands from a server list and returns the picks to the
 * calling activity. Ids already chosen arrive in the intent as brandIdList. After the brand list
 * loads, each brand gets a first letter, the list is sorted by that letter and cached through
 * ObjectWriter, and the brands matching the incoming ids are marked checked. The adapter, its
 * sticky headers and the side letter bar all work on list_get, which is filled in place so the
 * adapter keeps seeing it. Tapping a row updates a selected count in the title, and the confirm
 * text sends the checked brands back as the result.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.ActivityBrandSetAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfIEnumerableOfCarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.WaveSideBarView;
import wellato.tianyu.com.cmaactivityapp.utils.ChineseCharToEnUtil;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_activitybrandset)
public class ActivityBrandSetActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.f_activitybrandset_back_iv)
    private ImageView f_activitybrandset_back_iv;
    @ViewInject(R.id.f_activitybrandset_title_tv)
    private TextView f_activitybrandset_title_tv;
    @ViewInject(R.id.f_activitybrandset_confirm_tv)
    private TextView f_activitybrandset_confirm_tv;

    @ViewInject(R.id.f_activitybrandset_sv)
    private WaveSideBarView f_activitybrandset_sv;
    @ViewInject(R.id.f_activitybrandset_ulrv)
    private UltimateRecyclerView f_activitybrandset_ulrv;
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled, never reassigned.
     */
    private ArrayList<CarBrandModel> list_get;
    private ActivityBrandSetAdapter adapter;
    private ArrayList<String> brandIdList;
    /**
     * Confirm is ignored while less than 1000 ms have passed since this time.
     */
    private long inSaveActTime;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_activitybrandset_back_iv:
                finish();
                break;
            case R.id.f_activitybrandset_confirm_tv:
                backToCreateEditActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // getDrawable() returns null when the image has no drawable. The null pointer is caught so
        // the screen still opens, just without the spinner.
        try {
            ((AnimationDrawable) loading_iv.getDrawable()).start();
        } catch (NullPointerException e) {

        }
        list_get = new ArrayList<>();
        f_activitybrandset_ulrv.setLayoutManager(new LinearLayoutManager(this));
        // The list is shown in one piece, with no load-more and no pull-to-refresh, and empty_view
        // serves as its empty layout.
        f_activitybrandset_ulrv.disableLoadmore();
        f_activitybrandset_ulrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        f_activitybrandset_ulrv.enableDefaultSwipeRefresh(false);
        f_activitybrandset_ulrv.setHasFixedSize(false);
        adapter = new ActivityBrandSetAdapter(this, list_get);
        // Sticky headers are drawn from the same adapter, so the header grouping follows the order
        // of list_get after sorting.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        f_activitybrandset_ulrv.addItemDecoration(headersDecor);
        f_activitybrandset_ulrv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new ActivityBrandSetAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {


                // Recounts the checked brands over the whole list on every tap instead of keeping
                // a running total. For example, with three brands checked the title reads 已选3, and
                // with none it goes back to 活动品牌.
                int count = 0;
                for (CarBrandModel m : list_get) {
                    if (m.isCheck())
                        count++;
                }
                if (count != 0) {
                    f_activitybrandset_title_tv.setText("已选" + count);
                } else {
                    f_activitybrandset_title_tv.setText("活动品牌");
                }
            }
        });

        f_activitybrandset_sv.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                int pos = adapter.getLetterPosition(letter);

                // getLetterPosition returns -1 when it finds no position for the touched letter,
                // and the list then stays where it is.
                if (pos != -1){
                    f_activitybrandset_ulrv.scrollVerticallyToPosition(pos);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) f_activitybrandset_ulrv.getLayoutManager();
                    // The second scroll, with offset 0, puts the target row at the top of the
                    // viewport instead of only bringing it into view.
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }

            }
        });


    }

    @Override
    protected void initData() {
        brandIdList = new ArrayList<>();
        // The empty list made above is replaced by the intent extra. The marking loop after
        // loading iterates brandIdList, so the caller must supply this extra.
        brandIdList = (ArrayList<String>) getIntent().getSerializableExtra("brandIdList");

        getBaseData();
    }

    private void getBaseData() {
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_getcarbrandlist(ContextData.getToken())
                , new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ResultOfIEnumerableOfCarBrandModel resultOfIEnumerableOfCarBrandModel = JsonParser.getJSONObject(result, ResultOfIEnumerableOfCarBrandModel.class);
                        if (resultOfIEnumerableOfCarBrandModel.isSuccess()) {
                            Log.d("getcarbrandlist", resultOfIEnumerableOfCarBrandModel.getData().toString());
                            list_get.clear();
                            list_get.addAll(resultOfIEnumerableOfCarBrandModel.getData());
                            // An empty server list finishes the activity, but the rest of this
                            // method still runs on the empty list.
                            if (list_get.size() < 1)
                                ActivityBrandSetActivity.this.finish();

                            ChineseCharToEnUtil util = new ChineseCharToEnUtil();

                            for (CarBrandModel m : list_get) {

                                // Each brand's first letter is derived from its name and used as
                                // the sort key below.
                                m.setFirstLetter(util.getFirstLetter(m.getName()));

                            }

                            //根据FirstLetter排序

                            Collections.sort(list_get, new Comparator<CarBrandModel>() {
                                @Override
                                public int compare(final CarBrandModel object1, final CarBrandModel object2) {

                                    // Compares the first letters with the China-locale collator,
                                    // fetching a new Collator for each comparison.
                                    final Collator collator = Collator.getInstance(Locale.CHINA);

                                    return collator.compare(object1.getFirstLetter(), object2.getFirstLetter());

                                }
                            });

                            // Caches the sorted list under the key list_carbrand_all before the
                            // selections are marked.
                            ObjectWriter.write(getApplicationContext(), list_get, "list_carbrand_all");
                            // 标记已选品牌
                            for (CarBrandModel m : list_get) {
                                for (String s : brandIdList) {
                                    // Empty ids are skipped, and a brand is checked when any id
                                    // equals its id, while brands with no match keep their parsed
                                    // flag. For example, brandIdList ["12", ""] checks only the
                                    // brand whose id is "12".
                                    if (!TextUtils.isEmpty(s) && s.equals(m.getId())) {
                                        m.setCheck(true);
                                    }
                                }
                            }

                            adapter.notifyDataSetChanged();


                        } else {
                            // An unsuccessful response only shows its message, and list_get keeps
                            // its earlier contents.
                            ToastUtils.ShowToast(getApplicationContext(), resultOfIEnumerableOfCarBrandModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Failures and cancellation are only logged, so the user sees no message.
                        Log.d("getcarbrandlist_ex", ex.toString());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.d("getcarbrandlist_cex", cex.toString());
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    private void backToCreateEditActivity() {
        ArrayList<CarBrandModel> list = new ArrayList<>();
        // Collects the checked brands in sorted list order. An empty selection is still returned.
        for(CarBrandModel m : list_get){
            if(m.isCheck())
                list.add(m);
        }

        // A confirm inside the 1000 ms window returns without setting a result or closing the
        // screen.
        if(System.currentTimeMillis() - inSaveActTime < 1000L)
            return;
        else{
            Intent intent = new Intent();
            // The list goes into the result under the key backlist, so the caller reads the
            // selection back with that key.
            intent.putExtra("backlist",list);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void setEvent() {
        // Both views go to onClick, which tells them apart by id.
        f_activitybrandset_back_iv.setOnClickListener(this);
        f_activitybrandset_confirm_tv.setOnClickListener(this);

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }
}

/*
 * Lets the user pick a car brand and then, through CarSerSelectActivity, one of its series.
 * initView reads two cached lists on a one-thread pool: every brand with its series, and the
 * brands allowed for selection. The read posts its outcome to GetDataHandler, which calls
 * initDataAfterGotData or gotDataFailed on the handler's thread. initDataAfterGotData builds the
 * sorted list of brands with their first letters and wires the side letter bar and item taps; with
 * exactly one allowed brand it opens the series page at once. onActivityResult then hands the
 * chosen brand and series back to the caller or, when an "id" extra was given, saves them through
 * updateCusSeries.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.CarBrandSelectAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarSeriesModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.IdNameModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.WaveSideBarView;
import wellato.tianyu.com.cmaactivityapp.utils.ChineseCharToEnUtil;
import wellato.tianyu.com.cmaactivityapp.utils.JAVAListCopyUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LoadingUIUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ObjectWriter;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_f_carbrandselect)
public class CarBrandSelectActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.carbrandselect_carms_back_iv)
    private ImageView carbrandselect_carms_back_iv;

    @ViewInject(R.id.f_carbrandselect_ulrv)
    private UltimateRecyclerView f_carbrandselect_ulrv;

    @ViewInject(R.id.f_carbrandselect_side_view)
    private WaveSideBarView f_carbrandselect_side_view;

    /**
     * Created in initDataAfterGotData around an empty list; setList is called on it again once
     * list_get has been filled and sorted.
     */
    private CarBrandSelectAdapter adapter;

    //读取缓存数据的线程池
    private ExecutorService singleThreadPool;
    /**
     * Names pool threads CarBrandSelectActivity-0, -1 and so on through the %d format.
     */
    private ThreadFactory namedThreadFactory;
    /**
     * Receives the background read's outcome; it is created in initView before the task that posts
     * to it is submitted.
     */
    private GetDataHandler mHandler;

    /**
     * Every cached brand with its series list, written on the pool thread and read only after
     * HANDLE_GOT_DATA arrives.
     */
    private ArrayList<CarBrandModel> list_carbrand_all;
    /**
     * Brands (id and name) allowed for selection; its size picks the branch in
     * initDataAfterGotData: 0 shows all cached brands, 1 jumps straight to the series page, more
     * shows only these.
     */
    private ArrayList<IdNameModel> list_carbrand_activity;
    /**
     * Starts as the caller's preselected brand, is replaced by the tapped brand, and is read back
     * from CarSerSelectActivity's result.
     */
    private CarBrandModel carBrandModel;
    private CarSeriesModel carSeriesModel;
    /**
     * Rows shown by the adapter and indexed by tap position, so it has to be the same list the
     * adapter holds.
     */
    private ArrayList<CarBrandModel> list_get;
    private ArrayList<IdNameModel> brandIdList;

    /**
     * Time in ms of the last tap that opened the series page, used to drop a second tap within one
     * second.
     */
    private long inSaveActTime;

    /**
     * Value of the "id" extra; empty means return the choice to the caller, non-empty means save
     * it through updateCusSeries. A null from a missing extra counts as empty for
     * TextUtils.isEmpty.
     */
    private String cusId = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carbrandselect_carms_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(cusId)) {
                carBrandModel = (CarBrandModel) data.getSerializableExtra("carBrandModel");
                if (carBrandModel == null) {
                    finish();
                } else {
                    carSeriesModel = (CarSeriesModel) data.getSerializableExtra("carSeriesModel");
                    Log.d("onActivityResult", carSeriesModel.toString());

                    Intent intent = new Intent();
                    intent.putExtra("carBrandModel", carBrandModel);
                    intent.putExtra("carSeriesModel", carSeriesModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                carBrandModel = (CarBrandModel) data.getSerializableExtra("carBrandModel");
                if (carBrandModel == null) {
                    finish();
                } else {
                    carSeriesModel = (CarSeriesModel) data.getSerializableExtra("carSeriesModel");
                    Log.d("onActivityResult", carSeriesModel.toString());
                    updateCusSeries(carBrandModel.getName(), carSeriesModel.getName());
                }
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // A null drawable's NullPointerException is swallowed so the page still opens without the
        // animation.
        try {
            ((AnimationDrawable) loading_iv.getDrawable()).start();
        } catch (NullPointerException e) {
        }
        LoadingUIUtils.showLoading(data_v, loading_v);

        mHandler = new GetDataHandler(this);
        namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("CarBrandSelectActivity-%d").build();
        // One core and one max thread with a 1024-slot queue; AbortPolicy throws
        // RejectedExecutionException for a submission beyond that. Only one task is submitted
        // here.
        singleThreadPool = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // Wrapping in new ArrayLists throws when ObjectWriter.read returns null; that
                    // exception, like any other here, is reported and the failure message is sent
                    // instead.
                    list_carbrand_all = new ArrayList<>((List<CarBrandModel>) ObjectWriter
                            .read(getApplicationContext(), "list_carbrand_all"));
                    list_carbrand_activity = new ArrayList<>((List<IdNameModel>) ObjectWriter
                            .read(getApplicationContext(), "list_carbrand_activity"));
                    // Posting through the handler moves the UI work off the pool thread; the two
                    // fields written above are read there.
                    mHandler.sendEmptyMessage(GetDataHandler.HANDLE_GOT_DATA);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    mHandler.sendEmptyMessage(GetDataHandler.HANDLE_GOT_DATA_FAILED);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        cusId = intent.getStringExtra("id");

    }

    @Override
    protected void setEvent() {
        carbrandselect_carms_back_iv.setOnClickListener(this);
    }

    /**
     * 修改车系
     */
    private void updateCusSeries(final String carBrand, String carSeries) {
        LoadingUIUtils.showLoading(data_v, loading_v);
        x.http().post(XhttpRequstParamsUtils.post_UpdateCusSeries(ContextData.getToken(), cusId, carBrand, carSeries),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Return jsonResult = JsonParser.getJSONObject(result, Return.class);
                        if (jsonResult.isSuccess()) {
                            Toast.makeText(getApplication(), "修改成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(getApplication(), jsonResult.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        CrashReport.postCatchedException(ex);
                        Toast.makeText(getApplication(), "修改失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        CrashReport.postCatchedException(cex);
                    }

                    @Override
                    public void onFinished() {
                        LoadingUIUtils.showData(data_v, loading_v);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets an already submitted read finish but accepts no new tasks.
        singleThreadPool.shutdown();
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * 完成获取，准备在主线程中显示数据了
     */
    static class GetDataHandler extends Handler {

        /**
         * Weak so a pending message does not keep the activity alive; a cleared reference makes
         * handleMessage skip dispatch.
         */
        private WeakReference<CarBrandSelectActivity> mCarBrandSelectActivity = null;

        GetDataHandler(CarBrandSelectActivity act) {
            this.mCarBrandSelectActivity = new WeakReference<>(act);
        }

        /**
         * Message codes sent by the read task in initView.
         */
        static final int HANDLE_GOT_DATA = 0X00000003;
        static final int HANDLE_GOT_DATA_FAILED = 0X00000004;


        @Override
        public void handleMessage(Message msg) {
            CarBrandSelectActivity carBrandSelectActivity = mCarBrandSelectActivity.get();
            if (carBrandSelectActivity == null) {
                super.handleMessage(msg);
                return;
            }
            // Exceptions from the UI setup are reported and logged instead of propagating out of
            // the message loop.
            try {
                switch (msg.what) {
                    case HANDLE_GOT_DATA:
                        carBrandSelectActivity.initDataAfterGotData();
                        break;
                    case HANDLE_GOT_DATA_FAILED:
                        carBrandSelectActivity.gotDataFailed();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                Log.d("PhonStateLisenException", e.toString());
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Runs once the cached lists are loaded. It first wires the list view, adapter, item taps and
     * side bar around an empty list_get. It then fills list_get by the number of allowed brands,
     * sets each row's first letter and sorts. Finally it hands the list to the adapter and shows
     * the data view.
     */
    protected void initDataAfterGotData() {
        list_get = new ArrayList<>();
        f_carbrandselect_ulrv.setLayoutManager(new LinearLayoutManager(this));
        f_carbrandselect_ulrv.disableLoadmore();
        f_carbrandselect_ulrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);

        f_carbrandselect_ulrv.enableDefaultSwipeRefresh(false);
        f_carbrandselect_ulrv.setHasFixedSize(false);

        adapter = new CarBrandSelectAdapter(this, list_get);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        f_carbrandselect_ulrv.addItemDecoration(headersDecoration);//添加分组
        f_carbrandselect_ulrv.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new CarBrandSelectAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {

                // Series are gathered from a deep copy of every cached brand whose name equals the
                // tapped one; there is no break, so duplicates of a name merge their series into
                // one list.
                carBrandModel = list_get.get(position);
                try {
                    //对象深克隆
                    ArrayList<CarBrandModel> newModelList = JAVAListCopyUtils.deepCopy(list_carbrand_all);
                    ArrayList<CarSeriesModel> list_Series = new ArrayList<>();
                    //循环出对应型号车系，传到下一页面中显示
                    for (CarBrandModel model : newModelList) {
                        if (carBrandModel.getName().equals(model.getName())) {
                            list_Series.addAll(model.getCarSeriesList());
                        }
                    }

                    // Taps within 1000 ms of the last accepted one are dropped: a tap at 5000 ms
                    // after one at 4400 ms (600 ms apart) opens nothing. The time is updated only
                    // when a tap goes through.
                    if (System.currentTimeMillis() - inSaveActTime < 1000) {
                        return;
                    }
                    inSaveActTime = System.currentTimeMillis();
                    Intent intent = new Intent(CarBrandSelectActivity.this, CarSerSelectActivity.class);
                    intent.putExtra("carBrandModel", carBrandModel);
                    // The current series goes along so the series page can preselect it.
                    intent.putExtra("carSeriesModel", carSeriesModel);
                    intent.putExtra("list_CarSeries", list_Series);
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                }
            }
        });

        //初始化WaveSideBarView，侧边导航栏
        f_carbrandselect_side_view.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // A position of -1 is taken as no row for that letter, and nothing scrolls;
                // otherwise scrollToPositionWithOffset with offset 0 puts the row at the top
                // rather than merely bringing it into view.
                int position = adapter.getLetterPosition(letter);
                Log.d("letterPosition_in", "——" + position + "——");
                if (position != -1) {
                    f_carbrandselect_ulrv.scrollVerticallyToPosition(position);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) f_carbrandselect_ulrv.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        brandIdList = new ArrayList<>();
        carBrandModel = new CarBrandModel();
        carSeriesModel = new CarSeriesModel();
        // The caller's current brand and series; each built row is checked when its name equals
        // this brand's name.
        carBrandModel = (CarBrandModel) getIntent().getSerializableExtra("carBrandModel");
        carSeriesModel = (CarSeriesModel) getIntent().getSerializableExtra("carSeriesModel");
        brandIdList.addAll(new ArrayList<>(list_carbrand_activity));

        switch (brandIdList.size()) {
            case 0://无车型数据情况
                try {
                    // With no allowed brands every cached brand is shown, and list_get is replaced
                    // by a deep copy. If the copy throws, list_get stays the empty list.
                    list_get = JAVAListCopyUtils.deepCopy(new ArrayList<>(list_carbrand_all));
                    Log.d("AddCusByOne_list_all_0", list_get.toString());
                } catch (Exception e) {
                    Log.d("AddCusByOne_list_all_0", e.toString());
                }
                break;
            case 1://单一车型
                // Builds the one allowed brand with the series of the first cached brand of the
                // same name. It then opens the series page at once with back_jump set, so backing
                // out of that page also closes this one through onActivityResult.
                ArrayList<CarBrandModel> list_one = new ArrayList<>(list_carbrand_all);

                for (IdNameModel idNameModel : brandIdList) {
                    CarBrandModel carBrandModel = new CarBrandModel();
                    for (CarBrandModel model : list_one) {
                        if (idNameModel.getName().equals(model.getName())) {
                            try {
                                carBrandModel.setCarSeriesList(JAVAListCopyUtils.deepCopy(model.getCarSeriesList()));
                            } catch (Exception e) {
                            }
                            break;
                        }
                    }
                    carBrandModel.setId(idNameModel.getId());
                    carBrandModel.setName(idNameModel.getName());
                    //外部增加客户或编辑客户时，默认选择的车系信息
                    if (TextUtils.isEmpty(this.carBrandModel.getName()) || !this.carBrandModel.getName()
                            .equals(carBrandModel.getName())) {
                        carBrandModel.setCheck(false);
                    } else {
                        carBrandModel.setCheck(true);
                    }
                    list_get.add(carBrandModel);
                }

                // this.carBrandModel takes the lone brand's id and name so the series page
                // receives that brand.
                this.carBrandModel.setId(list_get.get(0).getId());
                this.carBrandModel.setName(list_get.get(0).getName());
                Intent intent = new Intent(this, CarSerSelectActivity.class);
                intent.putExtra("carBrandModel", carBrandModel);
                intent.putExtra("carSeriesModel", carSeriesModel);
                intent.putExtra("list_CarSeries", (ArrayList<CarSeriesModel>) list_get.get(0).getCarSeriesList());
                intent.putExtra("back_jump", true);//展示数据后返回一级页面
                startActivityForResult(intent, 0);
                break;
            default://多车型选择

                // Each allowed brand becomes a row with its own id and name and the series of the
                // first cached brand with the same name; with no match the row keeps the series
                // list a new CarBrandModel has.
                ArrayList<CarBrandModel> list_all = new ArrayList<>(list_carbrand_all);

                for (IdNameModel idNameModel : brandIdList) {
                    CarBrandModel carBrandModel = new CarBrandModel();
                    for (CarBrandModel model : list_all) {
                        if (idNameModel.getName().equals(model.getName())) {
                            try {
                                carBrandModel.setCarSeriesList(JAVAListCopyUtils.deepCopy(model.getCarSeriesList()));
                            } catch (Exception e) {
                            }
                            break;
                        }
                    }
                    carBrandModel.setId(idNameModel.getId());
                    carBrandModel.setName(idNameModel.getName());
                    //外部增加客户或编辑客户时，默认选择的车系信息
                    if (TextUtils.isEmpty(this.carBrandModel.getName()) || !this.carBrandModel.getName()
                            .equals(carBrandModel.getName())) {
                        carBrandModel.setCheck(false);
                    } else {
                        carBrandModel.setCheck(true);
                    }
                    list_get.add(carBrandModel);
                }
                break;
        }

        // First letters are set on every row before sorting because the comparator reads them.
        ChineseCharToEnUtil util = new ChineseCharToEnUtil();
        for (CarBrandModel carBrandModel : list_get) {
            carBrandModel.setFirstLetter(util.getFirstLetter(carBrandModel.getName()));
        }
        //按首字母排序
        Collections.sort(list_get, new Comparator<CarBrandModel>() {
            public int compare(CarBrandModel model1, CarBrandModel model2) {
                //升序排列
                return Collator.getInstance(Locale.CHINA).compare(model1.getFirstLetter(), model2.getFirstLetter());
            }
        });

        // setList is needed because list_get may now be a different list from the one the adapter
        // was created with.
        adapter.setList(list_get);
        adapter.notifyDataSetChanged();
        LoadingUIUtils.showData(data_v, loading_v);

    }

    /**
     * Only a toast is shown; the screen stays in its loading state.
     */
    protected void gotDataFailed() {
        ToastUtils.ShowToast(getApplication(), "获取品牌车型信息失败，请联系管理员");
    }
}

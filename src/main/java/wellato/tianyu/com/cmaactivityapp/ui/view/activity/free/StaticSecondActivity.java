/*
 * Shows a detail list of name and count rows for one report entry, chosen by the "id", "type",
 * "empid" and "date" extras. initView builds the list, its adapter and an empty view. initData
 * checks the id, sets the title and makes one request. Its callbacks use LoadingUIUtils to switch
 * between the data, loading and error views. Rows are drawn by InnerAdapter, which reuses row
 * views through an injected ViewHolder.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ReportDetailListModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListResultOfReportDetailListModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.LoadingUIUtils;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description:二级明细页面
 */
@ContentView(R.layout.activity_f_statics_second)
public class StaticSecondActivity extends BaseActivity {

    @ViewInject(R.id.back_iv)
    ImageView backIv;
    @ViewInject(R.id.title_tv)
    TextView titleTv;
    @ViewInject(R.id.loading_iv)
    ImageView loadingIv;
    @ViewInject(R.id.lv)
    ListView lv;
    /**
     * data_v, loading_v and ll_error are switched together by LoadingUIUtils to show one state at
     * a time.
     */
    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    @ViewInject(R.id.ll_error)
    LinearLayout ll_error;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;

    private InnerAdapter adapter;
    /**
     * The same list instance is given to the adapter and refilled on each load.
     */
    private List<ReportDetailListModel> mList;
    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        adapter = new InnerAdapter(mList, StaticSecondActivity.this);
        lv.setAdapter(adapter);
        //设置空数据view
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        ((ViewGroup) lv.getParent()).addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // ListView shows this view in its own place whenever the adapter count is 0, e.g. before
        // the response arrives and after an empty result, which is why it was added to lv's parent
        // first.
        lv.setEmptyView(emptyView);

    }

    @Override
    protected void initData() {
        // Each key falls back to an empty string; only an empty id stops the screen.
        String reportId = getIntent().getExtras().getString("id", "");
        String empid = getIntent().getExtras().getString("empid", "");
        String date = getIntent().getExtras().getString("date", "");
        String type = getIntent().getExtras().getString("type", "");
        // An empty id closes the activity before any request, and the return keeps the title and
        // request code from running.
        if (TextUtils.isEmpty(reportId)) {
            this.finish();
            return;
        }
        String title=getIntent().getExtras().getString("title");
        titleTv.setText(title);
        //表格明细页面数据获取
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_GetDetailList_get(ContextData.getToken(), reportId, type, empid, date), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                // Logs the raw response before parsing.
                Log.d("getEmpRankingList", result);
                ResultOfListResultOfReportDetailListModel jsonObject = JsonParser.getJSONObject(result, ResultOfListResultOfReportDetailListModel.class);
                // When the server reports failure a toast is shown and the error view replaces the
                // loading view.
                if (jsonObject.isSuccess()) {
                    //显示正常数据
                    LoadingUIUtils.showData(data_v, loading_v,ll_error);

                    // The rows come from the list nested inside the response's data object and
                    // replace the previous rows.
                    mList.clear();
                    mList.addAll(jsonObject.getData().getData());
                    // This passes the same list the adapter already holds, so its reference does
                    // not change.
                    adapter.setmList(mList);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ShowToast(getApplication(), jsonObject.getMsg());
                    //显示加载失败页面
                    LoadingUIUtils.showError(data_v, loading_v,ll_error);
                }
            }

            // Network errors and cancellations show the error view without a toast, unlike a
            // failure reported by the server.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //显示加载失败页面
                LoadingUIUtils.showError(data_v, loading_v,ll_error);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
//显示加载失败页面
                LoadingUIUtils.showError(data_v, loading_v,ll_error);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void setEvent() {

    }

    /**
     * Only back_iv has a case in the switch, so clicks from the second, numeric id do nothing
     * here.
     */
    @Event({R.id.back_iv, 2131297462})
    private void onViewClicked(View view) {
      switch (view.getId()){
          case  R.id.back_iv:
              finish();

      }
    }

    /**
     * Adapter for the detail rows, reading from the list it was given or from the one later set
     * through setmList.
     */
    class InnerAdapter extends BaseAdapter {
        private List<ReportDetailListModel> mList;
        private BaseActivity baseActivity;

        public void setmList(List<ReportDetailListModel> mList) {
            this.mList = mList;
        }

        public InnerAdapter(List<ReportDetailListModel> mList, BaseActivity baseActivity) {
            this.mList = mList;
            this.baseActivity = baseActivity;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id names whatever row sits at that position after a
            // reload.
            return position;
        }

        /**
         * A row view is inflated only when none is recycled, and its ViewHolder is kept in the
         * tag, so recycled rows skip lookups; the count is turned into text by concatenation, e.g.
         * 7 becomes "7".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(baseActivity).inflate(R.layout.item_f_activity_statics_second, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.nameTv.setText(mList.get(position).getName());
            holder.numTv.setText("" + mList.get(position).getNum());//显示数量
            return convertView;
        }

        /**
         * Fields are filled by xUtils injection against the row view in the constructor.
         */
        class ViewHolder {
            @ViewInject(R.id.name_tv)
            TextView nameTv;
            @ViewInject(R.id.num_tv)
            TextView numTv;
            @ViewInject(R.id.list_ll)
            LinearLayout listLl;

            ViewHolder(View view) {
                x.view().inject(this, view);
            }
        }
    }
}

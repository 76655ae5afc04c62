/*
 * Shows a per-row breakdown of overdue and not-overdue counts for one activity model, with a total
 * row named "合计" placed first. initData wires the adapter to the data list and loads it once
 * through getdata. The two header labels then re-sort that same list in place by one count, each
 * tap flipping between descending and ascending order. The sorts never move index 0, so the total
 * row stays on top.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.DayzlAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.GetWaitContactSumList;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_daigenjinzl)
public class DayZlActivity extends BaseActivity {
    @ViewInject(R.id.back_iv)
    ImageView back_iv;
    @ViewInject(R.id.day_yuqi)
    TextView day_yuqi;
    @ViewInject(R.id.day_genjin)
    TextView day_genjin;
    @ViewInject(R.id.rec_genjin)
    RecyclerView rec_genjin;
    @ViewInject(R.id.daigen_tv)
    TextView daigen_tv;
    DayzlAdapter adapter;
/**
 * Sort direction for the overdue column: false means the next tap sorts descending and true means
 * ascending; it is flipped after each tap.
 */
private boolean is=false;
	/**
	 * Same toggle for the not-overdue column, independent of is, so each column sorts descending
	 * on its first tap.
	 */
	private boolean iss = false;
	private ActivityBaseModel model;
	private  List<GetWaitContactSumList.DataBean.DetailBean> data;
	/**
	 * Scratch slot used only as the swap temporary in the sorts; getdata declares its own local of
	 * the same name.
	 */
	GetWaitContactSumList.DataBean.DetailBean bean;
private  int s ;
    @Override
    protected void initData() {
        model = (ActivityBaseModel) getIntent().getExtras().getSerializable("model");
        data = new ArrayList<>();
        // The adapter gets this very list, so the in-place clears, inserts and swaps below only
        // need notifyDataSetChanged to appear on screen.
        adapter = new DayzlAdapter((ArrayList<GetWaitContactSumList.DataBean.DetailBean>) data);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_genjin.setLayoutManager(manager);
        rec_genjin.setAdapter(adapter);
        getdata();
    }

    private void getdata() {
        // Request is keyed by the current token and the model id; the response carries the detail
        // rows and the two overall totals.
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.GetWaitContactSumList(ContextData.getToken(), model.getId()), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                GetWaitContactSumList model = JsonParser.getJSONObject(result, GetWaitContactSumList.class);
                if (model.isIsSuccess()) {
                    // The list is cleared before the try, so if the block below throws, the list
                    // shows only what was added before the failure, possibly nothing.
                    data.clear();
                    try {
                        data.addAll(model.getData().getDetail());
                        // Builds the total row from the response's overall overdue and unOverdue
                        // values rather than by summing the detail rows.
                        GetWaitContactSumList.DataBean.DetailBean bean = new GetWaitContactSumList.DataBean.DetailBean();
                        bean.setName("合计");
                        bean.setOverdue(model.getData().getOverdue());
                        bean.setUnOverdue(model.getData().getUnOverdue());
                        // Index 0 is reserved for this row, and the sorts rely on it being first.
                        data.add(0, bean);
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        // On any exception in the block, such as a null detail list passed to
                        // addAll, the list is redrawn as it stands and the server message is
                        // shown.
                        adapter.notifyDataSetChanged();
                        ToastUtils.ShowToast(DayZlActivity.this,model.getMsg());
                    }
                }else {
					ToastUtils.ShowToast(DayZlActivity.this,model.getMsg());
				}

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Event({R.id.day_genjin, R.id.day_yuqi, R.id.back_iv})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.day_genjin:
                // Bubble sort by unOverdue; the j != 0 guard means the comparison of positions 0
                // and 1 never swaps, so the total row stays on top and only rows 1 onward are
                // ordered.
                if (iss) {
                    //外循环为排序的轮数
                    for (int i = 0; i < data.size() - 1; i++) {
                        //内循环为每轮比较的次数
                        for (int j = 0; j < data.size() - 1 - i; j++) {
                            // Swapping when the left count is larger moves larger values toward
                            // the end, giving ascending order; this branch runs when iss is true.
                            if (data.get(j).getUnOverdue() > data.get(j + 1).getUnOverdue() && j != 0) {
                                //交换两数的位置
                                bean = data.get(j);
                                data.set(j, data.get(j + 1));
                                data.set(j + 1, bean);
                            }
                        }
                    }
                    iss = false;
                } else {

                    //外循环为排序的轮数
                    for (int i = 0; i < data.size() - 1; i++) {

                        //内循环为每轮比较的次数
                        for (int j = 0; j < data.size() - 1 - i; j++) {
                            // Swapping when the left count is smaller gives descending order; for
                            // example, counts [total, 3, 7, 5] become [total, 7, 5, 3], and the
                            // next tap, through the branch above, gives [total, 3, 5, 7].
                            if (data.get(j).getUnOverdue() < data.get(j + 1).getUnOverdue() && j != 0) {

                                //交换两数的位置
                                bean = data.get(j);
                                data.set(j, data.get(j + 1));
                                data.set(j + 1, bean);
                            }
                        }
                    }
                    iss = true;
                }
                // Redraws the whole list because any number of rows may have moved.
                adapter.notifyDataSetChanged();


                break;
            case R.id.day_yuqi:


                // Same sort and toggle as the day_genjin case, but keyed on overdue and using its
                // own flag is, so the row order left by one column's sort is the starting point
                // for the other.
                if (is) {
                    //外循环为排序的轮数
                    for (int i = 0; i < data.size() - 1; i++) {
                        //内循环为每轮比较的次数
                        for (int j = 0; j < data.size() - 1 - i; j++) {
                            if (data.get(j).getOverdue() > data.get(j + 1).getOverdue() && j != 0) {
                                //交换两数的位置
                                bean = data.get(j);
                                data.set(j, data.get(j + 1));
                                data.set(j + 1, bean);
                            }
                        }
                    }
                    is = false;
                } else {

                    //外循环为排序的轮数
                    for (int i = 0; i < data.size() - 1; i++) {

                        //内循环为每轮比较的次数
                        for (int j = 0; j < data.size() - 1 - i; j++) {
                            if (data.get(j).getOverdue() < data.get(j + 1).getOverdue() && j != 0) {

                                //交换两数的位置
                                bean = data.get(j);
                                data.set(j, data.get(j + 1));
                                data.set(j + 1, bean);
                            }
                        }
                    }
                    is = true;
                }
                adapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }
}

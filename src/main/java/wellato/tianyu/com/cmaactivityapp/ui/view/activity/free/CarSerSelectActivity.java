/*
 * Shows the series of one brand, passed in the intent, and returns the chosen one. initView builds
 * the list and adapter, and initData then loads the brand, preselected series and series list from
 * the intent, so initData relies on the adapter initView creates. A tap only remembers the series;
 * confirm returns brand and series with RESULT_OK. When back_jump is set, back returns RESULT_OK
 * with an empty intent, which the brand page reads as a null brand and closes itself.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.CarSerSelectAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarSeriesModel;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_f_carserselect)
public class CarSerSelectActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.carbrandselect_carms_back_iv)
    private ImageView carbrandselect_carms_back_iv;

    @ViewInject(R.id.carbrandselect_carms)
    private TextView carbrandselect_carms;

    @ViewInject(R.id.carbrandselect_carms_confirm_tv)
    private TextView carbrandselect_carms_confirm_tv;

    @ViewInject(R.id.f_carbrandselect_ulrv)
    private UltimateRecyclerView f_carbrandselect_ulrv;

    private CarSerSelectAdapter adapter;

    private ArrayList<CarSeriesModel> list_CarSeries;
    private CarBrandModel carBrandModel;
    private CarSeriesModel carSeriesModel;
    private boolean need_Back_Jump = false;//是否需要跳到最外层再关闭当前层级

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carbrandselect_carms_back_iv:
                if (need_Back_Jump) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.carbrandselect_carms_confirm_tv:
                // Confirm is refused while the chosen series name equals the empty string; any
                // other name, including a preselected one never tapped, is returned.
                if (carSeriesModel.getName().equals("")) {
                    Toast.makeText(this, "请选择一个车系", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("carBrandModel", carBrandModel);
                    intent.putExtra("carSeriesModel", carSeriesModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        f_carbrandselect_ulrv.setLayoutManager(new LinearLayoutManager(this));
        f_carbrandselect_ulrv.disableLoadmore();
        f_carbrandselect_ulrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);

        f_carbrandselect_ulrv.enableDefaultSwipeRefresh(false);
        f_carbrandselect_ulrv.setHasFixedSize(false);

        list_CarSeries = new ArrayList<>();
        adapter = new CarSerSelectAdapter(this, list_CarSeries);
        f_carbrandselect_ulrv.setAdapter(adapter);
        adapter.setOnItemClickListener(new CarSerSelectAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                // Indexes the field, which initData replaces with the intent's list and also gives
                // the adapter, so tap positions line up with the shown rows.
                carSeriesModel = list_CarSeries.get(position);
            }
        });
    }

    @Override
    protected void initData() {
        carBrandModel = new CarBrandModel();
        carSeriesModel = new CarSeriesModel();
        carBrandModel = (CarBrandModel) getIntent().getSerializableExtra("carBrandModel");
        carSeriesModel = (CarSeriesModel) getIntent().getSerializableExtra("carSeriesModel");
        need_Back_Jump = getIntent().getBooleanExtra("back_jump", false);//车型选择中点击了唯一车型再返回跳转
        list_CarSeries = (ArrayList<CarSeriesModel>) getIntent().getSerializableExtra("list_CarSeries");
        // A missing or empty list shows the empty view and is still passed to setList below.
        if (list_CarSeries == null || list_CarSeries.size() < 1) {
            f_carbrandselect_ulrv.showEmptyView();
        } else {
            f_carbrandselect_ulrv.hideEmptyView();
            boolean check_series = false;
            // Each row's check flag is reset, so only rows whose name equals the preselected
            // series end up checked.
            for (CarSeriesModel carSeriesModel : list_CarSeries) {
                if (carSeriesModel.getName().equals(this.carSeriesModel.getName()))//外部增加客户或编辑客户时，默认选择的车系信息
                {
                    carSeriesModel.setCheck(true);
                    check_series = true;
                } else {
                    carSeriesModel.setCheck(false);
                }
            }
            if (!check_series)//列表中没有默认车系，那么给个空默认数据
            {
                this.carSeriesModel = new CarSeriesModel();
            }
        }
        adapter.setList(list_CarSeries);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setEvent() {
        carbrandselect_carms_back_iv.setOnClickListener(this);
        carbrandselect_carms_confirm_tv.setOnClickListener(this);
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        // Returns true only after it has set the result and finished; without back_jump it returns
        // false.
        if (need_Back_Jump) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return false;
    }
}

/*
 * Shows a comparison table for the request passed in the intent. The serialized GetCompareData is
 * read in initView, and postData sends it with the current token. A successful response fills
 * models and calls setdataView, which builds a SmartTable with single, wrapped and grouped
 * columns, striped rows and a clickable mrTb column that opens TbsjActivity for that row's
 * activity id. A loading overlay with an animated image is shown before the request, and every
 * callback path stops the animation and hides the overlay again.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.ResultOfListOfCompareDataModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.GetCompareData;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dbbg)
public class DbbgActivity extends BaseActivity {

    @ViewInject(R.id.back_iv)
    ImageView back_iv;//back

    @ViewInject(R.id.daigen_tv)
    TextView daigen_tv;

    @ViewInject(R.id.table)
    SmartTable table;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    /**
     * Rows behind the table, set only from a successful response. The mrTb click handler indexes
     * this same list by row, so it must stay the list that was handed to TableData.
     */
    private List<ResultOfListOfCompareDataModel.DataBean> models;
    /**
     * Request read from the "model" extra and posted as-is. It must be set before postData runs.
     */
    private GetCompareData model;

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Throws if the intent carries no extras. The "model" extra must hold a serializable
        // GetCompareData.
        model = (GetCompareData) getIntent().getExtras().getSerializable("model");
    }

    @Override
    protected void initData() {
        postData();
    }

    @Event(value = {R.id.back_iv})
    private void onClick(View view) {
        finish();
    }


    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }


    private void postData() {
        // The overlay is shown before the request. The cast below requires loading_iv's drawable
        // to implement Animatable, or it throws ClassCastException.
        loading_v.setVisibility(View.VISIBLE);
        ((Animatable) loading_iv.getDrawable()).start();
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_GetCompareData(ContextData.getToken(),model), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                // This local shadows the request field and holds the parsed response.
                final ResultOfListOfCompareDataModel model = JsonParser.getJSONObject(result, ResultOfListOfCompareDataModel.class);
                if (model.isIsSuccess()) {
                    // A null data list becomes an empty list, so setdataView builds a table with
                    // no rows instead of receiving null.
                    if (model.getData() != null) {
                        models = model.getData();
                    } else {
                        models = new ArrayList<>();
                    }
                    // The table is built before the overlay is hidden, so the overlay covers the
                    // build.
                    setdataView();
                    ((Animatable) loading_iv.getDrawable()).stop();
                    loading_v.setVisibility(View.GONE);
                } else {
                    ToastUtils.ShowToast(DbbgActivity.this, model.getMsg());
                    ((Animatable) loading_iv.getDrawable()).stop();
                    loading_v.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ((Animatable) loading_iv.getDrawable()).stop();
                loading_v.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ((Animatable) loading_iv.getDrawable()).stop();
                loading_v.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                ((Animatable) loading_iv.getDrawable()).stop();
                loading_v.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Builds every column, groups some of them under shared headers, binds the table to models and
     * applies the fonts, padding and cell colors. It is called only after models has been set.
     */
    public void setdataView() {
        Column<String> name = new Column<>("活动名称", "Name");
        //列内容样式
        IFormat<Integer> formatter = new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer == 0) {
                    return "--";
                } else {
                    return integer + "%";
                }

            }
        };
        // Used by the count columns. A value of 0 shows "--" and any other value is shown as a
        // plain number, so 12 shows as "12".
        IFormat<Integer> formatter1 = new IFormat<Integer>() {
            @Override
            public String format(Integer integer) {
                if (integer == 0) {
                    return "--";
                } else {
                    return integer + "";
                }

            }
        };
        // The second argument names the DataBean field that the column reads its value from.
        Column<Integer> OrderTarget = new Column<>("订单目标", "OrderTarget", formatter1);
        Column<Integer> EmpTarget = new Column<>("邀约到店目标", "EmpTarget", formatter1);
        Column<Integer> OrderRate = new Column<>("订单目标/邀约到店目标", "OrderRate", formatter);
        Column<Integer> ComeStoreRate = new Column<>("累计到店/邀约到店目标", "ComeStoreRate", formatter);
        Column<Integer> NowCusOkNum = new Column<>("邀约数", "NowCusOkNum", formatter1);
        Column<Integer> NowComeStoreNum = new Column<>("到店数", "NowComeStoreNum", formatter1);
        Column<Integer> NowOrderNum = new Column<>("新增订单", "NowOrderNum", formatter1);
        Column<Integer> NowGiveCarNum = new Column<>("新增交车", "NowGiveCarNum", formatter1);
        Column<Integer> AllCusOkNum = new Column<>("邀约数", "AllCusOkNum", formatter1);
        Column<Integer> AllComeStoreNum = new Column<>("到店数", "AllComeStoreNum", formatter1);
        Column<Integer> AllOrderNum = new Column<>("订单", "AllOrderNum", formatter1);
        Column<Integer> AllGiveCarNum = new Column<>("交车", "AllGiveCarNum", formatter1);
        // Each rate column is wrapped alone under an extra parent header. The Now* and All*
        // columns below are grouped four at a time under shared headers.
        Column<String> OrderRate1 = new Column<>("转换率", OrderRate);
        Column<String> ComeStoreRate1 = new Column<>("进度", ComeStoreRate);
        Column<String> group1 = new Column<>("今日", NowCusOkNum, NowComeStoreNum, NowOrderNum, NowGiveCarNum);
        Column<String> group2 = new Column<>("累计", AllCusOkNum, AllComeStoreNum, AllOrderNum, AllGiveCarNum);
        Column<String> mrTb = new Column<>("每日提报", "mrTb");
        // The title is empty and later hidden. The order of the column arguments is the
        // left-to-right order on screen.
        TableData<ResultOfListOfCompareDataModel.DataBean> tableData = new TableData<>("", models, name, OrderTarget, EmpTarget, OrderRate1, ComeStoreRate1, group1, group2, mrTb);

        mrTb.setOnColumnItemClickListener(new OnColumnItemClickListener<String>() {
            @Override
            public void onClick(Column<String> column, String value, String s, final int j) {
                Intent intent = new Intent(DbbgActivity.this, TbsjActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",models.get(j).getActivityId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        FontStyle fontStyle = new FontStyle();
        fontStyle.setTextSpSize(DbbgActivity.this, 12);
        fontStyle.setTextColor(Color.parseColor("#333333"));
        table.getConfig().setMinTableWidth(178);
        table.getConfig().setColumnTitleVerticalPadding(19);
        table.getConfig().setVerticalPadding(29);
        // Row and column sequence numbers and the table title are hidden. Column headers stay
        // pinned.
        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        table.getConfig().setShowTableTitle(false);
        table.getConfig().setFixedTitle(true);
        table.setTableData(tableData);

        BaseCellBackgroundFormat<CellInfo> cellBgFormat = new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                // Stripes every other row: row 1 gives (1+1)%2 == 0 and gets #f5f5f5, while rows 0
                // and 2 fall through to 0.
                if ((cellInfo.row + 1) % 2 == 0) {
                    return Color.parseColor("#f5f5f5");
                }
                return 0;
            }

            @Override
            public int getTextColor(CellInfo cellInfo) {
                // Only cells of the mrTb column, which carries the click listener, get the blue
                // text color. All other cells return 0.
                if (cellInfo.column.getFieldName().equals("mrTb")) {
                    return ContextCompat.getColor(DbbgActivity.this, R.color.app_blue1);
                }

                return 0;
            }

        };
        BaseCellBackgroundFormat<Column> cellBgFormat1 = new BaseCellBackgroundFormat<Column>() {
            @Override
            public int getBackGroundColor(Column column) {
                return Color.parseColor("#f5f5f5");
            }

            @Override
            public int getTextColor(Column column) {
                return ContextCompat.getColor(DbbgActivity.this, R.color.app_blue1);
            }


        };
        table.getConfig().setContentCellBackgroundFormat(cellBgFormat);

        // The header background uses the same #f5f5f5 as the striped rows. Content and header text
        // share one 12sp #333333 style.
        table.getConfig().setColumnTitleBackground(new BaseBackgroundFormat(Color.parseColor("#f5f5f5")));
        table.getConfig().setContentStyle(new FontStyle(this, 12, Color.parseColor("#333333")));
        table.getConfig().setColumnTitleStyle(new FontStyle(this, 12, Color.parseColor("#333333")));
    }

}

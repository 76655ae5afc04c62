/*
 * Shows a two-pane picker in which the left list holds car brands loaded from the server and the
 * right list holds the series of the checked brand, and returns the chosen pair to the caller.
 * initData reads any earlier choice from the launching intent, starts the brand request and wires
 * both lists. The request callback then checks the matching brand (or the first one), builds a
 * name-to-series map and calls setDataToView to fill the right list. Both adapters draw straight
 * from list_left and list_right, so every change to those lists or their check flags must be
 * followed by notifyDataSetChanged.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarBrandModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.CarSeriesModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfIEnumerableOfCarBrandModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//车型车系选择
@ContentView(R.layout.activity_eventoffer_carmsselect) //通过注入解析view
public class EventOfferCarMCarSSelectActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.ll_first) LinearLayout llFirst;

    @ViewInject(R.id.tv_eventoffer_carms) TextView tvEventofferCarms;

    @ViewInject(R.id.tv_eventoffer_carms_back) ImageView tvEventofferCarmsBack;

    @ViewInject(R.id.tv_eventoffer_carms_confirm) TextView tvEventofferCarmsConfirm;

    @ViewInject(R.id.lv_left) ListView lvCarbrand;
    @ViewInject(R.id.lv_right) ListView lvCarseries;

    private LeftAdapter adapterleft;
    private RightAdapter adapterright;

    private ArrayList<CarBrandModel> list_left;//汽车品牌
    private ArrayList<CarSeriesModel> list_right;//汽车车系

    /**
     * Maps each brand name to that brand's series list; filled in the load callback and read only
     * by setDataToView. If two brands share a name, the later one overwrites the earlier.
     */
    private Map<String, List<CarSeriesModel>> map_chexin;

    /**
     * The current selection. initData replaces both with the intent extras, so either may be null
     * until the brand list loads or the user taps a row.
     */
    private CarBrandModel carBrandModel = null;
    private CarSeriesModel carSeriesModel = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_eventoffer_carms_back:
                EventOfferCarMCarSSelectActivity.this.finish();
                break;
            case R.id.tv_eventoffer_carms_confirm:
                //确定：把选中的品牌和车系带回上一个界面
                if (carBrandModel==null){
                  break;
                }
                Intent intent = new Intent();
                intent.putExtra("carBrandModel", carBrandModel);
                // The series can still be null here, for example after switching brands without
                // tapping a series, or for a brand with no series; the caller then receives a null
                // extra.
                intent.putExtra("carSeriesModel", carSeriesModel);
                setResult(RESULT_OK, intent);
                EventOfferCarMCarSSelectActivity.this.finish();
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
        // Starts the loading animation; if loading_iv or its drawable is null, the
        // NullPointerException is swallowed so the screen still opens.
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) loading_iv.getDrawable();
            animationDrawable.start();
        } catch (NullPointerException e) {
        }
        tvEventofferCarmsBack.setOnClickListener(this);
        tvEventofferCarmsConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // These fresh objects are overwritten two lines below by the intent extras, which are null
        // when the caller passed none.
        carBrandModel = new CarBrandModel();
        carSeriesModel = new CarSeriesModel();
        list_left = new ArrayList<>();
        list_right = new ArrayList<>();
        map_chexin = new HashMap<>();
        carBrandModel = (CarBrandModel) getIntent().getSerializableExtra("carBrandModel");
        carSeriesModel = (CarSeriesModel) getIntent().getSerializableExtra("carSeriesModel");
        // The result arrives later through a callback that calls setDataToView and both adapters'
        // notifyDataSetChanged, so the adapters created just below must exist by then.
        getBaseData();
        adapterleft = new LeftAdapter();
        adapterright = new RightAdapter();
        lvCarbrand.setAdapter(adapterleft);
        lvCarseries.setAdapter(adapterright);
        lvCarbrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击左边的listview
                for (CarBrandModel car :
                        list_left) {
                    car.setCheck(false);
                }
                list_left.get(position).setCheck(true);
                adapterleft.notifyDataSetChanged();
                carBrandModel = list_left.get(position);
                //拿到车系信息
                list_right.clear();
                // The right list is refilled from the tapped brand's own series objects, not from
                // map_chexin. Flags reset below therefore change the brand's models too.
                if (list_left.get(position).getCarSeriesList()!=null&&
                        list_left.get(position).getCarSeriesList().size()>0) {
                    list_right.addAll(list_left.get(position).getCarSeriesList());
                    for (CarSeriesModel carser :
                            list_right) {
                        carser.setCheck(false);
                    }
                    // Both branches drop the series choice, so changing brand always requires a
                    // fresh series tap.
                    carSeriesModel = null;
                    adapterright.notifyDataSetChanged();
                }else {
                    carSeriesModel=null;
                    adapterright.notifyDataSetChanged();
                }

            }
        });
        lvCarseries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击右边的listview
                for (CarSeriesModel carser :
                        list_right) {
                    carser.setCheck(false);
                }
                list_right.get(position).setCheck(true);
                adapterright.notifyDataSetChanged();
                carSeriesModel = list_right.get(position);
            }
        });
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * Item ids are simply positions. Rows are recycled, and the holder is kept in the view tag.
     */
    public class LeftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_left.size();
        }

        @Override
        public CarBrandModel getItem(int position) {
            return list_left.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 显示的汽车品牌
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_carser_edit, null);
                convertView.setTag(new CarModelViewHolder(convertView));
            }
            CarModelViewHolder carserViewHolder = (CarModelViewHolder) convertView.getTag();
            CarBrandModel carser = list_left.get(position);
            carserViewHolder.checkBox.setText(carser.getName());
            // The checked state is set in both branches because a recycled row keeps the state of
            // the item it showed before.
            if (carser.isCheck()) {
                carserViewHolder.checkBox.setChecked(true);
            } else {
                carserViewHolder.checkBox.setChecked(false);

            }
            return convertView;
        }

        class CarModelViewHolder {
            CheckBox checkBox;

            public CarModelViewHolder(View v) {
                checkBox = v.findViewById(R.id.item_carser_cb);

            }
        }
    }

    /**
     * Mirrors LeftAdapter over list_right, using its own row layout and checkbox id.
     */
    public class RightAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list_right.size();
        }

        @Override
        public CarSeriesModel getItem(int position) {
            return list_right.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 显示的汽车车系
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_carmodel_edit, null);
                convertView.setTag(new CarSerViewHolder(convertView));
            }
            CarSerViewHolder carserViewHolder = (CarSerViewHolder) convertView.getTag();
            CarSeriesModel carser = list_right.get(position);
            carserViewHolder.checkBox.setText(carser.getName());
            if (carser.isCheck()) {
                carserViewHolder.checkBox.setChecked(true);
            } else {
                carserViewHolder.checkBox.setChecked(false);
            }
            return convertView;
        }

        class CarSerViewHolder {
            CheckBox checkBox;

            public CarSerViewHolder(View v) {
                checkBox = v.findViewById(R.id.item_carmodel_cb);
            }
        }
    }

    /**
     * Called only after a successful load, when carBrandModel is non-null. It looks up series by
     * brand name and checks the one whose name matches the incoming series. Example: incoming
     * brand A with series X, and map A→[X, Y]: the right list shows X and Y, with X checked.
     */
    private void setDataToView() {
        List<CarSeriesModel> serList = map_chexin.get(carBrandModel.getName());
        if (serList != null) {
            list_right.addAll(serList);
        }
        for (CarSeriesModel car :
                list_right) {
            if (carSeriesModel != null && carSeriesModel.getName().equals(car.getName())) {
                car.setCheck(true);
            }
        }
        adapterleft.notifyDataSetChanged();
        adapterright.notifyDataSetChanged();
    }

    /**
     * Loads the brand list with the session token. Each brand carries its own series list, so no
     * second request is needed.
     */
    private void getBaseData() {
        HttpLoadUtils.HttpGetLoad(true,
                EventOfferCarMCarSSelectActivity.this, XhttpRequstParamsUtils.
                        get_getcarbrandlist(ContextData.getToken()),
                new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("getcarbrandlist", result);
                        ResultOfIEnumerableOfCarBrandModel ent = JsonParser.getJSONObject(result,
                                ResultOfIEnumerableOfCarBrandModel.class);
                        Log.d("getcarbrandlist", ent.toString());
                        if (ent.isSuccess()) {
                            list_left.clear();
                            // Both lists are cleared first so a repeated load does not append
                            // duplicates.
                            list_right.clear();
                            list_left.addAll(ent.getData());
                            // An empty brand list closes the screen without setting any result.
                            if (list_left.size()<1){
                                EventOfferCarMCarSSelectActivity.this.finish();
                                return;
                            }
                            boolean ischecked = false;
                            for (CarBrandModel carner : list_left) {
                                // Matches by name only. When a match is found, carBrandModel stays
                                // the instance passed in rather than the list item, which is what
                                // confirm returns if the user taps nothing.
                                if (carBrandModel != null && carBrandModel.getName().equals(carner.getName())) {
                                    carner.setCheck(true);
                                    ischecked = true;
                                }

                                map_chexin.put(carner.getName(),
                                        carner.getCarSeriesList());
                            }
                            // With no match, the first brand becomes the selection; the incoming
                            // series is still compared by name in setDataToView, so it is checked
                            // only if that brand has a series of the same name.
                            if (ischecked == false && list_left.size() > 0) {
                                carBrandModel = list_left.get(0);
                                list_left.get(0).setCheck(true);
                            }

                            setDataToView();
                        }else {
                            // On a server-reported failure the lists are left untouched and only
                            // the message is shown.
                            ToastUtils.ShowToast(EventOfferCarMCarSSelectActivity.this.getApplicationContext(),
                                    ent.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network errors and cancellations are only logged; the lists stay as they
                        // were.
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
}

/*
 * Fills a ListView with BaseSettingModel names and shows a marker on the entry whose ID equals the
 * one passed in as the old selection. Views are recycled through a holder kept in the view's tag.
 * The list and the old selection are fixed at construction, so a change needs a new adapter.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.BaseSettingModel;

import java.util.List;

public class BaseInfoListAdapter  extends BaseAdapter {
    private List<BaseSettingModel> settingModelList;
    private Context context;
    /**
     * The previously chosen setting; it may be null, and then no row shows the marker.
     */
    private BaseSettingModel baseSettingModel_old;

    public BaseInfoListAdapter(Context context, List<BaseSettingModel> settingModelList, BaseSettingModel baseSettingModel_old) {
        this.settingModelList = settingModelList;
        this.context = context;
        this.baseSettingModel_old = baseSettingModel_old;
    }

    @Override
    public int getCount() {
        return settingModelList.size();
    }

    @Override
    public BaseSettingModel getItem(int i) {
        return settingModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view==null){
            // Inflating with a null parent drops the root's layout params from the XML. The holder
            // is stored in the tag so recycled rows skip the findViewById lookups.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_baseset_list,null);
            view.setTag(new CommonListViewHodle(view));
        }
        CommonListViewHodle hodle = (CommonListViewHodle) view.getTag();
        BaseSettingModel baseSettingModel = settingModelList.get(i);
        hodle.tv_name.setText(baseSettingModel.getName());
        // Every path sets the marker's visibility, so a recycled row never keeps the marker from
        // the row it showed before.
        if(baseSettingModel_old!=null){
            if(baseSettingModel_old.getID()==baseSettingModel.getID()){
                hodle.iv_enter.setVisibility(View.VISIBLE);
            }else{
                hodle.iv_enter.setVisibility(View.GONE);

            }
        }else{
            hodle.iv_enter.setVisibility(View.GONE);
        }
        return view;
    }

    class CommonListViewHodle {
        ImageView iv_enter;
        TextView tv_name;
        public CommonListViewHodle(View view) {
            tv_name = view.findViewById(R.id.item_baseset_name);
            iv_enter = view.findViewById(R.id.item_baseset_enter);
        }
    }
}

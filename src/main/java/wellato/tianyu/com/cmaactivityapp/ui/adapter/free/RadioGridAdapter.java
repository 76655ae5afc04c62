/*
 * Shows a grid of single-choice radio buttons, each bound to a StringBoolModel whose boolean is
 * the checked flag and whose string is the label. The selection lives in the models, not the
 * views. A click clears every flag, sets the clicked one, redraws, and reports the position and
 * label to OnItemSelect.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.StringBoolModel;

import java.util.ArrayList;
import java.util.List;

public class RadioGridAdapter extends BaseAdapter {
    private List<RadioButton> rdlist = new ArrayList<>();
    private LayoutInflater mInflater = null;
    private Context mContext;
    /**
     * The caller's list, changed in place on each click, so the caller can read the current
     * selection from it.
     */
    private List<StringBoolModel> mDatas;
    private OnItemSelect onItemSelect;
    public RadioGridAdapter(Context context, List<StringBoolModel> list) {
        this.mContext = context;
        this.mDatas = list;
        this.mInflater = LayoutInflater.from(context);
    }
    public void setOnItemSelect(OnItemSelect onItemSelect) {
        this.onItemSelect = onItemSelect;
    }
    @Override
    public int getCount() {
        return mDatas.size();
    }
    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final RadioGridAdapter.ViewHolder holder;
        // Reuses convertView and its tagged holder, so each recycled row needs only one view
        // lookup.
        if (convertView == null) {
            holder = new RadioGridAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.customermanager_popwindow_item, viewGroup, false);
            holder.radioButton =  convertView.findViewById(R.id.item_radio_gridView_radioButton);
            convertView.setTag(holder); //绑定ViewHolder对象
        } else {
            holder = (RadioGridAdapter.ViewHolder) convertView.getTag();//取出ViewHolder对象
        }
        // Checked state and text color are applied from the model on every call, since a reused
        // view still carries the previous item's state.
        if (mDatas.get(i).isB()) {
            holder.radioButton.setChecked(true);
            holder.radioButton.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.radioButton.setChecked(false);
            holder.radioButton.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
        }
        holder.radioButton.setText(mDatas.get(i).getS());
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags first keeps at most one item selected.
                for (int index = 0;index < mDatas.size();index++){
                    mDatas.get(index).setB(false);
                }
                //设置改变状态
                mDatas.get(i).setB(!mDatas.get(i).isB());
                notifyDataSetChanged();
                // setOnItemSelect must be called before any click, because the listener is called
                // here with no null check.
                onItemSelect.OnItemClick(i,mDatas.get(i).getS());
            }
        });
        return convertView;
    }
    class ViewHolder {
        private RadioButton radioButton;
    }
    public interface OnItemSelect {
        void OnItemClick(int position, String string);
    }
}

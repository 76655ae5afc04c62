/*
 * Binds a list of ActivityEmpModel entries to rows that show name and phone, plus a check icon
 * whose visibility depends on the edit flag given at construction. Each row view is inflated once,
 * keeps its ViewHolder in its tag and is reused for later positions, so every bind must reset
 * every view it touches. setList only swaps the list reference, and the rows show the new data the
 * next time the adapter is asked to redraw.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityEmpModel;

import java.util.List;

public class RecentAddEmpAdapter extends BaseAdapter {

    private  CustomermanagerULRVAdapter.OnCheckStateChangeListener onCheckStateChangeListener;

    public void setOnCheckStateChangeListener(CustomermanagerULRVAdapter.OnCheckStateChangeListener onCheckStateChangeListener) {
        this.onCheckStateChangeListener = onCheckStateChangeListener;
    }

    private BaseActivity activity;
    private List<ActivityEmpModel> list;
    /**
     * Fixed by the constructor; when false, every row hides the check icon.
     */
    private boolean isEdit = false;

    public RecentAddEmpAdapter(BaseActivity activity, List<ActivityEmpModel> list,boolean isedit) {
        this.activity = activity;
        this.list = list;
        this.isEdit = isedit;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger the refresh.
     */
    public void setList(List<ActivityEmpModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null from construction on, or this throws.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customerlabel_check_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        ActivityEmpModel model = list.get(position);

        holder.tv_name.setText(model.getName());
        holder.tv_phone.setText(model.getPhone());
        if (isEdit){
            holder.iv_check.setVisibility(View.VISIBLE);
            // The icon follows the model's isCheck flag; both branches set an image so a reused
            // row never keeps the previous row's state.
            if (model.isCheck()){
                holder.iv_check.setImageResource(R.mipmap.fuxuanqueren);
            }else {
                holder.iv_check.setImageResource(R.mipmap.quan);
            }
        }else {
            // GONE also frees the icon's space, so the row lays out as if it had no icon.
            holder.iv_check.setVisibility(View.GONE);
        }
        // The row layout's right-hand text is hidden on every bind in this list.
        holder.item_listemp_right_tv.setVisibility(View.GONE);

        return convertView;
    }


    class ViewHolder {
        TextView tv_name, tv_phone,item_listemp_right_tv;
        ImageView iv_check;

        public ViewHolder(View view) {
            tv_name = view.findViewById(R.id.item_customerlabel_check_name);
            tv_phone = view.findViewById(R.id.item_customerlabel_check_carser);
            iv_check = view.findViewById(R.id.item_customerlabel_check_ivcheck);
            item_listemp_right_tv = view.findViewById(R.id.item_listemp_right_tv);
        }
    }
    /**
     * Callback contract for a count passed as a string and a select-all flag; the listener field
     * above uses the same-named interface of CustomermanagerULRVAdapter.
     */
    public interface OnCheckStateChangeListener {

        void getNumber(String number);
        void isSelectAll(boolean flag);//是否全选
    }
}

/*
 * Shows EmployeeModel rows with name, phone, the count already assigned and a check image chosen
 * from each model's isChecked flag. The activity and list come from the constructor, and getList
 * hands back the same list object the rows are drawn from, so flags changed on it appear at the
 * next redraw. Row views are reused through a ViewHolder kept in the tag.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SetEmpForAllCusActivity;

import java.util.List;

public class SetEmpforAllCusAvrAdapter extends BaseAdapter {

    private SetEmpForAllCusActivity activity;
    private List<EmployeeModel> list;

    public List<EmployeeModel> getList() {
        return list;
    }

    public SetEmpforAllCusAvrAdapter(SetEmpForAllCusActivity activity, List<EmployeeModel> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setList(List<EmployeeModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f_setempforallcus_average, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        EmployeeModel model = list.get(position);
        holder.tv_name.setText(model.getName());
        // Label text followed by the count; for example, a cusNum of 3 shows "已分配：3".
        holder.tv_num.setText("已分配：" + model.getCusNum());
        holder.phone.setText(model.getPhone());
        // Set visible on every bind so a reused row always shows the phone.
        holder.phone.setVisibility(View.VISIBLE);
        // Both branches set an image, so a recycled view never keeps another row's check state.
        if (model.isChecked()){
            holder.iv_check.setImageResource(R.mipmap.fuxuanqueren);
        }else {
            holder.iv_check.setImageResource(R.mipmap.fuxuanhuise);
        }
        return convertView;
    }


    class ViewHolder {
        private RelativeLayout item_f_setempforallcus_average_all_rl;
        private TextView tv_name;
        private TextView tv_num;
        private ImageView iv_check;
        private TextView phone;
        /**
         * Each id is looked up once per inflated row; later binds reuse these references.
         */
        public ViewHolder(View view) {
            this.item_f_setempforallcus_average_all_rl = view.findViewById(R.id.item_f_setempforallcus_average_all_rl);
            this.tv_name = view.findViewById(R.id.item_f_setempforallcus_average_all_tv0);
            this.tv_num = view.findViewById(R.id.item_f_setempforallcus_average_all_tv1);
            this.iv_check = view.findViewById(R.id.item_f_setempforallcus_average_all_iv);
            phone = view.findViewById(R.id.phone);
        }
    }

}

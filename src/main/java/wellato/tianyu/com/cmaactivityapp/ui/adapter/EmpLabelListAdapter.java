/*
 * Backs a list of EmpLabelModel labels. Each row shows the label name, its customer count in
 * parentheses and the customers' names joined into one line. getView reuses convertView when the
 * list supplies one and keeps the looked-up TextViews in a holder stored as the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.EmpLabelModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.LabelCustomerModel;

import java.util.List;

/**
 *  标签Adapter
 */

public class EmpLabelListAdapter extends BaseAdapter {

    private List<EmpLabelModel> empLabelModels;
    private Context context;

    public EmpLabelListAdapter(Context context, List<EmpLabelModel> empLabelModels) {
        this.empLabelModels =empLabelModels;
        this.context = context;
    }

    @Override
    public int getCount() {
        return empLabelModels.size();
    }

    @Override
    public EmpLabelModel getItem(int position) {
        return empLabelModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow list order rather than the labels.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_emplabel_list, null);
            // This tag is the holder read back below; a recycled view reaches that read with its
            // tag already set.
            convertView.setTag(new RankListViewHodle(convertView));
        }
        RankListViewHodle hodle = (RankListViewHodle) convertView.getTag();
        EmpLabelModel model = empLabelModels.get(position);
        hodle.tv_name.setText(model.getName());
        // A label with three customers shows "(3)", and one with none shows "(0)".
        hodle.tv_num.setText("("+String.valueOf(model.getCustomers().size())+")");
        //拼接字符串
        StringBuffer buffer = new StringBuffer();
        // Every name except the last gets ",  " appended, so customers A, B, C give "A,  B,  C",
        // and an empty customer list leaves the text empty.
        for (int i = 0; i < model.getCustomers().size(); i++) {
            // Each entry is cast, so every element of getCustomers() must be a LabelCustomerModel,
            // or the cast throws ClassCastException.
            LabelCustomerModel cModel = (LabelCustomerModel) model.getCustomers().get(i);
            if (i ==model.getCustomers().size()-1){
                buffer.append(cModel.getName());
            }else {
                buffer.append(cModel.getName()+",  ");
            }
        }
        hodle.tv_cstmoers.setText(buffer);
        return convertView;
    }


    class RankListViewHodle  {

        TextView tv_name, tv_num, tv_cstmoers;

        public RankListViewHodle(View itemView) {
            tv_name = itemView.findViewById(R.id.item_emplabel_name);
            tv_num = itemView.findViewById(R.id.item_emplabel_num);
            tv_cstmoers = itemView.findViewById(R.id.item_emplabel_customers);
        }
    }
}

/*
 * Supplies tags for a flow layout from a list of EmpLabelModel, each tag drawn as an inflated
 * TextView that shows the label's name. When the layout reports a selection change, the base
 * TagAdapter handling runs first, and the change is then passed on to an optional CallBack
 * registered through setOnSelectCallBack.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.EmpLabelModel;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 *  标签选择器
 *
 */


public class CheckTagAdapter extends TagAdapter<EmpLabelModel> {

    private List<EmpLabelModel> datas;
    private CallBack callBack;
    public CheckTagAdapter(List<EmpLabelModel> datas) {
        super(datas);
        this.datas = datas;
    }


    @Override
    public View getView(FlowLayout parent, int position, EmpLabelModel model) {
        TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.flowlayout_tv, parent, false);
        textView.setText(model.getName());
        return textView;
    }

    @Override
    public void onSelected(int position, View view) {
        // The base handling always runs; the callback fires only when one has been registered, so
        // selection still works with no listener set.
        super.onSelected(position, view);
        if (callBack!=null)
            callBack.onSelected(position,view);

    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        if (callBack!=null)
            callBack.unSelected(position,view);
    }

    /**
     * Replaces any earlier callback; passing null stops the forwarding.
     */
    public void setOnSelectCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the position and view of each tag the layout selects or deselects.
     */
    public interface CallBack{

        void onSelected(final int position, View view);

        void unSelected(final int position, View view);

    }
}

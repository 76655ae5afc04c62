/*
 * Backs a ListView of employees. Each row shows a masked name, a phone number, and either an add
 * button or an added label, depending on whether the employee is already in the activity. Tapping
 * add posts a join request for that one employee to the activity whose code comes from the model
 * set by setModel. A successful reply flags the employee and redraws the list. Network errors and
 * cancellations are only reported to the Bugly crash reporter.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestJoinActivityModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class AddEmpAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<EmployeeModel> list;
    /**
     * Starts as a fresh ActivityBaseModel, so the join request carries whatever code that model
     * holds until setModel supplies the real activity.
     */
    private ActivityBaseModel activityBaseModel;

    public AddEmpAdapter(BaseActivity activity, List<EmployeeModel> list) {
        this.activity = activity;
        this.list = list;
        activityBaseModel = new ActivityBaseModel();
    }

    public void setModel(ActivityBaseModel activityBaseModel) {
        this.activityBaseModel = activityBaseModel;
    }

    public void setList(List<EmployeeModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Rows are recycled. A new view gets its ViewHolder as a tag, and a reused view hands back
        // the stored holder, so the findViewById lookups run once per view.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f_addemp, null);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder vh = (ViewHolder) view.getTag();
        final EmployeeModel model = list.get(position);
        try {
            // Masks the name by replacing its first character with '*', so 'Wang' becomes '*ang'.
            // An empty name makes substring throw, and the catch shows '*' followed by the whole
            // name, which for an empty name is just '*'.
            vh.tv_name.setText("*" + model.getName().substring(1, model.getName().length()));
        } catch (Exception e) {
            vh.tv_name.setText("*" + model.getName());
        }

        vh.tv_phone.setText(model.getPhone());
        // Exactly one of the add button and the added label is visible.
        if (model.isInActivity()) {
            vh.tv_add.setVisibility(View.GONE);
            vh.tv_added.setVisibility(View.VISIBLE);
        } else {
            vh.tv_add.setVisibility(View.VISIBLE);
            vh.tv_added.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled button always acts on the
        // employee now shown in its row.
        vh.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request always carries a single user id, the tapped employee's, plus the
                // current activity code.
                RequestJoinActivityModel requestJoinActivityModel = new RequestJoinActivityModel();
                ArrayList<String> userIDs = new ArrayList<>();
                userIDs.add(model.getId());
                requestJoinActivityModel.setUserIDs(userIDs);
                requestJoinActivityModel.setCode(activityBaseModel.getCode());
                // Posts with the stored token. The reply is parsed as a Return, whose success flag
                // picks between updating the rows and toasting its message.
                HttpLoadUtils.HttpPostLoad(activity, XhttpRequstParamsUtils.post_getactivityemp_join(ContextData.getToken(), requestJoinActivityModel), new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Return re = JsonParser.getJSONObject(result, Return.class);
                        if (re.isSuccess()) {
                            ToastUtils.ShowToast(activity, "添加成功");
                            // Marks this row's employee and any entry with the same id in the
                            // current list, then redraws so the row switches to the "added" label.
                            model.setInActivity(true);
                            for (EmployeeModel item : list) {
                                if (item.getId() != null && item.getId().equals(model.getId())) {
                                    item.setInActivity(true);
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.ShowToast(activity.getApplicationContext(), re.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Failures give no on-screen feedback. The exception is only posted to the
                        // crash reporter, and the row keeps showing the add button.
                        CrashReport.postCatchedException(ex);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        CrashReport.postCatchedException(cex);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

        return view;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_add;
        TextView tv_added;//已添加

        public ViewHolder(View view) {
            tv_name = view.findViewById(R.id.item_f_addemp_name_tv);
            tv_phone = view.findViewById(R.id.item_f_addemp_phone_tv);
            tv_add = view.findViewById(R.id.item_f_addemp_add_tv);
            tv_added = view.findViewById(R.id.item_f_addemp_added_tv);
        }
    }
}

/*
 * Renders an activity's employees in a ListView and turns a per-row action button into
 * role-specific operations. getView fills name and phone, shows a check icon when isEdit is set,
 * and in manager-edit mode shows role, permission summary and action text for the employee's
 * EmpRole. A tap on the action button follows that role: an admin opens AdminActivity, a super
 * admin opens AdddInvitationListActivity for a result, and anyone else is made admin through
 * setManager. setManager may first show a confirmation dialog, unless a saved preference says to
 * skip it. The caller must pass a ListEmpActivity, because a successful setManager casts to it and
 * reloads the list. activityBaseModel and adminCount, set through setters, shape both the
 * rendering and the click paths.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpRole;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AdddInvitationListActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.AdminActivity;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.ListEmpActivity;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.DialoUts;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ScreenUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.List;

import org.xutils.common.Callback;

public class ListEmpAdapter extends BaseAdapter {

    /**
     * Used for resources, starting screens and dialogs. After a successful setManager it is cast
     * to ListEmpActivity.
     */
    private BaseActivity activity;
    private List<EmployeeModel> list;
    /**
     * Fixed at construction; when true every row shows a check icon reflecting
     * EmployeeModel.isChecked.
     */
    private boolean isEdit = false;
    private boolean isEditManager = false;//是否编辑管理员
    private CustomermanagerULRVAdapter.OnCheckStateChangeListener onCheckStateChangeListener;
    private ActivityBaseModel activityBaseModel;
    /**
     * Number of admins, supplied with setList. Below 1, the super admin's transfer action is
     * hidden and its tap only shows a toast.
     */
    private int adminCount;
    /**
     * Only the value 101 changes rendering here, by making the activation label visible.
     */
    private int type;

    public void setActivityBaseModel(ActivityBaseModel activityBaseModel) {
        this.activityBaseModel = activityBaseModel;
    }

    public void setEditManager(boolean editManager) {
        isEditManager = editManager;
    }

    public void setOnCheckStateChangeListener(CustomermanagerULRVAdapter.OnCheckStateChangeListener onCheckStateChangeListener) {
        this.onCheckStateChangeListener = onCheckStateChangeListener;
    }

    /**
     * Replaces the data and admin count without notifying the ListView. Callers need
     * notifyDataSetChanged for the rows to redraw.
     */
    public void setList(List<EmployeeModel> list, int adminCount) {
        this.list = list;
        this.adminCount = adminCount;
    }

    public ListEmpAdapter(BaseActivity activity, List<EmployeeModel> list, boolean isEdit, int type) {
        this.activity = activity;
        this.list = list;
        this.isEdit = isEdit;
        this.type = type;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is inflated and tagged with a new holder only when there is nothing to recycle.
        // Reused views already carry their holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customerlabel_check_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        final EmployeeModel model = list.get(position);
        holder.tv_name.setText(model.getName());
        // The padding between the name and its compound drawable is 6dp, converted to pixels for
        // this screen.
        holder.tv_name.setCompoundDrawablePadding(ScreenUtils.dip2px(activity, 6));
        holder.tv_phone.setText(model.getPhone());
        if (isEdit) {
            holder.iv_check.setVisibility(View.VISIBLE);
            if (model.isChecked()) {
                holder.iv_check.setImageResource(R.mipmap.fuxuanqueren);
            } else {
                holder.iv_check.setImageResource(R.mipmap.quan);
            }
        } else {
            holder.iv_check.setVisibility(View.GONE);
        }
        // Manager mode first shows all four role widgets. Each role case below then hides or fills
        // them for that employee.
        if (isEditManager) {
            holder.zt_tv.setVisibility(View.VISIBLE);
            holder.qx_tv.setVisibility(View.VISIBLE);
            holder.rl_manager.setVisibility(View.VISIBLE);
            holder.tv_manager.setVisibility(View.VISIBLE);
            switch (model.getRole()) {
                case 管理员:
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.zt_tv.setText("管理员");
                    holder.tv_manager.setText("修改权限");
                    holder.tv_manager.setTextColor(activity.getResources().getColor(R.color.app_orange2));
                    // An admin with no authority record gets no permission line at all.
                    if (model.getEmpAuthority() == null) {
                        holder.qx_tv.setVisibility(View.GONE);
                    } else {
                        holder.qx_tv.setText("查看活动数据");
                        if (model.getEmpAuthority().isManageEmp()) {
                            holder.qx_tv.setText(holder.qx_tv.getText().toString() + "、邀约人管理");
                        }
                        if (model.getEmpAuthority().isManageCustomer()) {
                            holder.qx_tv.setText(holder.qx_tv.getText().toString() + "、潜客管理");
                        }
                        if (model.getEmpAuthority().isSetTarget()) {
                            holder.qx_tv.setText(holder.qx_tv.getText().toString() + "、设置指标");
                        }
                        if (model.getEmpAuthority().isSetMessageTemp()) {
                            holder.qx_tv.setText(holder.qx_tv.getText().toString() + "、设置短信模板");
                        }
                        if (model.getEmpAuthority().isExportData()) {
                            holder.qx_tv.setText(holder.qx_tv.getText().toString() + "、导出客户数据");
                        }
                        if (model.getEmpAuthority().isManageEmp() && model.getEmpAuthority().isManageCustomer() && model.getEmpAuthority().isSetTarget() && model.getEmpAuthority().isSetMessageTemp() && model.getEmpAuthority().isExportData()) {
                            holder.qx_tv.setText("全部权限");
                        }
                    }
                    break;
                // The transfer action shows only with more than one employee and at least one
                // admin. For example, 3 employees and adminCount 0 hides it, because the second
                // check wins.
                case 超管:
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.qx_tv.setText("全部权限");
                    holder.tv_manager.setText("转移");
                    holder.zt_tv.setText("超管");
                    if (list.size() > 1) {
                        holder.tv_manager.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_manager.setVisibility(View.GONE);
                    }
                    if (adminCount < 1) {
                        holder.tv_manager.setVisibility(View.GONE);
                    }
                    holder.tv_manager.setTextColor(activity.getResources().getColor(R.color.app_orange2));
                    break;
                // Any role other than 管理员 or 超管 has its status and permission text hidden and is
                // offered the set-as-admin action.
                default:
                    holder.qx_tv.setVisibility(View.GONE);
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.zt_tv.setVisibility(View.GONE);
                    holder.tv_manager.setText("设为管理员");
                    holder.tv_manager.setTextColor(activity.getResources().getColor(R.color.app_orange2));
                    break;
            }
        } else {
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.rl_manager.setVisibility(View.GONE);
            holder.qx_tv.setVisibility(View.GONE);
        }
        // Only type 101 makes the activation label visible. Its text and colour below are set for
        // every row regardless.
        if (type == 101) {
            holder.weijihuo_tv.setVisibility(View.VISIBLE);
        }
        // activeStatus 0 means not activated and shows gray; any other value shows the activated
        // text in black.
        if (model.getActiveStatus() == 0) {
            holder.weijihuo_tv.setText("未激活");
            holder.weijihuo_tv.setTextColor(activity.getResources().getColor(R.color.text_color_gray2));
        } else {
            holder.weijihuo_tv.setText("已激活");
            holder.weijihuo_tv.setTextColor(activity.getResources().getColor(R.color.text_color_black));
        }
        // The listener is rebuilt on each getView, so it acts on the model and position currently
        // bound to the recycled row.
        holder.tv_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (model.getRole()) {
                    case 管理员:
                        // The activity context goes under "model" and the employee under "models"
                        // for the admin permission screen.
                        Intent intent = new Intent(activity, AdminActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", activityBaseModel);
                        bundle.putSerializable("models", model);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        break;
                    case 超管:
                        // Guards the tap separately from the visibility rule. A visible transfer
                        // button with no admins only shows a toast.
                        if (adminCount < 1) {
                            Toast.makeText(activity, "无可转移对象", Toast.LENGTH_SHORT).show();
                        } else {
                            // Opens the transfer picker with type 101 and this employee's id. The
                            // result returns to the host activity under request code 101.
                            Intent intent2 = new Intent(activity, AdddInvitationListActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("type", 101);
                            bundle2.putSerializable("ActivityBaseModel", activityBaseModel);
                            bundle2.putString("id", list.get(position).getId());
                            intent2.putExtras(bundle2);
                            activity.startActivityForResult(intent2, 101);
                        }
                        break;
                    default:
                        // The "isChecked" flag in the "datais" preferences records that the user
                        // chose to skip the confirmation. When it is set, setManager runs
                        // immediately.
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("datais", Context.MODE_PRIVATE);
                        Boolean isChecked = sharedPreferences.getBoolean("isChecked", false);
                        if (isChecked) {
                            setManager(activityBaseModel.getId(), model.getPhone());
                        } else {
                            // The confirmation dialog's cancel only dismisses it. OK saves the
                            // skip choice if the checkbox is ticked, dismisses, then calls
                            // setManager.
                            final DialoUts utss = new DialoUts(activity);
                            utss.getTitle().setVisibility(View.GONE);
                            utss.getData().setText("管理员默认只有查看活动全部数据\n（含听录音）的权限，确定本次操作吗？");
                            utss.show();
                            utss.getDiss().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    utss.dismiss();
                                }
                            });
                            utss.getOk().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (utss.getChexbox().isChecked()) {
                                        SharedPreferences sharedPreferences = activity.getSharedPreferences("datais", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                                        editor.putBoolean("isChecked", true);
                                        // apply writes the preference asynchronously; the flag is
                                        // read only on a later tap.
                                        editor.apply();
                                    }
                                    utss.dismiss();
                                    setManager(activityBaseModel.getId(), model.getPhone());
                                }
                            });
                            utss.getChex_lin().setVisibility(View.VISIBLE);
                            // Ticking the checkbox darkens its label to black; unticking returns
                            // it to gray.
                            utss.getChexbox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        utss.getChex_te().setTextColor(utss.getChex_te().getContext().getResources().getColor(R.color.text_color_black));
                                    } else {
                                        utss.getChex_te().setTextColor(utss.getChex_te().getContext().getResources().getColor(R.color.text_color_gray2));
                                    }
                                }
                            });

                        }

                        break;
                }
            }
        });
        // This runs after the role cases and overrides their tv_manager visibility. When
        // activityBaseModel is set, only a 超管 viewer sees the action button, even where the 超管
        // case hid it for adminCount below 1.
        if (activityBaseModel != null) {
            if (activityBaseModel.getEmpRole() == EmpRole.超管) {
                holder.tv_manager.setVisibility(View.VISIBLE);
            } else {
                holder.tv_manager.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Posts the token, activity id and phone to the set-admin endpoint and parses the reply as
     * Return. On success it reloads the list through ListEmpActivity.getEmpList and toasts.
     * Otherwise it toasts the server message. Error and cancellation only dismiss the loading
     * alert.
     */
    private void setManager(String id, String phone) {

        HttpLoadUtils.HttpPostLoad(activity, XhttpRequstParamsUtils.post_SetAdmin(ContextData.getToken(), id, phone), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String response) {
                AlertViewHelpUtils.dismissAlertView();
                Return aReturn = JsonParser.getJSONObject(response, Return.class);
                if (aReturn.isSuccess()) {
                    ((ListEmpActivity) (activity)).getEmpList();
                    Toast.makeText(activity.getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), aReturn.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AlertViewHelpUtils.dismissAlertView();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                AlertViewHelpUtils.dismissAlertView();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * qx_tv is declared after the constructor but is still assigned there along with the other
     * views.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        ImageView iv_check;
        TextView tv_manager;
        RelativeLayout rl_manager;
        TextView zt_tv;
        TextView weijihuo_tv;

        public ViewHolder(View convertView) {
            tv_name = convertView.findViewById(R.id.item_customerlabel_check_name);
            tv_phone = convertView.findViewById(R.id.item_customerlabel_check_carser);
            iv_check = convertView.findViewById(R.id.item_customerlabel_check_ivcheck);
            tv_manager = convertView.findViewById(R.id.item_listemp_right_tv);
            rl_manager = convertView.findViewById(R.id.item_listemp_right_rl);
            zt_tv = convertView.findViewById(R.id.zt_tv);
            weijihuo_tv = convertView.findViewById(R.id.weijihuo_tv);
            qx_tv = convertView.findViewById(R.id.qx_tv);
        }

        private TextView qx_tv;
    }

    public interface OnCheckStateChangeListener {
        void getNumber(String number);

        void isSelectAll(boolean isAllSelect);
    }
}

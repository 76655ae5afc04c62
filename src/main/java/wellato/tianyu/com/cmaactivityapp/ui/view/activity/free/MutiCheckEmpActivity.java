/*
 * Shows a list of employees passed in through intent extras, lets the user tick them one by one or
 * all at once, and sends the ticked ones to the server. When type is 101 the submit button adds
 * the ticked people to the activity. Any other type asks for confirmation first and then removes
 * them. initView creates the adapter over an empty list, and initData swaps in the real data, so
 * initView must run before initData. The click handlers, the item listener and both requests all
 * share the fields list, check and type. A successful request closes the screen.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.ListEmpAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpRole;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestJoinActivityModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListOfEmployeeModel;
import wellato.tianyu.com.cmaactivityapp.utils.AlertViewHelpUtils;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import com.bigkoo.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils ContentView annotation sets this layout, and each ViewInject field below is bound to
 * the view with the given id.
 */
@ContentView(R.layout.activity_f_emp_manager)
public class MutiCheckEmpActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.f_addemp_back_iv)
    private ImageView f_addemp_back_iv; //返回键
    @ViewInject(R.id.f_addemp_title_tv)
    private TextView f_addemp_title_tv; // 标题
    @ViewInject(R.id.f_addemp_lv)
    private ListView f_addemp_lv;       //人员列表栏
    @ViewInject(R.id.f_addemp_check_iv)
    private ImageView f_addemp_check_iv; //全选栏
    @ViewInject(R.id.f_addemp_check_tv)
    private TextView f_addemp_check_tv; //全选栏
    @ViewInject(R.id.xuantv)
    private TextView xuantv;
    @ViewInject(R.id.f_addemp_bt)
    private Button f_addemp_bt; //提交按钮
    @ViewInject(R.id.f_addemp_bottom_rl)
    RelativeLayout f_addemp_bottom_rl;


    /**
     * These three loading views are also looked up again with findViewById in initView, which
     * overwrites the injected references with the same views.
     */
    @ViewInject(R.id.data_v)
    RelativeLayout data_v;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;


    /**
     * xuan_tv shows the selected count only in type 101 mode; xuantv shows it in every other mode,
     * so each count update must pick the right label.
     */
    @ViewInject(R.id.xuan_tv)
    TextView xuan_tv;


    private ActivityBaseModel model;

    /**
     * Holds the serializable extra read in initData; its data list becomes the list field.
     */
    private ResultOfListOfEmployeeModel employeeModel; //接收请求到的参数

    /**
     * Shared by the adapter, the click handlers and both requests; when initData replaces it,
     * adapter.setList has to receive the new reference or the adapter keeps showing the empty
     * list.
     */
    private List<EmployeeModel> list; // 接收的人员数据

    private RequestJoinActivityModel requestJoinActivityModel;

    private ListEmpAdapter adapter; // 人员数据适配器

    /**
     * 101 means add mode; 102 also filters the list in initData; any other value, including the
     * default 0 when the extra is absent, means remove mode.
     */
    private int type; //进入列表的类型


    /**
     * Mirrors the select-all state: toggled by the select-all views and recomputed after every
     * item click, so the next select-all click flips from the real state.
     */
    private boolean check = false; //是否全选

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_addemp_back_iv://返回栏点击的时候
                finish();
                break;
            case R.id.f_addemp_bt: // 提交按钮点击的时候
                // ids is used only to check that at least one person is ticked; delEmp and addEmp
                // build their own lists from the checked items.
                final ArrayList<String> ids = new ArrayList<>();
                for (EmployeeModel employeeModel : list) {
                    if (employeeModel.isChecked()) {
                        ids.add(employeeModel.getId());
                    }
                }

                if (type != 101) {
                    if (ids.size() < 1) {
                        // 如果是编辑模式的话 确认删除 当 item 没有一个的时候 给取消提示
                        Toast.makeText(getApplicationContext(), "请选择要移除的邀约人", Toast.LENGTH_SHORT).show();
                        AlertViewHelpUtils.dismissAlertView();
                        return;
                    }
                    // The cancel button reports position -1 and the single "确定" entry reports 0,
                    // so only confirming calls delEmp; the dialog is closed in delEmp's
                    // onFinished.
                    AlertViewHelpUtils.showAlertView("提示", "确定删除吗？", "取消", new String[]{"确定"}, null, this, null, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case -1: //取消删除
                                    AlertViewHelpUtils.dismissAlertView();
                                    break;
                                case 0: // 先删除 再关掉窗口
                                    delEmp();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    if (ids.size() < 1) {
                        Toast.makeText(getApplicationContext(), "请选择你要添加的人", Toast.LENGTH_SHORT).show();
                        AlertViewHelpUtils.dismissAlertView();
                        return;
                    }
                    addEmp();

                }

                break;

            case R.id.f_addemp_check_iv: // 全选按钮点击的时候
            case R.id.f_addemp_check_tv:
                // The new value is applied to every item, so for example pressing this with 4
                // items where 2 were ticked leaves all 4 ticked and check set to true.
                check = !check; // 取非反转
                for (EmployeeModel employeeModel : list) {
                    // 遍历后把选中状态全部装置
                    employeeModel.setChecked(check);
                }
                if (type != 101) {
                    if (check) {
                        f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                        // All items are now ticked, so the full list size is the selected count.
                        xuantv.setText("已选" + list.size() + "人");
                    } else {
                        f_addemp_check_iv.setImageResource(R.mipmap.quan);
                        f_addemp_title_tv.setText("选择邀约人");
                        xuantv.setText("");
                    }
                } else {

                    if (check) {
                        f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                        xuan_tv.setText("已选" + list.size() + "人");
                    } else {
                        f_addemp_check_iv.setImageResource(R.mipmap.quan);
                        xuan_tv.setText("");
                    }
                }

                //刷新adapter
                adapter.notifyDataSetChanged();

                break;

            default:
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 得到我们对应的数据加载view
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // If loading_iv has no drawable, getDrawable returns null and the exception is swallowed
        // so the rest of the view setup still runs.
        try {
            ((AnimationDrawable) loading_iv.getDrawable()).start();
        } catch (NullPointerException e) {
        }
        f_addemp_title_tv.setText("选择邀约人");
        // An empty list lets the adapter exist before initData has read the intent data.
        list = new ArrayList<>();
        adapter = new ListEmpAdapter(this, list, true,0);
        f_addemp_lv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        SharedPreferences sp = getSharedPreferences("user_pref", MODE_PRIVATE);

        // Requires the intent to carry extras with this key; getExtras is dereferenced with no
        // null check.
        employeeModel = (ResultOfListOfEmployeeModel) getIntent().getExtras().getSerializable("ResultOfListOfEmployeeModel");

        model = (ActivityBaseModel) getIntent().getExtras().getSerializable("ActivityBaseModel");
        list = employeeModel.getData();


        adapter.setList(list,0);
        //判断是否是最近活动进入的

        type = getIntent().getExtras().getInt("type", 0);
        // In add mode every employee starts ticked and the count is shown, e.g. 3 employees gives
        // "已选3人"; check is set to true so the first select-all click unticks everyone.
        if (type == 101) {
            f_addemp_bt.setText("添加");
            f_addemp_title_tv.setText("最近添加");

            xuan_tv.setVisibility(View.VISIBLE);
            xuan_tv.setText("已选" + list.size() + "人");
            // With no employees the label is cleared instead of showing "已选0人".
            if (list.size() <= 0) {
                xuan_tv.setText("");
            }
            check = true;
            for (EmployeeModel employeeModel : list) {
                // 遍历后把选中状态全部装置
                employeeModel.setChecked(check);
            }
            f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
        }
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException. It drops super-admins and the entry whose
        // phone equals the stored USER_NAME. Each employee's phone must be non-null, or equals
        // throws.
        if (type == 102) {
            // 从邀约人员进入时，从列表中移除超管和当前登录的自己
            for (Iterator<EmployeeModel> it = list.iterator(); it.hasNext();) {
                EmployeeModel emp = it.next();
                if (emp.getRole() == EmpRole.超管 || emp.getPhone().equals(sp.getString("USER_NAME", ""))) {
                    //如果是超管或者删除自己
                    it.remove();
                }
            }
        }
        //刷新adapter
        adapter.notifyDataSetChanged();

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void setEvent() {
        f_addemp_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped item; the count and the select-all icon are then recomputed
                // from the whole list.
                list.get(position).setChecked(!list.get(position).isChecked()); //取非
                adapter.notifyDataSetChanged();

                // 当点击 item 的时候 需要检查所有的 item 是否被点击，如果全部点击 全选按钮被按下
                int allCount;
                boolean checkAll;

                // allCount starts at the list size and loses one for each unticked item, so it
                // ends as the ticked count: with 5 items and 2 unticked it becomes 3, and checkAll
                // becomes false.
                allCount = list.size();
                checkAll = true;
                for (int i = 0; i < list.size(); ++i) {
                    if (!list.get(i).isChecked()) {
                        checkAll = false;
                        --allCount;
                    }
                }
                // Keeping check in step with the items means a later select-all click toggles from
                // the state the user actually sees.
                if (checkAll) {
                    // 全部选中时勾选全选
                    check = true;
                    f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                } else {
                    check = false;
                    f_addemp_check_iv.setImageResource(R.mipmap.quan);
                }
                // Same mode split as in onClick: type 101 writes to xuan_tv, every other type
                // writes to xuantv and also resets the title when nothing is ticked.
                if (type != 101) {
                    //判断有没有选择人员
                    if (allCount > 0) {
                        xuantv.setText("已选" + allCount + "人");
                    } else {
                        // 没有选择人员，清空已选人数
                        f_addemp_title_tv.setText("选择邀约人");
                        xuantv.setText("");
                    }
                } else {
                    if (allCount > 0) {
                        xuan_tv.setText("已选" + allCount + "人");
                    } else {
                        // 没有选择人员，清空已选人数
                        xuan_tv.setText("");
                    }
                }

            }
        });

        // 返回栏点击
        f_addemp_back_iv.setOnClickListener(this);
        // 全选点击
        f_addemp_check_iv.setOnClickListener(this);
        f_addemp_check_tv.setOnClickListener(this);
        // 提交按钮点击
        f_addemp_bt.setOnClickListener(this);
    }

    /**
     * Sends the phones, not the ids, of the ticked employees together with the activity code from
     * model. On success the screen closes without setting a result. onFinished closes the
     * confirmation dialog whether the request succeeded or failed.
     */
    private void delEmp() {
        requestJoinActivityModel = new RequestJoinActivityModel();
        requestJoinActivityModel.setCode(model.getCode());
        ArrayList<String> p = new ArrayList<>();
        for (EmployeeModel e : list) {
            if (e.isChecked()) {
                p.add(e.getPhone());
            }
        }
        requestJoinActivityModel.setPhones(p);
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.get_canceljoinactivityemp(ContextData.getToken(), requestJoinActivityModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                // A response whose success flag is false shows the server's message and leaves the
                // screen open so the user can retry.
                Return re = JsonParser.getJSONObject(result, Return.class);
                if (re.isSuccess()) {
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), re.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.ShowToast(getApplicationContext(), "移除失败，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                AlertViewHelpUtils.dismissAlertView();
            }
        });
    }

    /**
     * The button is made unclickable so a second tap cannot send a duplicate request; onSuccess,
     * onError and onCancelled each make it clickable again.
     */
    private void addEmp() {
        f_addemp_bt.setClickable(false);
        // 提交添加按钮被点击的时候
        requestJoinActivityModel = new RequestJoinActivityModel();
        // This reads the model field; the loop variable below shadows that name only inside the
        // loop.
        requestJoinActivityModel.setCode(model.getCode());
        ArrayList<String> emps = new ArrayList<>();
        for (EmployeeModel model : list) {
            if (model.isChecked()) {
                emps.add(model.getId());
            }
        }
        // The add request carries employee ids, unlike delEmp, which sends phones.
        requestJoinActivityModel.setUserIDs(emps);
        HttpLoadUtils.HttpPostLoad(this, XhttpRequstParamsUtils.post_getactivityemp_join(ContextData.getToken(), requestJoinActivityModel), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                f_addemp_bt.setClickable(true);
                Return re = JsonParser.getJSONObject(result, Return.class);
                if (re.isSuccess()) {
                    // RESULT_OK tells the calling screen that people were added; the remove path
                    // finishes without setting a result.
                    setResult(RESULT_OK); // 修改返回码
                    finish();
                } else {
                    ToastUtils.ShowToast(getApplicationContext(), re.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                f_addemp_bt.setClickable(true);
                ToastUtils.ShowToast(getApplicationContext(), "添加失败，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                f_addemp_bt.setClickable(true);
            }

            @Override
            public void onFinished() {
                AlertViewHelpUtils.dismissAlertView();
            }
        });
    }
}

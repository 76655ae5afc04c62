/*
 * Lists the members of one activity, given by the extra "activityBaseModel", with pull-to-refresh,
 * a text search, and buttons to invite people or edit several at once. getEmpList reloads from the
 * server on every onResume, on refresh, on a search action and when the search is cleared. Each
 * reload puts the full reply in list, the members that are neither 超管 nor inactive in list1, and a
 * deep copy of list in list_v, which the adapter shows. When showAll is false, searchInList then
 * narrows list_v to members whose name or phone contains the typed text. The edit action depends
 * on the viewer's role and passes the shown list to another screen.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.ListEmpAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmpRole;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListOfEmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.AdddInvitationActivity;
import wellato.tianyu.com.cmaactivityapp.utils.Hideinput;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JAVAListCopyUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加人员界面，需要顶层数据ActivityBaseModel
 * 员工的状态不能由这里修改，应该是跳转到相应界面处理
 */

@ContentView(R.layout.activity_f_addemp)
public class ListEmpActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.f_addemp_back_iv)
    private ImageView f_addemp_back_iv;//返回
    @ViewInject(R.id.f_addemp_title_tv)
    private TextView f_addemp_title_tv;
    @ViewInject(R.id.f_addemp_et)
    private EditText f_addemp_et;
    @ViewInject(R.id.cha)
    private ImageView cha;
    @ViewInject(R.id.f_addemp_lv)
    private ListView f_addemp_lv;
    @ViewInject(R.id.f_addemp_title_add)
    private ImageView f_addemp_title_add;
    @ViewInject(R.id.f_addemp_title_choose_tv)
    private TextView f_addemp_title_choose_tv;
    @ViewInject(R.id.swipe_ly)
    SwipeRefreshLayout swipe_ly;
    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;

    @ViewInject(R.id.f_addemp_bottom_ll)
    LinearLayout f_addemp_bottom_ll;
    @ViewInject(R.id.f_addemp_empty_ll)
    LinearLayout f_addemp_empty_ll;
    @ViewInject(R.id.f_addemp_recentadd_ll)
    LinearLayout f_addemp_recentadd_ll;
    @ViewInject(R.id.f_addemp_recentadd_tv)
    TextView f_addemp_recentadd_tv;
    /**
     * Only its size is used: it is passed to the adapter with each list.
     */
    List<EmployeeModel> list1 = new ArrayList<>();


    private List<EmployeeModel> list;//原始列表
    /**
     * Replaced by a new object on each deep copy, so every update hands it to the adapter again
     * through setList.
     */
    private List<EmployeeModel> list_v;//搜索后需要显示的数据

    private ListEmpAdapter adapter;

    private ActivityBaseModel model;
    private ResultOfListOfEmployeeModel employeeModel;

    /**
     * Read from the "type" extra, 0 when absent, and used only by the adapter.
     */
    private int type = 0;
    /**
     * true shows the whole reply; false makes getEmpList run searchInList with the current text.
     * Set by the search action and by the clear button.
     */
    private boolean showAll = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Looked up again with findViewById; a null drawable is swallowed below, so the screen
        // opens without the spinner.
        data_v= findViewById(R.id.data_v);
        loading_v= findViewById(R.id.loading_v);
        loading_iv= findViewById(R.id.loading_iv);
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) loading_iv.getDrawable();
            animationDrawable.start();
        }catch (NullPointerException e){

        }
        f_addemp_title_tv.setText("邀约人");
        list = new ArrayList<>();
        list_v = new ArrayList<>();
        // A missing extras bundle throws here; a missing "type" key gives 0.
        type = getIntent().getExtras().getInt("type", 0);
        adapter = new ListEmpAdapter(ListEmpActivity.this, list_v, false, type);
        adapter.setEditManager(true);

        // setEmptyView only switches visibility, so the empty view must already be in the layout;
        // it is added to the ListView's grandparent and fills it.
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        ((ViewGroup) (f_addemp_lv.getParent().getParent())).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        f_addemp_lv.setEmptyView(view);

        f_addemp_lv.setAdapter(adapter);
        f_addemp_et.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    protected void initData() {

        // finish does not return from this method, so with a missing or wrongly typed extra the
        // adapter still receives the empty placeholder model.
        model = new ActivityBaseModel();
        Serializable obj = getIntent().getExtras().getSerializable("activityBaseModel");
        if (obj != null && obj instanceof ActivityBaseModel) {
            model = (ActivityBaseModel) obj;
        } else {
            finish();
        }
        adapter.setActivityBaseModel(model);
        // Pull-to-refresh keeps the current showAll, so an active search filter is applied again
        // to the new data.
        swipe_ly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getEmpList();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on return from the invite and edit screens, so their changes appear here.
        getEmpList();//每次回到界面都重新获取列表
    }


    @Override
    protected void setEvent() {
        f_addemp_back_iv.setOnClickListener(this);
        f_addemp_title_add.setOnClickListener(this);
        f_addemp_title_choose_tv.setOnClickListener(this);
        cha.setOnClickListener(this);
        /**
         * 下面为搜索相关
         */
        f_addemp_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key acts: blank text turns the filter off, and the filter is
                // applied after the reload. Returning false lets the editor's default handling go
                // on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Hideinput.hideSoftKeyboard(ListEmpActivity.this);
                    if (f_addemp_et.getText().toString().trim().equals("")) {
                        showAll = true;
                    } else {
                        showAll = false;
                    }
                    getEmpList();
                }
                return false;
            }
        });
        f_addemp_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button cha is shown only while the box holds at least one character.
                if (charSequence.toString().length() < 1) {
                    cha.setVisibility(View.GONE);
                } else {
                    cha.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_addemp_back_iv:
                finish();
                break;
            case R.id.f_addemp_title_choose_tv:
                // 超管 can always edit; 管理员 only when its authority allows managing members,
                // otherwise the tap does nothing; every other role gets a toast.
                switch (model.getEmpRole()) {
                    case 超管:
                        editSelectedEmp();
                        break;
                    case 管理员:
                        if (model.getEmpAuthority().isManageEmp()) {
                            editSelectedEmp();
                        }
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), "无可编辑对象", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.f_addemp_title_add:
                Bundle bundle=new Bundle();
                bundle.putSerializable("activityBaseModel",model);
                // Opens the invite screen with type 101; onActivityResult closes this screen when
                // a result with request code 101 and RESULT_OK comes back.
                bundle.putInt("type",101);
                openActivity(AdddInvitationActivity.class,bundle);
                break;

            case R.id.cha:
                // The reload starts before the text is cleared; when its reply arrives, showAll,
                // not the text, decides what is shown.
                showAll = true;
                getEmpList();
                f_addemp_et.setText("");
                break;
            default:
        }
    }

    /**
     * Passes list_v, the shown and possibly filtered list rather than the full one, to
     * MutiCheckEmpActivity with type 102. Two or more members always go; a single member goes only
     * if not 超管; an empty list gives a toast. The key "ActivityBaseModel" differs in case from the
     * "activityBaseModel" this screen reads.
     */
    private void editSelectedEmp() {
        Bundle bundle = new Bundle();
        // This local shadows the field, so the activity model is reached through this.model.
        ResultOfListOfEmployeeModel model = new ResultOfListOfEmployeeModel();
        if (list_v.size() > 1) {
            bundle.putSerializable("ActivityBaseModel", this.model);
            model.setData(list_v);
            bundle.putInt("type", 102);
            bundle.putSerializable("ResultOfListOfEmployeeModel", model);
            openActivity(MutiCheckEmpActivity.class, bundle);
        } else if (list_v.size() == 1) {
            switch (list_v.get(0).getRole()) {
                case 超管:
                    Toast.makeText(getApplicationContext(), "无可编辑对象", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    bundle.putSerializable("ActivityBaseModel", this.model);
                    model.setData(list_v);
                    bundle.putSerializable("type", 102);
                    // putInt on the same key replaces the Serializable put just before, so "type"
                    // ends up as the int 102, as in the branch above.
                    bundle.putInt("type", 102);
                    bundle.putSerializable("ResultOfListOfEmployeeModel", model);
                    openActivity(MutiCheckEmpActivity.class, bundle);
                    break;
            }
        } else {
            Toast.makeText(getApplicationContext(), "无可编辑对象", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * 搜索相关
     */

    private void searchInList() {
        // Clears list_v in place, then either deep-copies the whole of list when the box is empty,
        // or clones each match. Example: key "12" matches a phone "9123" but not a phone "2314".
        list_v.clear();
        String key = f_addemp_et.getText().toString();
        if (key.length() == 0) {
            try {
                // If the copy throws, the exception is ignored and list_v stays cleared, so the
                // list shows empty.
                list_v = JAVAListCopyUtils.deepCopy(list);
            } catch (Exception e) {
            }
        } else {
            for (EmployeeModel model : list) {
                // Case-sensitive substring match on name or phone; matches are cloned so the full
                // list is left untouched. A null name or phone never matches.
                if ((model.getName() != null && model.getName().contains(key)) || (model.getPhone() != null && model.getPhone().contains(key))) {
                    EmployeeModel model1 = (EmployeeModel) model.clone();
                    list_v.add(model1);
                }
            }
        }
        // The count is the size of list1, members that are neither 超管 nor inactive, not the size
        // of the filtered list.
        adapter.setList(list_v, list1.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result is ignored here.
        if(requestCode==101&&resultCode==RESULT_OK){
            finish();
        }
    }

    public void getEmpList() {
        // The spinner stays on until success, error or cancel turns it off; the request is built
        // from the token and the activity model.
        swipe_ly.setRefreshing(true);
        HttpLoadUtils.HttpGetLoad(true,this,XhttpRequstParamsUtils.get_getactivityemp(ContextData.getToken(), model), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                swipe_ly.setRefreshing(false);
                employeeModel = JsonParser.getJSONObject(result, ResultOfListOfEmployeeModel.class);
                List<EmployeeModel> data = (employeeModel == null || employeeModel.getData() == null) ? new ArrayList<EmployeeModel>() : employeeModel.getData();
                Log.d("getactivityemp", String.valueOf(employeeModel));
                Log.d("getactivityemp_r", result);
                // Refilled in place; a missing data field in the reply gives an empty list.
                list.clear();
                list.addAll(data);


                // Keeps members that are neither 超管 nor activeStatus 0; a reply of one 超管, one
                // active 管理员 and one inactive member leaves a count of 1.
                list1.clear();
                list1.addAll(data);
                Iterator<EmployeeModel> iterator=list1.iterator();
                while (iterator.hasNext()){
                    EmployeeModel employeeModel=iterator.next();
                    if(employeeModel.getRole()==EmpRole.超管){
                        iterator.remove();
                    } else if(employeeModel.getActiveStatus()==0){
                        iterator.remove();
                    }
                }

                // A failing copy is ignored and leaves list_v holding the previous reply's copy.
                try {
                    list_v = JAVAListCopyUtils.deepCopy(list);
                } catch (Exception e) {
                }
                adapter.setList(list_v, list1.size());
                // With a search active, searchInList rebuilds list_v from the new list using the
                // current text.
                if (showAll) {
                    adapter.notifyDataSetChanged();
                } else {
                    searchInList();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancels only log and stop the spinner; the previous list stays on
                // screen.
                Log.d("getactivityemp", ex.toString());
                swipe_ly.setRefreshing(false);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.d("getactivityemp", cex.toString());
                swipe_ly.setRefreshing(false);
            }

            @Override
            public void onFinished() {

            }
        });
    }

}

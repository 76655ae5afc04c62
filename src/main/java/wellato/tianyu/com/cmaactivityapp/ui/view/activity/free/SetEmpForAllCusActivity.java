/*
 * Lets the user hand a filtered set of customers out to employees, either spread evenly over the
 * employees they tick or as an explicit count per employee, and posts that allocation to the
 * server. The screen is built in initView: the sort popup, the two adapters and the count
 * callback. initData then reads the activity model and filter extras from the Intent and calls
 * getEmpList, which fills list with active employees and builds list_v0 (even mode), list_v1
 * (by-count mode) and listmr (fetch order) from it. The sort popup reorders list and rebuilds both
 * mode lists, resetting every tick. The radio buttons set dataType, and submit uses it to build
 * the request; a successful reply returns RESULT_OK.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.PopUpWindowAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.SetEmpforAllCusAvrAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.SetEmpforAllCusBynumAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.Return;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiAllocateCusByCustom;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.RequestAllocationTypeCustomerModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListOfEmployeeModel;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JAVAListCopyUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;
import wellato.tianyu.com.cmaactivityapp.utils.staticFunctions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 给所有客户安排员工
 */
@ContentView(R.layout.activity_f_setempforallcus)
public class SetEmpForAllCusActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    @ViewInject(R.id.f_setempforallcus_average_ll)
    private LinearLayout f_setempforallcus_average_ll;
    @ViewInject(R.id.f_setempforallcus_average_lv)
    private ListView f_setempforallcus_average_lv;
    @ViewInject(R.id.f_setempforallcus_back_iv)
    private ImageView f_setempforallcus_back_iv;
    @ViewInject(R.id.f_setempforallcus_bynum_ll)
    private LinearLayout f_setempforallcus_bynum_ll;
    @ViewInject(R.id.f_setempforallcus_bynum_lv)
    private ListView f_setempforallcus_bynum_lv;
    @ViewInject(R.id.f_setempforallcus_orderby_rl)
    private RelativeLayout f_setempforallcus_orderby_rl;
    @ViewInject(R.id.f_setempforallcus_average_selectednum_tv)
    private TextView f_setempforallcus_average_selectednum_tv;
    @ViewInject(R.id.f_setempforallcus_average_all_iv)
    private ImageView f_setempforallcus_average_all_iv;
    @ViewInject(R.id.f_setempforallcus_average_all_tv)
    private TextView f_setempforallcus_average_all_tv;
    @ViewInject(R.id.f_setempforallcus_bynum_tv)
    private TextView f_setempforallcus_bynum_tv;
    @ViewInject(R.id.f_setempforallcus_orderby_v_tv)
    private TextView f_setempforallcus_orderby_v_tv;
    @ViewInject(R.id.f_setempforallcus_orderby_tv)
    private TextView f_setempforallcus_orderby_tv;
    @ViewInject(R.id.f_setempforallcus_orderby_iv)
    private ImageView f_setempforallcus_orderby_iv;
    @ViewInject(R.id.f_setempforallcus_orderby_v)
    private View f_setempforallcus_orderby_v;
    @ViewInject(R.id.f_setempforallcus_average_rb)
    private RadioButton f_setempforallcus_average_rb;
    @ViewInject(R.id.f_setempforallcus_bynum_rb)
    private RadioButton f_setempforallcus_bynum_rb;
    @ViewInject(R.id.f_setempforallcus_title_tv)
    TextView f_setempforallcus_title_tv;
    @ViewInject(R.id.f_setempforallcus_average_all_rl_click)
    private RelativeLayout f_setempforallcus_average_all_rl_click;
    @ViewInject(R.id.f_setempforallcus_title_cusnum_tv)
    private TextView f_setempforallcus_title_cusnum_tv;
    @ViewInject(R.id.f_setempforallcus_confirm_bt)
    private Button f_setempforallcus_confirm_bt;
    @ViewInject(R.id.f_setempforallcus_orderby_all_rl)
    RelativeLayout f_setempforallcus_orderby_all_rl;
    @ViewInject(R.id.f_setempforallcus_orderby_v_ll)
    LinearLayout f_setempforallcus_orderby_v_ll;
    @ViewInject(R.id.f_addemp_check_iv)
    ImageView f_addemp_check_iv;
    @ViewInject(R.id.f_addemp_bottom_rl)
    RelativeLayout f_addemp_bottom_rl;
    @ViewInject(R.id.f_addemp_check_tv)
    TextView f_addemp_check_tv;
    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.f_setempforallcus_bynum_rl)
    RelativeLayout f_setempforallcus_bynum_rl;
    @ViewInject(R.id.visb)
    TextView visb;
    @ViewInject(R.id.xuan_tv)
    TextView xuan_tv;
    @ViewInject(R.id.lrft)
    TextView lrft;

    /**
     * Drives the even-split list; it shows list_v0 and its getList() is what submit reads in mode
     * 0.
     */
    private SetEmpforAllCusAvrAdapter avrAdapter;
    /**
     * Drives the by-count list; it shows list_v1 and its getList() is what submit reads in mode 1.
     */
    private SetEmpforAllCusBynumAdapter bynumAdapter;
    //----------------------------------传递过来的参数
    private ActivityBaseModel model;
    /**
     * These filter values come from the Intent in initData and are copied as they are into the
     * request in submit, so null extras are sent as null.
     */
    private String empNameOrPhone = "";
    private String cusNameOrPhone = "";
    private Integer status;
    private Integer contactStatus;
    private Integer contactResult;
    private Integer focusCus;
    private Integer callStatus;
    private String secondResultId;
    //计划邀约时间使用
    private String bNextCallTime;
    private String eNextCallTime;
    //首次邀约时间使用
    private String bInitTime;
    private String eInitTime;
    //录入时间使用
    private String bNextMainTime;
    private String eNextMainTime;
    private int dataType=0;//0为平均分配  1为按条数分配
    /**
     * Customer count taken from the "cusnumbers" extra; it is shown in the title and used as the
     * cap in afterTextChanged.
     */
    private int total=0;
   /**
    * Tracks whether every employee in list_v0 is ticked; the header check icon is drawn from it,
    * and tapping the icon flips it.
    */
   private boolean check=true;
    /**
     * Active employees from the last fetch; the sort options reorder this list in place, and both
     * mode lists are rebuilt from it.
     */
    private List<EmployeeModel> list;
    /**
     * Employees shown in even mode; the isChecked flag on each one decides whether it is sent.
     */
    private List<EmployeeModel> list_v0;
    /**
     * Employees shown in by-count mode; the getSepCusNums value on each one is the count that is
     * sent.
     */
    private List<EmployeeModel> list_v1;
    /**
     * Copy of the employees in the order the server returned them; sort option 0 restores both
     * mode lists from it.
     */
    private List<EmployeeModel> listmr;
    /**
     * Temporary slot used to swap two entries during the bubble sorts in onItemClick.
     */
    private EmployeeModel bean;
    private PopupWindow mPopWindow;
    /**
     * Sort labels; their positions 0, 1 and 2 match the cases in onItemClick.
     */
    private List<String> pop_data=new ArrayList<>();
    private ListView listView;
    /**
     * Running total of the per-employee counts in by-count mode, shown in the footer text.
     */
    private int num=0;
    @Override
    public void onClick(View view) {
        // A tap on the header check icon sets every even-mode employee to the new check value, so
        // ticking it selects all of list_v0 and unticking clears all of them.
        switch (view.getId()){
                case R.id.f_addemp_check_iv:
                    check = !check;
                    for (EmployeeModel model:list_v0) {
                        model.setChecked(check);
                    }
                    if (check){

                        f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                        xuan_tv.setText("已选"+list_v0.size()+"人");
                    }else{
                        f_addemp_check_iv.setImageResource(R.mipmap.fuxuanhuise);
                        xuan_tv.setText("");
                    }
                    avrAdapter.notifyDataSetChanged();
                break;
            // pop_rl is the root of the popup layout, so a tap on it closes the popup.
            case R.id.pop_rl:
                mPopWindow.dismiss();
                break;
            case R.id.f_setempforallcus_back_iv:
                finish();
                break;
            case R.id.f_setempforallcus_orderby_rl:
                // The sort header opens the popup when it is hidden and closes it when it is
                // shown; the dim applied here is undone by the popup's dismiss listener.
                if(!mPopWindow.isShowing()){
                    setBackgroundAlpha(0.8f);
                    staticFunctions.showAsDropDown(mPopWindow,f_setempforallcus_orderby_rl, 0, 0);
                }else{
                    mPopWindow.dismiss();
                }
                break;
            case R.id.f_setempforallcus_confirm_bt:
                submit();
                break;
        }
    }
    private boolean isDialogShowing = false;
    /**
     * Dims the activity window behind the popup by setting the window alpha with FLAG_DIM_BEHIND
     * on; it is called with 0.8 when the popup opens and with 1 when it is dismissed.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //pop窗
        initPopWindow();
        // The lists must exist before the adapters below are built on them; getEmpList later
        // replaces list_v0 and list_v1 with new lists and passes them to the adapters through
        // setList.
        list=new ArrayList<>();
        list_v0=new ArrayList<>();
        list_v1=new ArrayList<>();
        model=new ActivityBaseModel();
        data_v= findViewById(R.id.data_v);
        loading_v= findViewById(R.id.loading_v);
        loading_iv= findViewById(R.id.loading_iv);
        // The catch only covers a loading image that has no drawable; in that case the spinner
        // simply does not start.
        try {
            ((AnimationDrawable) loading_iv.getDrawable()).start();//启动动画
        } catch (NullPointerException e) {
        }
        avrAdapter=new SetEmpforAllCusAvrAdapter(this,list_v0);
        f_setempforallcus_average_lv.setAdapter(avrAdapter);
        // The by-count adapter receives the same customer total that initData reads, with 0 if the
        // extra is absent.
        bynumAdapter=new SetEmpforAllCusBynumAdapter(this,list_v1,getIntent().getIntExtra("cusnumbers",0),f_setempforallcus_bynum_lv);
        f_setempforallcus_bynum_lv.setAdapter(bynumAdapter);
        // Runs when a count is entered for one row in by-count mode. The footer total is
        // recomputed from scratch; for example, counts 3, 0 and 4 give "本次分配客户数合计：7".
        bynumAdapter.setOnText(new SetEmpforAllCusBynumAdapter.onText() {
            @Override
            public void ontext(int position, int cusnums) {
                // The new count is written at this position in list_v1, and to the employee with
                // the same id in list and listmr, whose order may differ after sorting.
                list_v1.get(position).setSepCusNums(cusnums);
                setSepCusNumsById(list, list_v1.get(position), cusnums);
                setSepCusNumsById(listmr, list_v1.get(position), cusnums);
                bynumAdapter.setList(list_v1);
                num=0;
                for (int i = 0; i <list_v1.size() ; i++) {
                    num =num+list_v1.get(i).getSepCusNums();
                }
                f_addemp_check_tv.setText("本次分配客户数合计："+num );
            }
        });
    }

    /**
     * Compares the string forms of the two ids, so ids match when they print the same. Every
     * matching entry in target gets the new count, not only the first one.
     */
    private void setSepCusNumsById(List<EmployeeModel> target, EmployeeModel employee, int cusnums) {
        for (EmployeeModel e : target) {
            if (String.valueOf(e.getId()).equals(String.valueOf(employee.getId()))) {
                e.setSepCusNums(cusnums);
            }
        }
    }

    @Override
    protected void initData() {
        //获得活动信息
        Serializable serializable = getIntent().getSerializableExtra("activityBaseModel");
        // The activity model is required: without a valid ActivityBaseModel extra the screen asks
        // to finish.
        if (null != serializable && serializable instanceof ActivityBaseModel){
            model = (ActivityBaseModel) serializable;
        }else{
            finish();
        }
        // A missing "cusnumbers" extra reads as 0, and with nothing to allocate the screen
        // finishes.
        total = getIntent().getIntExtra("cusnumbers", 0);
        if (total==0) finish();
        f_setempforallcus_title_cusnum_tv.setText("客户("+total+")");
        empNameOrPhone = getIntent().getStringExtra("empNameOrPhone");
        cusNameOrPhone = getIntent().getStringExtra("cusNameOrPhone");
        // These extras are read as Serializable and cast to Integer, so an absent one stays null
        // rather than 0.
        status= (Integer) getIntent().getSerializableExtra("status");
        contactStatus= (Integer) getIntent().getSerializableExtra("contactStatus");
        contactResult= (Integer) getIntent().getSerializableExtra("contactResult");
        focusCus= (Integer) getIntent().getSerializableExtra("focusCus");
        callStatus= (Integer) getIntent().getSerializableExtra("callStatus");
        secondResultId = getIntent().getStringExtra("id");
        // acType 0 reads the first-invitation time range and any other value reads the
        // planned-call time range; the pair not read stays null and is sent as null in submit.
        if (model.getAcType() == 0){
            bInitTime = getIntent().getStringExtra("bInitTime");
            eInitTime = getIntent().getStringExtra("eInitTime");
        }else{
            bNextCallTime = getIntent().getStringExtra("bNextCallTime");
            eNextCallTime = getIntent().getStringExtra("eNextCallTime");
        }
        bNextMainTime = getIntent().getStringExtra("bNextMainTime");
        eNextMainTime = getIntent().getStringExtra("eNextMainTime");
        // Employees are fetched only after model is read from the Intent, because the request is
        // built from it.
        getEmpList();//获得邀约人员列表
    }

    @Override
    protected void setEvent() {
        f_addemp_check_iv.setOnClickListener(this);
        f_setempforallcus_orderby_rl.setOnClickListener(this);
        f_setempforallcus_back_iv.setOnClickListener(this);
        f_setempforallcus_confirm_bt.setOnClickListener(this);
        f_setempforallcus_average_all_rl_click.setOnClickListener(this);
        // Switching to even mode shows the select-all header and footer, hides the by-count panel,
        // and sets dataType to 0, which makes submit send only the ticked employee ids.
        f_setempforallcus_average_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                visb.setVisibility(View.VISIBLE);
                if (b){
                    if (mPopWindow.isShowing()){
                        mPopWindow.dismiss();
                    }
                    f_addemp_check_tv.setText("全选");
                    xuan_tv.setVisibility(View.VISIBLE);
                    f_addemp_check_iv.setVisibility(View.VISIBLE);
                    f_setempforallcus_orderby_v_tv.setVisibility(View.GONE);

                    f_setempforallcus_bynum_ll.setVisibility(View.GONE);
                    f_setempforallcus_average_ll.setVisibility(View.VISIBLE);
                    dataType=0;
                }
            }
        });
        // Switching to by-count mode shows the running total instead of the select-all controls
        // and sets dataType to 1, which makes submit send each employee's count.
        f_setempforallcus_bynum_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                visb.setVisibility(View.GONE);
                if (b){
                    if (mPopWindow.isShowing()){
                        mPopWindow.dismiss();
                    }
                    f_addemp_check_tv.setText("本次分配客户数合计："+num );
                    xuan_tv.setVisibility(View.GONE);
                    f_addemp_check_iv.setVisibility(View.GONE);

                    f_setempforallcus_average_ll.setVisibility(View.GONE);
                    f_setempforallcus_orderby_v_tv.setVisibility(View.GONE);
                    f_setempforallcus_bynum_ll.setVisibility(View.VISIBLE);
                    dataType=1;
                }
            }
        });
        // Toggles one employee, then counts the selection by starting from the list size and
        // subtracting one per unticked row. For example, 5 employees with 2 unticked show "已选3人";
        // with none ticked the label is cleared. The header icon and check are set to match
        // whether every row is ticked.
        f_setempforallcus_average_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                list_v0.get(i).setChecked(!list_v0.get(i).isChecked());
                avrAdapter.notifyDataSetChanged();
                //统计选中数量
                int selected_num=list_v0.size();
                boolean all_selected=true;
                for (int j = 0; j <list_v0.size() ; j++) {
                    if (!list_v0.get(j).isChecked()){
                        all_selected=false;
                        selected_num--;
                    }
                }
                //修改底部显示文字
                if (all_selected){
                    check=true;
                    f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                }else{
                    check=false;
                    f_addemp_check_iv.setImageResource(R.mipmap.fuxuanhuise);
                }
                if (selected_num>0){
                    xuan_tv.setText("已选"+selected_num+"人");
                }else{
                    xuan_tv.setText("");
                }
            }
        });
    }

    /**
     * 修改分配数量实时显示
     */
    public boolean afterTextChanged(int i,String s){
        // Sums the counts of every other row, so rem is what is still free for row i. For example,
        // with total 10 and other rows holding 3 and 4, rem is 3.
        int total_num=0;
        for (int j = 0; j <list_v1.size() ; j++) {
            if (j!=i){
                total_num +=list_v1.get(j).getSepCusNum();
            }
        }
        int rem=total-total_num;
        int anInt = 0;
        // Text that is not an integer, including empty text, is taken as 0.
        try {
            anInt = Integer.valueOf(s);
        } catch (Exception e) {
        }
        boolean flag=false;
        // An entry above rem is cut down to rem, and the method returns true to report the cut. In
        // the example, typing "5" stores 3 and returns true, while typing "2" stores 2 and returns
        // false.
        if ( anInt > rem){
            list_v1.get(i).setSepCusNum(rem);
            flag=true;
        }else{
            list_v1.get(i).setSepCusNum(anInt);
        }
        //修改分配人数
        int num=0;
        // The sum of all row counts is written to the bynum text after the clamp, so it never
        // shows more than the capped values.
        for (int j = 0; j <list_v1.size() ; j++) {
            num +=list_v1.get(j).getSepCusNum();
        }
        f_setempforallcus_bynum_tv.setText(num+"");
        bynumAdapter.setList(list_v1);
        bynumAdapter.notifyDataSetChanged();
        return flag;
    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 提交
     */
    private void submit() {
        // The request carries the same filters the caller passed in, so the server applies the
        // allocation to that filtered customer set.
        RequestAllocationTypeCustomerModel requestAllocationTypeCustomerModel = new RequestAllocationTypeCustomerModel();
        requestAllocationTypeCustomerModel.setActivityID(model.getId());
        requestAllocationTypeCustomerModel.setCusNameOrPhone(cusNameOrPhone);
        requestAllocationTypeCustomerModel.setEmpNameOrPhone(empNameOrPhone);
        requestAllocationTypeCustomerModel.setStatus(status);
        requestAllocationTypeCustomerModel.setContactStatus(contactStatus);
        requestAllocationTypeCustomerModel.setContactResult(contactResult);
        requestAllocationTypeCustomerModel.setFocusCus(focusCus);
        requestAllocationTypeCustomerModel.setCallStatus(callStatus);
        requestAllocationTypeCustomerModel.setSecondResultId(secondResultId);
        requestAllocationTypeCustomerModel.setbNextCallTime(bNextCallTime);
        requestAllocationTypeCustomerModel.seteNextCallTime(eNextCallTime);
        requestAllocationTypeCustomerModel.setbNextMainTime(bNextMainTime);
        requestAllocationTypeCustomerModel.seteNextMainTime(eNextMainTime);
        requestAllocationTypeCustomerModel.setbInitTime(bInitTime);
        requestAllocationTypeCustomerModel.seteInitTime(eInitTime);
        List<ApiAllocateCusByCustom> empList=new ArrayList<>();
        // The request content depends on dataType: mode 0 sends only the ids of ticked employees,
        // and mode 1 sends ids with counts. The lists are read back from the adapters, not from
        // the fields.
        switch(dataType)
        {
            case 0:
                for (EmployeeModel model:avrAdapter.getList()) {
                    //筛选选中的员工
                    if (model.isChecked()){
                        ApiAllocateCusByCustom apiAllocateCusByCustom = new ApiAllocateCusByCustom();
                        apiAllocateCusByCustom.setEmpId(model.getId());
                        empList.add(apiAllocateCusByCustom);
                    }
                }
                // With nobody ticked, a toast is shown and the method returns before any request
                // is sent.
                if(empList.size()<1){
                    Toast.makeText(getApplicationContext(),"请至少选择一个邀约人进行分配",Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 1:
                for (EmployeeModel model:bynumAdapter.getList()) {
                    //筛选有数量的选中的员工
                    if (model.getSepCusNums()>0){
                        ApiAllocateCusByCustom apiAllocateCusByCustom = new ApiAllocateCusByCustom();
                        apiAllocateCusByCustom.setEmpId(model.getId());
                        apiAllocateCusByCustom.setAllocateCusNum(model.getSepCusNums());
                        empList.add(apiAllocateCusByCustom);
                    }
                }
                // If no row has a positive count, a toast is shown and nothing is sent.
                if(empList.size()<1){
                    Toast.makeText(getApplicationContext(),"至少分配一个客户",Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            default:
                break;
        }
        requestAllocationTypeCustomerModel.setEmpIDsByCustom(empList);
        // acType is copied from the activity model, matching the time range chosen in initData.
        requestAllocationTypeCustomerModel.setAcType(model.getAcType());
        HttpLoadUtils.HttpPostLoad(SetEmpForAllCusActivity.this,
                XhttpRequstParamsUtils.post_allocationcustomer_new1(ContextData.getToken(),requestAllocationTypeCustomerModel),
                new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("allocationcustomer_new1", result);
                        Return aReturn = JsonParser.getJSONObject(result, Return.class);
                        // On success the caller receives RESULT_OK and the screen closes;
                        // otherwise the server's message is shown and the user can edit and submit
                        // again.
                        if (aReturn.isSuccess()){
                            Toast.makeText(getApplicationContext(), "分配成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            Toast.makeText(getApplicationContext(), aReturn.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.d("allocationcustomer_new2", ex.toString());

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.d("allocationcustomer_new3", cex.toString());

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }
    /**
     * Loads the employees that can take customers for this activity, using the token and the model
     * read in initData.
     */
    private void getEmpList() {
        HttpLoadUtils.HttpGetLoad(
                true,
                SetEmpForAllCusActivity.this,
                XhttpRequstParamsUtils.get_GetAcEmpByAllocate(ContextData.getToken(),model),
                new HttpLoadUtils.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ResultOfListOfEmployeeModel objects= JsonParser.getJSONObject(result, ResultOfListOfEmployeeModel.class);
                        Log.d("getactivityemp", objects.toString());
                        // The previous contents are replaced, so a repeated load does not add
                        // duplicates.
                        list.clear();
                        list.addAll(objects.getData());
                        // Drops employees whose activeStatus is 0. The i-- after each removal
                        // rechecks the index, because the next element has moved into it. For
                        // statuses 0, 0, 1 both leading entries are removed and only the third
                        // remains.
                        for (int i = 0; i <list.size() ; i++) {
                            if (list.get(i).getActiveStatus()==0){
                                list.remove(i);
                                i--;
                            }
                        }
                        // Separate lists are built from list for each mode and for the original
                        // order. Every even-mode employee starts ticked and the header shows the
                        // full count. Any exception in this block is swallowed, which leaves the
                        // previous lists on screen.
                        try{
                             list_v0=JAVAListCopyUtils.deepCopy(list);
                             listmr=JAVAListCopyUtils.deepCopy(list);

                            for (EmployeeModel model:list_v0) {
                                model.setChecked(true);
                            }
                            check=true;
                            f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                            xuan_tv.setText("已选"+list_v0.size()+"人");
                            avrAdapter.setList(list_v0);
                            list_v1=JAVAListCopyUtils.deepCopy(list);
                            bynumAdapter.setList(list_v1);
                            avrAdapter.notifyDataSetChanged();
                            bynumAdapter.notifyDataSetChanged();

                        }catch (Exception e){

                        }



                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    /**
     * 初始化pop
     */
    private void initPopWindow() {
        // The popup wraps its content and is reused; its dismiss listener restores the window
        // alpha after any dismissal.
        View v= LayoutInflater.from(this).inflate(R.layout.popupwindow_cusintent_layouts,null);
        mPopWindow=new PopupWindow(v);

        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        listView= v.findViewById(R.id.pop_eventoffer_lv);
        pop_data.add("按字母排序");
        pop_data.add("按分配数最多");
        pop_data.add("按分配数最少");
        PopUpWindowAdapter adapter=new PopUpWindowAdapter(pop_data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        RelativeLayout pop_rl= v.findViewById(R.id.pop_rl);
        pop_rl.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i){
            case 0:
                f_setempforallcus_orderby_tv.setText("按字母排序");
                try{
                    // Option 0 rebuilds both mode lists from listmr, which keeps the order the
                    // server returned.
                    list_v0=JAVAListCopyUtils.deepCopy(listmr);
                    for (EmployeeModel employee:list_v0) {
                        employee.setChecked(true);
                    }
                    check=true;
                    f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                    xuan_tv.setText("已选"+list_v0.size()+"人");
                    avrAdapter.setList(list_v0);
                    list_v1=JAVAListCopyUtils.deepCopy(listmr);
                    bynumAdapter.setList(list_v1);
                    avrAdapter.notifyDataSetChanged();
                    bynumAdapter.notifyDataSetChanged();

                }catch (Exception e){

                }
                if (null!=mPopWindow&&mPopWindow.isShowing()){
                    mPopWindow.dismiss();
                }
                break;
            case 1:
                f_setempforallcus_orderby_tv.setText("按分配数最多");
                //开始排序
                for (int i1 = 0; i1 < list.size()-1; i1++) {
                    for (int j = 0; j <list.size()-1-i1 ; j++) {
                        if (list.get(j).getCusNum()<list.get(j+1).getCusNum()){
                            bean=list.get(j);
                            list.set(j,list.get(j+1));
                            list.set(j+1,bean);
                        }
                    }
                }
                try{
                    // The sort changes list itself, so option 0 is the only way back to the fetch
                    // order.
                    list_v0=JAVAListCopyUtils.deepCopy(list);
                    for (EmployeeModel employee:list_v0) {
                        employee.setChecked(true);
                    }
                    check=true;
                    f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                    xuan_tv.setText("已选"+list_v0.size()+"人");
                    avrAdapter.setList(list_v0);
                    list_v1=JAVAListCopyUtils.deepCopy(list);
                    bynumAdapter.setList(list_v1);
                    avrAdapter.notifyDataSetChanged();
                    bynumAdapter.notifyDataSetChanged();

                }catch (Exception e){

                }
                if (null!=mPopWindow&&mPopWindow.isShowing()){
                    mPopWindow.dismiss();
                }
                break;
            case 2:
                f_setempforallcus_orderby_tv.setText("按分配数最少");
                //开始排序
                for (int i1 = 0; i1 < list.size()-1; i1++) {
                    for (int j = 0; j <list.size()-1-i1 ; j++) {
                        if (list.get(j).getCusNum()>list.get(j+1).getCusNum()){
                            bean=list.get(j);
                            list.set(j,list.get(j+1));
                            list.set(j+1,bean);
                        }
                    }
                }
                try{
                    list_v0=JAVAListCopyUtils.deepCopy(list);
                    for (EmployeeModel employee:list_v0) {
                        employee.setChecked(true);
                    }
                    check=true;
                    f_addemp_check_iv.setImageResource(R.mipmap.fuxuanqueren);
                    xuan_tv.setText("已选"+list_v0.size()+"人");
                    avrAdapter.setList(list_v0);
                    list_v1=JAVAListCopyUtils.deepCopy(list);
                    bynumAdapter.setList(list_v1);
                    avrAdapter.notifyDataSetChanged();
                    bynumAdapter.notifyDataSetChanged();

                }catch (Exception e){

                }
                // The popup is closed after any choice, and its dismiss listener then removes the
                // dim.
                if (null!=mPopWindow&&mPopWindow.isShowing()){
                    mPopWindow.dismiss();
                }
                break;
        }
    }
}

/*
 * Lets the user search employees by the text typed in the search box and list the matches, while a
 * bottom bar summarises the people recently added as invitees for the current activity. initView
 * creates the shared list_v and its AddEmpAdapter, and initData reads the ActivityBaseModel extra
 * into model and hands it to that adapter, so initData depends on initView having run first. Both
 * network requests read model: getLatelyActivityEmployees runs on every onResume and refills the
 * bottom bar, and searchOnLine runs from the search button or the keyboard's search action and
 * refills list_v in place. Tapping the bottom bar opens RecentAddEmpActivity with the last fetched
 * list, and a RESULT_OK from it closes this screen as well.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity.free;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.ContextData;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.AddEmpAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityBaseModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ActivityEmpModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListOfActivityEmpModel;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfListOfEmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.customerview.ListViewForScrollView;
import wellato.tianyu.com.cmaactivityapp.utils.HttpLoadUtils;
import wellato.tianyu.com.cmaactivityapp.utils.JsonParser;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;
import wellato.tianyu.com.cmaactivityapp.utils.XhttpRequstParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加/编辑-邀约人-搜索结果
 */
@ContentView(R.layout.activity_f_addeditemp)
public class AddEditEmpActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.f_addemp_title_tv)
    TextView f_addemp_title_tv;
    @ViewInject(R.id.f_addemp_back_iv)
    private ImageView f_addemp_back_iv;
    @ViewInject(R.id.f_addemp_title_choose_tv)
    private TextView f_addemp_title_choose_tv;
    @ViewInject(R.id.f_addemp_title_add)
    private ImageView f_addemp_title_add;
    @ViewInject(R.id.f_addemp_et)
    private EditText f_addemp_et;
    @ViewInject(R.id.f_addemp_deletet_iv)
    private ImageView f_addemp_deletet_iv;
    @ViewInject(R.id.f_addeditemp_search_bt)
    private Button f_addeditemp_search_bt;
    @ViewInject(R.id.f_addemp_lv)
    private ListViewForScrollView f_addemp_lv;
    @ViewInject(R.id.f_addemp_empty_ll)
    private LinearLayout f_addemp_empty_ll; //空数据页面
    @ViewInject(R.id.f_addemp_bottom_ll)
    private LinearLayout f_addemp_bottom_ll; //底部最近添加数据
    @ViewInject(R.id.f_addemp_recentadd_tv)
    private TextView f_addemp_recentadd_tv;
    @ViewInject(R.id.f_addemp_recentadd_ll)
    private LinearLayout f_addemp_recentadd_ll;
    /**
     * Backing list handed to the adapter in initView; it is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the same object.
     */
    private List<EmployeeModel> list_v;
    private AddEmpAdapter adapter;
    /**
     * Starts as an empty list in initData and is replaced by each successful recent-invitee
     * response; its current value is what the bottom bar sends to RecentAddEmpActivity.
     */
    private ArrayList<ActivityEmpModel> modelArrayList;
    private ActivityBaseModel model;//活动
    @ViewInject(R.id.data_v)
    LinearLayout data_v;
    @ViewInject(R.id.loading_v)
    RelativeLayout loading_v;
    @ViewInject(R.id.loading_iv)
    ImageView loading_iv;
    @ViewInject(R.id.vis_view)
    View vis_view;
    @ViewInject(R.id.vis_layout)
    RelativeLayout vis_layout;
    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_addemp_back_iv:
                finish();
                break;
            case R.id.f_addemp_recentadd_ll:
                // Request code 0 is the one onActivityResult checks, so a confirmed result from
                // that screen also finishes this one.
                Intent intent = new Intent(this, RecentAddEmpActivity.class);
                intent.putExtra("modelArrayList", modelArrayList);
                intent.putExtra("ActivityBaseModel", model);
                startActivityForResult(intent, 0);
                break;
            case R.id.f_addemp_deletet_iv:
                //删除
                f_addemp_et.setText("");
                f_addemp_empty_ll.setVisibility(View.GONE);
                list_v.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.f_addeditemp_search_bt:
                //搜索
                searchOnLine();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 returning RESULT_OK closes this screen; a cancelled return leaves it
        // open, and onResume then refetches the recent list.
        if(requestCode == 0 && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        data_v = findViewById(R.id.data_v);
        loading_v = findViewById(R.id.loading_v);
        loading_iv = findViewById(R.id.loading_iv);
        // If loading_iv has no drawable, the cast of null succeeds, anim.start() throws
        // NullPointerException, and the catch leaves the view without animation.
        try{
            AnimationDrawable anim = (AnimationDrawable) loading_iv.getDrawable();
            anim.start();
        }catch (NullPointerException e){
        }
        f_addemp_title_add.setVisibility(View.GONE);
        f_addemp_title_choose_tv.setVisibility(View.GONE);
        // The list must exist before the adapter is built, because the adapter keeps this
        // reference and later searches mutate it.
        list_v = new ArrayList<>();
        adapter = new AddEmpAdapter(this, list_v);
        f_addemp_lv.setAdapter(adapter);
        f_addemp_empty_ll.setVisibility(View.GONE);
        // The bottom bar stays hidden until a recent-invitee response returns at least one entry.
        f_addemp_bottom_ll.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        modelArrayList = new ArrayList<>();
        // Needs extras carrying an ActivityBaseModel under "ActivityBaseModel"; with no extras
        // this line throws. Both requests and the adapter use this model.
        model = (ActivityBaseModel) getIntent().getExtras().getSerializable("ActivityBaseModel");
        adapter.setModel(model);
        f_addemp_deletet_iv.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so the bottom bar also updates after returning from
        // RecentAddEmpActivity.
        getLatelyActivityEmployees();
    }

    /**
     * 最近添加的参与人
     */
    private void getLatelyActivityEmployees() {
        HttpLoadUtils.HttpGetLoad(true,this, XhttpRequstParamsUtils.get_getactivityemp_acc(ContextData.getToken(), model),new HttpLoadUtils.CallBack(){
            @Override
            public void onSuccess(String result) {
                Log.d("resultOfLatelyAyE",result);
                ResultOfListOfActivityEmpModel resultModel = JsonParser.getJSONObject(result, ResultOfListOfActivityEmpModel.class);
                if (resultModel.isSuccess()) {
                    // The cast assumes the parsed data is an ArrayList; the result replaces
                    // modelArrayList and is later sent as an Intent extra.
                    modelArrayList = (ArrayList<ActivityEmpModel>) resultModel.getData();
                    if(modelArrayList.size()>0){
                        f_addemp_bottom_ll.setVisibility(View.VISIBLE);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("邀约人：");
                        // Up to three names are joined with "、" after the prefix; for two entries
                        // A and B the text is "邀约人：A、B".
                        if (modelArrayList.size() == 1) {
                            stringBuilder.append(modelArrayList.get(0).getName());
                            f_addemp_recentadd_tv.setText(stringBuilder);
                        } else if (modelArrayList.size() == 2) {
                            stringBuilder.append(modelArrayList.get(0).getName()).append("、").append(modelArrayList.get(1).getName());
                            f_addemp_recentadd_tv.setText(stringBuilder);
                        } else if (modelArrayList.size() == 3) {
                            stringBuilder.append(modelArrayList.get(0).getName()).append("、").append(modelArrayList.get(1).getName()).append("、").append(modelArrayList.get(2).getName());
                            f_addemp_recentadd_tv.setText(stringBuilder);
                        } else {
                            // Four or more entries show the first three names, "...", then "共" and
                            // the count. For 12 entries the tail is "共12人", and the span from 0 to
                            // the digit length 2 colours only "12".
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append("邀约人：");
                            builder.append(modelArrayList.get(0).getName());
                            builder.append("、");
                            builder.append(modelArrayList.get(1).getName());
                            builder.append("、");
                            builder.append(modelArrayList.get(2).getName());
                            builder.append("...");
                            builder.append("共");
                            SpannableString spannableString = new SpannableString(modelArrayList.size() + "人");
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.app_blue1));
                            spannableString.setSpan(foregroundColorSpan, 0, (modelArrayList.size() + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(spannableString);
                            f_addemp_recentadd_tv.setText(builder);
                        }
                    }else {
                        // An empty list hides the bar entirely.
                        f_addemp_bottom_ll.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the server message is shown and modelArrayList keeps its previous
                    // value.
                    Toast.makeText(getApplicationContext(), resultModel.getMsg(),Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellations are only logged, so the bar keeps whatever it showed
                // before.
                Log.d("resultOfLatelyAyE_e", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("resultOfLatelyAyE_c", cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 绑定单击事件
     */
    @Override
    protected void setEvent() {
        f_addeditemp_search_bt.setOnClickListener(this);
        f_addemp_deletet_iv.setOnClickListener(this);
        f_addemp_back_iv.setOnClickListener(this);
        f_addemp_recentadd_ll.setOnClickListener(this);
        f_addemp_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled; it hides the keyboard if active, then
                // searches. Returning false lets the editor's default handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    searchOnLine();
                }
                return false;
            }

        });
        f_addemp_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible exactly when the box holds at least one character.
                if (s.length() > 0) {
                    f_addemp_deletet_iv.setVisibility(View.VISIBLE);
                } else {
                    f_addemp_deletet_iv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 搜索网络数据
     */
    private void searchOnLine() {
        String input = f_addemp_et.getText().toString();
        // Only a fully empty input is rejected here; whitespace is not trimmed, so a lone space
        // still goes to the server.
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(getApplicationContext(), "请输入正确且完整的的电话号码",Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the overload that also takes the typed input, alongside the token and the current
        // activity model.
        HttpLoadUtils.HttpGetLoad(true, this, XhttpRequstParamsUtils.get_getactivityemp_acc(ContextData.getToken(), input, model), new HttpLoadUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("resultOfList_result", result);
                ResultOfListOfEmployeeModel resultModel = JsonParser.getJSONObject(result, ResultOfListOfEmployeeModel.class);
                Log.d("resultOfList_result1", resultModel.toString());
                if (resultModel.isSuccess()) {
                    // Clear and addAll mutate the adapter's list in place, and
                    // notifyDataSetChanged then redraws it.
                    list_v.clear();
                    list_v.addAll(resultModel.getData());
                    adapter.notifyDataSetChanged();
                    // The empty-state view appears only when a successful search returns no
                    // entries.
                    if (list_v.size() < 1) {
                        f_addemp_empty_ll.setVisibility(View.VISIBLE);
                    } else {
                        f_addemp_empty_ll.setVisibility(View.GONE);
                    }
                } else {
                    // A failed response leaves the previous results on screen.
                    ToastUtils.ShowToast(getApplicationContext(), resultModel.getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("resultOfList_e", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("resultOfList_c", cex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }
}

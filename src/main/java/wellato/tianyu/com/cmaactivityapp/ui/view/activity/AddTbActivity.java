/*
 * Lets the user pick entries from a candidate list to add to a current list, then hands both lists
 * back to the caller. initView reads the current list ("models") and the candidates ("model") from
 * the launching intent and shows them through a DbAdapter, with allActivitysBeanss as the
 * on-screen, filterable copy of the candidates. A name search refills that copy, and clearing the
 * text restores it. Adding an entry moves it into the current list and drops it from the
 * candidates, and going back returns both lists with RESULT_OK.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;
import wellato.tianyu.com.cmaactivityapp.ui.adapter.free.DbAdapter;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ResultOfActivityCompareIndexModel;
import wellato.tianyu.com.cmaactivityapp.utils.Hideinput;
import wellato.tianyu.com.cmaactivityapp.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_adddb)
public class AddTbActivity extends BaseActivity {

    @ViewInject(R.id.search_tv)
    TextView search_tv;
    @ViewInject(R.id.cha_mage)
    ImageView cha_mage;
    @ViewInject(R.id.back_iv)
    ImageView back_iv;
    @ViewInject(R.id.ed)
    EditText ed;
    @ViewInject(R.id.re)
    RecyclerView re;

    private DbAdapter adapter;
    private boolean all = true;
    private List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean> nowActivitysBeans;
    private List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean> allActivitysBeans;
    /**
     * Filtered view of allActivitysBeans that the adapter shows; it is created once and only
     * changed in place (clear, add, addAll, remove), so the adapter keeps working with the same
     * list object.
     */
    private List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean> allActivitysBeanss = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both extras must be present: getExtras() is null when the intent carries none, and a
        // missing key leaves a list null that later add or search steps dereference.
        nowActivitysBeans = (List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean>) getIntent().getExtras().getSerializable("models");
        allActivitysBeans = (List<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean>) getIntent().getExtras().getSerializable("model");

        re.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DbAdapter(all, nowActivitysBeans,allActivitysBeanss, new DbAdapter.Onchek() {
            @Override
            public void add(int positon, String id) {
                // Moves the tapped row: with filtered [A, B, C] and positon 1, B is marked,
                // inserted at index 0 of the current list, and the filtered list becomes [A, C]; a
                // position outside the list moves nothing.
                for (int i=0;i<allActivitysBeanss.size();i++){
                    if (positon == i){
                        allActivitysBeanss.get(positon).setIs(true);
                        nowActivitysBeans.add(0,allActivitysBeanss.get(positon));
                        allActivitysBeanss.remove(positon);
                    }
                }
                // The filtered list holds the same objects as the source list, so the added entry
                // must also be removed from the source by id; removing through the iterator avoids
                // ConcurrentModificationException and drops every entry with that id.
                for (Iterator<ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean> it= allActivitysBeans.iterator();it.hasNext();){
                    ResultOfActivityCompareIndexModel.DataBean.NowActivitysBean str = it.next();
                    if(str.getId().equals(id)){
                        it.remove();
                    }
                }
                adapter.notifyDataSetChanged();
                ToastUtils.ShowToast(AddTbActivity.this,"添加成功");
            }

            @Override
            public void onchek(int postion, boolean ischek) {
            }
        });
        re.setAdapter(adapter);
        // The adapter was built around the still-empty list, so filling it afterwards needs the
        // notify call before any rows appear.
        allActivitysBeanss.addAll(allActivitysBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    @Override
    protected void setEvent() {
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text restores every remaining candidate; typing only shows the
                // clear icon, and filtering waits for a search action.
                if (s.toString().equals("")){
                    cha_mage.setVisibility(View.GONE);
                    allActivitysBeanss.clear();
                    allActivitysBeanss.addAll(allActivitysBeans);
                    adapter.notifyDataSetChanged();
                }else{
                    cha_mage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // 3 is EditorInfo.IME_ACTION_SEARCH; returning true consumes that action even when
                // the text is empty and the list is left as it is.
                if (actionId == 3){
                    Hideinput.hideSoftKeyboard(AddTbActivity.this);
                    if (!ed.getText().toString().equals("")){
                        allActivitysBeanss.clear();
                            for (int j=0;j<allActivitysBeans.size();j++){
                                // Case-sensitive substring match against the unfiltered
                                // candidates, so "ab" keeps "cab" but not "AB".
                                if (allActivitysBeans.get(j).getName().contains(ed.getText().toString())){
                                    allActivitysBeanss.add(allActivitysBeans.get(j));
                                }
                            }
                        adapter.notifyDataSetChanged();
                    }
                    flag = true;
                }
                return flag;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Returns the lists under the same keys initView read them from; setResult must run before
        // finish so the caller receives them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model",(Serializable) allActivitysBeans);
        bundle.putSerializable("models",(Serializable) nowActivitysBeans);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Event(value = {R.id.cha_mage,R.id.search_tv,R.id.back_iv})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.cha_mage:
                // setText fires the TextWatcher, which already hides the icon and restores the
                // full list; the next lines repeat that restore with the same outcome.
                ed.setText("");
                allActivitysBeanss.clear();
                allActivitysBeanss.addAll(allActivitysBeans);
                adapter.notifyDataSetChanged();
                break;
            case R.id.search_tv:
                Hideinput.hideSoftKeyboard(AddTbActivity.this);
                // Same filter as the keyboard search action; with empty text it only hides the
                // keyboard.
                if (!ed.getText().toString().equals("")){
                    allActivitysBeanss.clear();
                        for (int j=0;j<allActivitysBeans.size();j++){
                            if (allActivitysBeans.get(j).getName().contains(ed.getText().toString())){
                                allActivitysBeanss.add(allActivitysBeans.get(j));
                            }
                        }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

}

/*
 * RecyclerView form of per-employee number entry: each row shows a name, the assigned count and an
 * EditText, and the sum of entries is capped at the constructor's total. setList creates one
 * TextWatchers per position, each told its row and the activity as context. onBindViewHolder then
 * moves the matching watcher onto whichever holder shows that position. A watcher checks its row's
 * new text against the other rows' getSepCusNums and either reports the number through onText or
 * rewrites the field, which runs the watcher again on the rewritten text.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SetEmpForAllCusActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetEmpforAllCusBynumAdapterS extends RecyclerView.Adapter<SetEmpforAllCusBynumAdapterS.ViewHolder> {

    private SetEmpForAllCusActivity activity;
    private List<EmployeeModel> list;
    private Map<Integer, EditText> editTexts = new HashMap<>();

    private int total = 0;
    /**
     * Holds one watcher per position, filled by setList; a row's edits are handled only once its
     * watcher exists here.
     */
    private Map<Integer, TextWatchers> strings = new HashMap<>();

    public void setOnText(onText onText) {
        this.onText = onText;
    }

    private onText onText;

    public List<EmployeeModel> getList() {
        return list;
    }

    public SetEmpforAllCusBynumAdapterS(SetEmpForAllCusActivity activity, List<EmployeeModel> list, int total) {
        this.activity = activity;
        this.list = list;
        this.total = total;
    }

    public void setList(List<EmployeeModel> list) {
        this.list = list;
        strings.clear();
        for (int i = 0; i < list.size(); i++) {
            TextWatchers watcher = new TextWatchers();
            // Needed because TextWatchers(int, Context) is an ordinary method, so new
            // TextWatchers() alone leaves position at 0 and context null.
            watcher.TextWatchers(i, activity);
            strings.put(i, watcher);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f_setempforallcus_bynum, parent, false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EmployeeModel model = list.get(position);
        holder.tv_name.setText(model.getName());
        holder.tv_num.setText("已分配：" + model.getCusNum());
        // The holder's field is stored under this position before the lookup below, so that lookup
        // returns this same EditText.
        editTexts.put(position, holder.tv_inputnum);
        // The holder may still carry the watcher of a previous position, and it must come off
        // before any setText here.
        if (holder.watcher != null) {
            holder.tv_inputnum.removeTextChangedListener(holder.watcher);
        }
        // Sets the field to its own current text while no watcher is attached, so no callback
        // fires.
        holder.tv_inputnum.setText(editTexts.get(position).getText().toString());
        holder.watcher = strings.get(position);
        holder.tv_inputnum.addTextChangedListener(holder.watcher);

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_f_setempforallcus_bynum_all_rl;
        private TextView tv_name;
        private TextView tv_num;
        private EditText tv_inputnum;
        private TextWatchers watcher;

        public ViewHolder(View view) {
            super(view);
            this.item_f_setempforallcus_bynum_all_rl = view.findViewById(R.id.item_f_setempforallcus_bynum_all_rl);
            this.tv_name = view.findViewById(R.id.item_f_setempforallcus_bynum_all_tv0);
            this.tv_num = view.findViewById(R.id.item_f_setempforallcus_bynum_all_tv1);
            this.tv_inputnum = view.findViewById(R.id.item_f_setempforallcus_bynum_all_tv2);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Map<Integer, EditText> getmap() {
        return editTexts;
    }

    public interface onText {
        void ontext(int position, int cusnum);
    }

    public class TextWatchers implements TextWatcher {

        int position;
        Context context;


        public void TextWatchers(int position, Context context) {
            this.position = position;
            this.context = context;

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty and "0" are handled alike. A model holding 0 gets "0" with the watcher
            // removed; otherwise the model's value is written back, which runs this method again
            // with that value.
            if (s.toString().equals("") | s.toString().equals("0")) {
                if (list.get(position).getSepCusNums() == 0) {
                    onText.ontext(position, 0);
                    editTexts.get(position).removeTextChangedListener(this);
                    editTexts.get(position).setText("0");
                } else {
                    editTexts.get(position).setText(list.get(position).getSepCusNums() + "");
                }
            } else {
                // left here sums every other row, excluding this one.
                int val = Integer.valueOf(s.toString());
                int left = 0;

                //判断是否大于，并赋值
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        continue;
                    }
                    val += list.get(i).getSepCusNums();
                    left += list.get(i).getSepCusNums();
                }
                // Example with total 10 and other rows holding 7: typing 5 gives val 12, so the
                // field becomes "3", which reruns this method with val 10 and reports 3. If the
                // other rows hold all 10, "0" is written and the first branch runs.
                if (val > total) {
                    editTexts.get(position).setText("" + (total - left));
                    // Uses the context passed to TextWatchers(int, Context), which setList sets to
                    // the activity.
                    Toast.makeText(context, "最多只能分配" + (total - left), Toast.LENGTH_SHORT).show();
                } else {
                    onText.ontext(position, Integer.valueOf(s.toString()));
                }
            }


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


    }
}

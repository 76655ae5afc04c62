/*
 * Lets the user type how many customers each EmployeeModel row should receive, keeping the sum
 * over all rows at or below the total given to the constructor. A single MyWatch instance serves
 * every row's EditText. MyFoucus points it at the focused row by reading the position stored in
 * the field's tag, and getView detaches it while refilling text so programmatic setText calls
 * don't count as input. After an edit, MyWatch caps the value against the other rows'
 * getSepCusNums, writes the kept text into inputContainer and reports the number through onText,
 * so setOnText must be called before any typing.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter.free;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.EmployeeModel;
import wellato.tianyu.com.cmaactivityapp.ui.view.activity.free.SetEmpForAllCusActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetEmpforAllCusBynumAdapter extends BaseAdapter {

    private Context context;
    private SetEmpForAllCusActivity activity;
    private List<EmployeeModel> list;
    /**
     * Maps a position to the EditText last bound for it; because row views are reused, one
     * EditText can sit under several positions.
     */
    private Map<Integer, EditText> editTexts = new HashMap<>();
    private MyFoucus myFoucus;//输入框焦点监听

    /**
     * Upper bound for the sum of all rows' assigned numbers.
     */
    private int total = 0;
    /**
     * When true, getView fills fields from the models' getSepCusNums; when false, it fills them
     * from inputContainer. Both setList and any edit set it to true.
     */
    private boolean is = false;
    /**
     * Maps a position to the text kept after an edit, holding "" for a field that was emptied or
     * capped to zero.
     */
    public HashMap<Integer, Object> inputContainer;//输入框容器

    public HashMap<Integer, Object> getInputContainer() {
        return inputContainer;
    }

    private List<TextWatchers> strings = new ArrayList<>();
    private MyWatch myWatch;
    private ListView listView;

    public void setOnText(onText onText) {
        this.onText = onText;
    }

    private onText onText;

    public List<EmployeeModel> getList() {
        return list;
    }

    public SetEmpforAllCusBynumAdapter(SetEmpForAllCusActivity activity, List<EmployeeModel> list, int total, ListView listView) {
        this.activity = activity;
        this.list = list;
        this.total = total;
        myFoucus = new MyFoucus();
        inputContainer = new HashMap<>();
        myWatch = new MyWatch();
        this.listView = listView;
    }

    /**
     * Besides replacing the list, rebuilds strings with one TextWatchers per row and switches
     * getView to read the models' values.
     */
    public void setList(List<EmployeeModel> list) {
        this.list = list;
        strings.clear();
        is = true;
        for (int i = 0; i < list.size(); i++) {
            strings.add(i, new TextWatchers());
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f_setempforallcus_bynum, parent,false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        EmployeeModel model = list.get(position);
        holder.tv_name.setText(model.getName());
        holder.phone.setVisibility(View.VISIBLE);
        holder.phone.setText(model.getPhone());
        holder.tv_num.setText("已分配：" + model.getCusNum());
        // MyFoucus reads this tag to learn which row the focused field belongs to.
        holder.tv_inputnum.setTag(position);
        holder.tv_inputnum.removeTextChangedListener(myWatch);
        editTexts.put(position, holder.tv_inputnum);
        if (is) {
            // A zero count is shown as an empty field rather than "0".
            holder.tv_inputnum.setText(list.get(position).getSepCusNums() == 0 ? "" : list.get(position).getSepCusNums() + "");
        } else {
            if (inputContainer.containsKey(position)) {
                holder.tv_inputnum.setText(inputContainer.get(position).toString());
            } else {
                holder.tv_inputnum.setText("");
            }
        }
        holder.tv_inputnum.addTextChangedListener(myWatch);
        return convertView;
    }

    public Map<Integer, EditText> getmap() {
        return editTexts;
    }

    /**
     * TextWatchers(int, Context) is declared void, so it is a plain method rather than a
     * constructor; position and context stay unset unless it is called.
     */
    public class TextWatchers implements TextWatcher {

        int position;
        Context context;

        void TextWatchers(int position, Context context) {
            this.position = position;
            this.context = context;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * On gaining focus, retargets the shared watcher to this row and, for index 5 or later,
     * scrolls the list so the row sits at the top.
     */
    class MyFoucus implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int position = (int) v.getTag();
                myWatch.position = position;
                if (position >= 5) {
                    listView.setSelectionFromTop(position,0);
                }
            }
        }
    }

    class MyWatch implements TextWatcher {

        /**
         * Set only by MyFoucus, so it names the row that last gained focus.
         */
        private int position;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            is = true;
            // Detached while this method calls setText on the field, which would otherwise
            // re-enter afterTextChanged; every branch adds it back.
            editTexts.get(position).removeTextChangedListener(this);
            if (s.toString().equals("")) {
                onText.ontext(position, 0);
                editTexts.get(position).addTextChangedListener(this);
                inputContainer.put(position, "");
            } else {

                // Text that does not fit in an int is taken as Integer.MAX_VALUE, so it is capped
                // below.
                onText.ontext(position, parseCapped(s.toString()));
                // Held as a long so that adding Integer.MAX_VALUE from parseCapped to the other
                // rows cannot overflow.
                Long val = (long) parseCapped(editTexts.get(position).getText().toString());
                int left = 0;

                //判断是否大于，并赋值
                for (int i = 0; i < list.size(); i++) {

                    //遍历除自己的其他的值
                    if (i != position) {
                        val += list.get(i).getSepCusNums();
                        left += list.get(i).getSepCusNums();
                    }
                }

                // Example with total 10 and other rows holding 3 and 4: left is 7, and typing 5
                // gives val 12, so the field becomes "3", a toast shows 3, and 3 is reported.
                if (val > total) {
                    // When the other rows already use the whole total, the field is cleared and 0
                    // is reported.
                    if ((total - left) == 0) {
                        editTexts.get(position).setText("");
                        Toast.makeText(editTexts.get(position).getContext(), "最多只能分配" + (total - left), Toast.LENGTH_SHORT).show();
                        onText.ontext(position, total - left);
                        inputContainer.put(position, "");
                        editTexts.get(position).addTextChangedListener(this);

                    } else {

                        editTexts.get(position).setText((total - left) + "");
                        Toast.makeText(editTexts.get(position).getContext(), "最多只能分配" + (total - left), Toast.LENGTH_SHORT).show();
                        onText.ontext(position, total - left);
                        inputContainer.put(position, "" + (total - left));
                        editTexts.get(position).addTextChangedListener(this);
                    }

                } else {
                    // Here the text parsed within int range, because text that parseCapped maps to
                    // Integer.MAX_VALUE yields a val above any smaller total when the other counts
                    // are not negative.
                    onText.ontext(position, Integer.valueOf(editTexts.get(position).getText().toString()));
                    editTexts.get(position).addTextChangedListener(this);
                    inputContainer.put(position, s.toString());
                }
            }
        }
    }

    /**
     * Parses text as an int; anything Integer.parseInt rejects, such as "99999999999", becomes
     * Integer.MAX_VALUE.
     */
    private static int parseCapped(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    public interface onText {
        void ontext(int position, int cusnum);
    }

    class ViewHolder {
        private RelativeLayout item_f_setempforallcus_bynum_all_rl;
        private TextView tv_name;
        private TextView tv_num;
        private EditText tv_inputnum;
        private TextView phone;

        public ViewHolder(View view) {
            item_f_setempforallcus_bynum_all_rl = view.findViewById(R.id.item_f_setempforallcus_bynum_all_rl);
            tv_name = view.findViewById(R.id.item_f_setempforallcus_bynum_all_tv0);
            tv_num = view.findViewById(R.id.item_f_setempforallcus_bynum_all_tv1);
            tv_inputnum = view.findViewById(R.id.item_f_setempforallcus_bynum_all_tv2);
            phone = view.findViewById(R.id.phone);
            // The focus listener is attached once per inflated row and stays with the view across
            // reuse.
            tv_inputnum.setOnFocusChangeListener(myFoucus);

        }
    }

}

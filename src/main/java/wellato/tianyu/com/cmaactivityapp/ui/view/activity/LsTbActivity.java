/*
 * Shows a fixed report in a SmartTable. initData builds the column definitions, fills a list of 28
 * User rows built here from literal values, and passes both to a TableData that the injected table
 * view draws. Each Column's second argument names the User field that fills its cells, so those
 * strings and the User field names must stay in step. The back icon closes the screen through an
 * xUtils click binding.
 */
package wellato.tianyu.com.cmaactivityapp.ui.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;
import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseActivity;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_lstb)
public class LsTbActivity extends BaseActivity {
    @ViewInject(R.id.back_iv)
    ImageView back_iv;
    @ViewInject(R.id.daigen_tv)
    TextView daigen_tv;
    @ViewInject(R.id.table)
    SmartTable table;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The first argument is the header text. The second, "city", must match a User field name,
        // and the same holds for every column's second argument.
        Column<String> city = new Column<>("部门/渠道","city");
        // Fixing the first column keeps the department label in view while the wider numeric
        // columns scroll sideways.
        city.setFixed(true);
        Column<String> name = new Column<>("板块","name");
        Column<Integer> count = new Column<>("目标值","count");
        Column<Integer> restaurant = new Column<>("餐饮","restaurant");
        Column<Integer> ka = new Column<>("KA","ka");
        Column<Integer> wholesale = new Column<>("流通批发","wholesale");
        Column<Integer> industry = new Column<>("工业加工","industry");
        Column<Integer> other = new Column<>("其他","other");

        // This header spans two sub-columns, industry and other. Those two column objects reach
        // TableData only through this header.
        Column<Integer> group = new Column<>("组合",industry,other);
        // All rows are literal values built here. Nothing is fetched, and only two city labels
        // occur.
        List<User> groups = new ArrayList<>();
        // The arguments map in order to city, name, count, restaurant, ka, wholesale, industry and
        // other. This row therefore shows 100 under 板块, 150 under 目标值, 50 under 餐饮, 240 under KA
        // and 1100 under 流通批发, with 450 and 23458 under the two 组合 sub-columns.
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("乌鲁木齐", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("乌鲁木齐", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("乌鲁木齐", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("乌鲁木齐", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458));
        // Only this row uses the nine-argument constructor. It stores an others object, but no
        // column names an others field, so that object does not appear in the table.
        groups.add(new User("沈阳", 100, 150, 50, 240, 1100, 450, 23458,new others("sss",1)));
        // "表格名" is the table title. Seven top-level columns are passed here, and the last of them,
        // group, carries industry and other beneath it.
        TableData<User> userTableData = new TableData<>("表格名", groups,city,name
                ,count,restaurant,ka,wholesale,group);
        table.setTableData(userTableData);
        // Cell text uses size 50 and the ARGB color 0xff0000ff, which is opaque blue.
        table.getConfig().setContentStyle(new FontStyle(50,0xff0000ff));
        // Both sequence headers are switched off, so only the titled columns and their rows are
        // drawn.
        table.getConfig().setShowXSequence(false);
        table.getConfig().setShowYSequence(false);
        // The column titles stay pinned at the top while the rows scroll vertically.
        table.getConfig().setFixedTitle(true);
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected boolean onBackPressedByBaseActivity() {
        return false;
    }

    /**
     * Row model for the table. Its field names, not the header texts, are what the Column
     * definitions refer to.
     */
    public class User{
        private String city;
        private int name;
        private int count;
        private int restaurant;
        private int ka;
        private int wholesale;
        private int industry;
        private int other;
        private others others;

        public User(String city, int name, int count, int restaurant, int ka, int wholesale, int industry, int other, others others) {
            this.city = city;
            this.name = name;
            this.count = count;
            this.restaurant = restaurant;
            this.ka = ka;
            this.wholesale = wholesale;
            this.industry = industry;
            this.other = other;
            this.others = others;
        }

        /**
         * Leaves others null. Every row except the last is built this way.
         */
        public User(String city, int name, int count, int restaurant, int ka, int wholesale, int industry, int other) {
            this.city = city;
            this.name = name;
            this.count = count;
            this.restaurant = restaurant;
            this.ka = ka;
            this.wholesale = wholesale;
            this.industry = industry;
            this.other = other;
        }
    }
    /**
     * Static holder attached to a single row. Nothing in this class reads its name or count.
     */
    static class others{
        private String name;
        private int count;

        public others(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }
    /**
     * xUtils binds this method to back_iv. The switch has one case, so any other view id does
     * nothing.
     */
    @Event(R.id.back_iv)
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }
}

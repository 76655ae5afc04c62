package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import wellato.tianyu.com.cmaactivityapp.R;

import java.util.List;

/**
 * Rows of the title-bar drop-down menu, one text per row. The list is held by reference, and the
 * item clicks are handled by the ListView's owner.
 */
public class PopUpWindowAdapter extends BaseAdapter {

    private List<String> list;

    public PopUpWindowAdapter(List<String> list) {
        this.list = list;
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popupwindow, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}

/*
 * Feeds a ViewPager a fixed list of fragments with one tab title per fragment, both copied into
 * lists owned by the adapter.
 */
package wellato.tianyu.com.cmaactivityapp.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import wellato.tianyu.com.cmaactivityapp.context.baseclasses.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutViewPagerAdapter extends FragmentPagerAdapter {

    private List<String> list_sub;

    private List<BaseFragment> fragmentArrayList;

    public TabLayoutViewPagerAdapter(FragmentManager fm, List<String> list, List<BaseFragment> fragments) {
        super(fm);
        list_sub = new ArrayList<>();
        fragmentArrayList = new ArrayList<>();
        // Null lists, or lists of different sizes, leave both copies empty, so the pager shows
        // zero pages.
        if (list == null || fragments == null || list.size() != fragments.size()) {
            return;
        }
        fragmentArrayList.addAll(fragments);
        list_sub.addAll(list);
        for (int i = 0; i < fragmentArrayList.size(); i++) {
            new Bundle().putString("data", list.get(i));
        }
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragmentArrayList.get(arg0);
    }

    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list_sub.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat each current page as gone whenever the
        // data set changes, so pages are rebuilt on every notifyDataSetChanged.
        return POSITION_NONE;
    }
}

/*
 * Supplies the pages for Tabs_layouts' pager, one List_Fragment per entry in the static
 * SubCategory lists, each given "id" and "title" arguments. The count and titles are read live
 * from those lists. POSITION_NONE makes every page be rebuilt after notifyDataSetChanged.
 */
package com.torraria.amaravathi;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<List_Fragment> fragments = new ArrayList<>();
    List_Fragment fragment=null;
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every call rebuilds a fragment for every entry and returns only the one at position.
        // With three entries, getItem(1) creates three fragments and returns the second.
        fragments.clear();
        for(int id=0;id<Tabs_layouts.SubCategory_ID.size();id++) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", Tabs_layouts.SubCategory_ID.get(id));
            bundle.putString("title", Tabs_layouts.SubCategory_name.get(id));
            fragment = new List_Fragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return Tabs_layouts.SubCategory_ID.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Tabs_layouts.SubCategory_name.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager recreate all pages on notifyDataSetChanged,
        // so they follow the refreshed lists.
        return POSITION_NONE;
    }
}

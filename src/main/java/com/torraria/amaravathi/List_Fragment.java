/*
 * Fetches one list of menu items from the admin panel and shows them through SAdapterMenuList,
 * which receives seven parallel lists where index i describes the same item. Tapping a row adds
 * one of that item to the cart database, re-reads its quantity into Qty and asks the host activity
 * to rebuild its options menu. When the fetch returns nothing, txtAlert is shown instead.
 */
package com.torraria.amaravathi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

// the items of one sub-category ("id"), or those whose names hold "keyword" (URL-encoded by Tabs_layouts)
public class List_Fragment extends Fragment {

    ListView listMenu;
    TextView txtAlert;
    SAdapterMenuList adapter;
    DBHelper dbhelper;
    String MenuAPI;
    ArrayList<Long> Menu_ID = new ArrayList<>();
    ArrayList<String> Menu_name = new ArrayList<>();
    ArrayList<Double> Menu_price = new ArrayList<>();
    ArrayList<String> Menu_image = new ArrayList<>();
    ArrayList<String> Discount = new ArrayList<>();
    ArrayList<Double> Mrp = new ArrayList<>();
    ArrayList<String> Qty = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        listMenu = new ListView(getActivity());
        txtAlert = new TextView(getActivity());
        txtAlert.setText(R.string.alert);
        txtAlert.setVisibility(View.INVISIBLE);
        frame.addView(listMenu);
        frame.addView(txtAlert);

        // Built before the task starts because doInBackground reads this field; a tab with id 3
        // and no keyword requests category_id=3 with an empty keyword, while a search sends
        // category_id=0 with its keyword.
        MenuAPI = Constant.MenuAPI + "?accesskey=" + Constant.AccessKey
                + "&category_id=" + getArguments().getLong("id") + "&keyword=" + getArguments().getString("keyword", "");
        dbhelper = new DBHelper(getActivity());
        dbhelper.openDataBase();
        // The currency is read once here, from the preferences the launcher saved.
        String Currency = new TaxCurrencyPref(getActivity()).readSharedPrefCurrency();
        adapter = new SAdapterMenuList(getActivity(), getActivity(), Menu_ID, Menu_name, Menu_price, Menu_image, Currency, Discount, Mrp, Qty);
        listMenu.setAdapter(adapter);
        listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dbhelper.addData(Menu_ID.get(position), Menu_name.get(position), Menu_price.get(position));
                // Qty mirrors the database rather than counting clicks: the first tap on an item
                // not yet in the cart turns its entry from "0" to "1".
                Qty.set(position, String.valueOf(dbhelper.getQuantity(Menu_ID.get(position))));
                adapter.notifyDataSetChanged();
                getActivity().invalidateOptionsMenu();
            }
        });
        new getDataTask().execute();
        return frame;
    }

    public class getDataTask extends AsyncTask<Void, Void, JSONArray> {
        @Override
        protected JSONArray doInBackground(Void... params) {
            return ActivityCategoryList.getData(new HttpGet(MenuAPI));
        }

        @Override
        protected void onPostExecute(JSONArray data) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject m = data.optJSONObject(i);
                // Missing fields still add an entry, with optDouble giving NaN, so all seven lists
                // keep the same length.
                Menu_ID.add(m.optLong("Menu_ID"));
                Menu_name.add(m.optString("Menu_name"));
                Menu_price.add(m.optDouble("Price"));
                Menu_image.add(m.optString("Menu_image"));
                Discount.add(m.optString("Discount"));
                Mrp.add(m.optDouble("Mrp"));
                // Quantities come from the cart database, so rows show what was added earlier.
                Qty.add(String.valueOf(dbhelper.getQuantity(Menu_ID.get(i))));
            }
            // A failed request also yields an empty array and so shows the alert.
            txtAlert.setVisibility(data.length() == 0 ? View.VISIBLE : View.INVISIBLE);
            adapter.notifyDataSetChanged();
        }
    }
}

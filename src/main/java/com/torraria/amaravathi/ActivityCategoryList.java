/*
 * Launcher screen that lists the shop's categories from the admin panel and opens Tabs_layouts for
 * the one tapped. One background task first saves the shop's currency and tax to preferences, then
 * fetches the categories. Its onPostExecute fills two parallel lists whose index i describes the
 * same category, and the adapter shows only the names. getData is also the request helper for
 * List_Fragment and ActivityCheckout.
 */
package com.torraria.amaravathi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCategoryList extends AppCompatActivity {

    ListView listCategory;
    ArrayAdapter<String> adapter;
    ArrayList<Long> Category_ID = new ArrayList<>();
    ArrayList<String> Category_name = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listCategory = new ListView(this);
        setContentView(listCategory);
        // The adapter holds Category_name itself, so filling that list and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Category_name);
        listCategory.setAdapter(adapter);
        listCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent iTabs = new Intent(ActivityCategoryList.this, Tabs_layouts.class);
                // position indexes both parallel lists, keeping the ID and name of the tapped row
                // together.
                iTabs.putExtra("category_id", Category_ID.get(position));
                iTabs.putExtra("category_name", Category_name.get(position));
                startActivity(iTabs);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        });
        new getDataTask().execute();
    }

    // sends the request to the admin panel and returns the "data" array of its answer
    static JSONArray getData(HttpUriRequest request) {
        try {
            return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(request).getEntity())).getJSONArray("data");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Network or parse failures yield an empty array, so callers' loops run zero times and
            // optJSONObject(0) returns null.
            return new JSONArray();
        }
    }

    public class getDataTask extends AsyncTask<Void, Void, JSONArray> {
        @Override
        protected JSONArray doInBackground(Void... params) {
            JSONObject shop = getData(new HttpGet(Constant.TaxCurrencyAPI + "?accesskey=" + Constant.AccessKey)).optJSONObject(0);
            // With no shop record the preferences keep whatever was saved before; tax and currency
            // are stored ahead of the category request so later screens can read them.
            if (shop != null) {
                new TaxCurrencyPref(ActivityCategoryList.this).createSharedPref(shop.optString("Currency"), shop.optDouble("Tax"));
            }
            return getData(new HttpGet(Constant.CategoryAPI + "?accesskey=" + Constant.AccessKey));
        }

        @Override
        protected void onPostExecute(JSONArray data) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.optJSONObject(i);
                Category_ID.add(c.optLong("Category_ID"));
                Category_name.add(c.optString("Category_name"));
            }
            adapter.notifyDataSetChanged();
        }
    }
}

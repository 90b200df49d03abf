/*
 * Shows the sub-menus of one category as tabs. The category_id and category_name extras build a
 * request URL, a background task downloads JSON and fills the static SubCategory lists, and
 * ViewPagerAdapter reads those lists to create one page per entry. setupWithViewPager then turns
 * the pages into tabs. The same screen offers a search box that opens ActivityMenuList with the
 * URL-encoded keyword, a cart badge whose count comes from DBHelper, bottom buttons to the
 * category, cart and checkout screens, and a refresh action that clears the lists and fetches
 * again.
 */
package com.torraria.amaravathi;

import android.app.ActionBar;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tabs_layouts extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    ProgressBar prgLoading;
    TextView countTextView, txtAlert;
    EditText edtKeyword;
    ImageButton btnSearch;
    String Keyword;

    private ActionBar actionBar;
    private String[] tabs = {"Top Rated", "Games", "Movies"};
    ViewPagerAdapter adapter;
    String CategoryAPI;
    Menu menu;

    static DBHelper dbhelper;
    Long Category_Id;
    String Category_Name;
    /**
     * Static so ViewPagerAdapter can read them directly. Because they outlive any one activity
     * instance, clearData empties the ID and name lists before each fetch.
     */
    static ArrayList<Long> SubCategory_ID = new ArrayList<Long>();
    static ArrayList<String> SubCategory_name = new ArrayList<String>();
    static ArrayList<String> Category_image = new ArrayList<String>();
    int IOConnect=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tabs);
        actionBar=getActionBar();
        // The finished request has the form SCategoryAPI?accesskey=<key>&category_id=<id>. A
        // missing category_id extra yields category_id=0.
        CategoryAPI=Constant.SCategoryAPI + "?accesskey=" + Constant.AccessKey + "&category_id=";
        Intent iGet=getIntent();
        Category_Id=iGet.getLongExtra("category_id",0);
        Category_Name=iGet.getStringExtra("category_name");
        CategoryAPI=CategoryAPI+Category_Id;
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        prgLoading=(ProgressBar) findViewById(R.id.vprgLoading);
        // The task starts before the pager and alert views are looked up. This works because
        // onPostExecute is posted to the main thread, which cannot run it until onCreate returns.
        // The task's constructor runs here too, so prgLoading must already be found.
        new getDataTask().execute();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Two-way sync: selecting a tab moves the pager, and swiping the pager moves the tab
        // highlight.
        tabLayout.setOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        txtAlert=(TextView) findViewById(R.id.txtAlert);
        txtAlert.setVisibility(View.INVISIBLE);
        btnSearch=(ImageButton) findViewById(R.id.btnSearch);
        edtKeyword=(EditText) findViewById(R.id.edtKeyword);
        dbhelper=new DBHelper(this);

        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(Category_Name);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
        }

        btnSearch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                try {
                    // The keyword is encoded for a query string; for example, "veg pizza" becomes
                    // "veg+pizza".
                    Keyword = URLEncoder.encode(edtKeyword.getText().toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                IOConnect=0;
                Intent iMyOrder = new Intent(Tabs_layouts.this, ActivityMenuList.class);
                iMyOrder.putExtra("category_name", "Search Results");
                iMyOrder.putExtra("keyword", Keyword);
                startActivity(iMyOrder);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        });

        bottomBarEventsHandling();
    }

    private void setupViewPager(ViewPager viewPager)
    {
        // Each call builds a fresh adapter. It replaces the one onResume may have created, which
        // was never attached to the pager.
        adapter= new ViewPagerAdapter(getSupportFragmentManager());
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
    }

    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.view_pager_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the cart badge shows the current row count from
        // DBHelper. The click forwarding below is needed because a custom action view receives
        // taps itself instead of triggering onOptionsItemSelected.
        this.menu=menu;
        final MenuItem cartMenuItem = menu.findItem(R.id.cart);
        FrameLayout rootView = (FrameLayout) cartMenuItem.getActionView();
        countTextView = (TextView) rootView.findViewById(R.id.cart_badge);
        try {
            dbhelper.openDataBase();
        } catch (SQLException sqle) {
            // An open failure is rethrown unchanged, so it propagates out of menu preparation.
            throw sqle;
        }
        long count=dbhelper.getCount();
        countTextView.setText(String.valueOf(count));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(cartMenuItem);
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            dbhelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Refreshes the badge when the user returns, for example from the cart. This relies on
        // countTextView having been set by onPrepareOptionsMenu.
        long count=dbhelper.getCount();
        countTextView.setText(String.valueOf(count));
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home: {
                finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
                break;
            }
            // Refresh empties the shared lists and detaches the adapter before fetching again. The
            // pager therefore never reads the emptied lists through an old adapter, and
            // onPostExecute attaches a new one.
            case R.id.refresh: {
                IOConnect=0;
                clearData();
                viewPager.setAdapter(null);
                new getDataTask().execute();
                if(adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.cart: {
                Intent iMyOrder = new Intent(this, ActivityCart.class);
                startActivity(iMyOrder);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void bottomBarEventsHandling() {
        ImageButton bproduct = (ImageButton) findViewById(R.id.bproduct);
        ImageButton bcart = (ImageButton) findViewById(R.id.bcart);
        ImageButton bcheckout = (ImageButton) findViewById(R.id.bcheckout);
        bproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Tabs_layouts.this,ActivityCategoryList.class));
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        });
        bcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iMyOrder = new Intent(Tabs_layouts.this, ActivityCart.class);
                startActivity(iMyOrder);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        });
        bcheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Tabs_layouts.this,ActivityCheckout.class));
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Runs on the background thread. It expects
     * {"data":[{"Menu":{"Menu_ID":"<number>","Menu_name":"..."}}, ...]}, and Menu_ID must be
     * numeric text for Long.parseLong. Network, IO and JSON errors are only printed, so entries
     * added before the failure remain; if the third entry is malformed, two tabs still appear.
     */
    public void parseJSONData() {
        clearData();

        String jsonString = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();

            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 15000;
            // Both limits are 15 seconds: one for connecting, one for each wait on incoming data.
            HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 15000;
            HttpConnectionParams.setSoTimeout(httpclient.getParams(), timeoutSocket);
            HttpUriRequest request = new HttpGet(CategoryAPI);

            HttpResponse httpresponse = httpclient.execute(request);
            InputStream inputStream = httpresponse.getEntity().getContent();

            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // readLine drops line breaks, so lines are joined with no separator. JSON tolerates
            // this.
            while ((line = in.readLine()) != null) {
                jsonString = jsonString + line;
            }

            JSONObject jObj=new JSONObject(jsonString);
            JSONArray subCategories = jObj.getJSONArray("data");
            for (int i = 0; i < subCategories.length(); i++) {
                JSONObject c = subCategories.getJSONObject(i);
                JSONObject group = c.getJSONObject("Menu");
                SubCategory_ID.add(Long.parseLong(group.getString("Menu_ID")));
                SubCategory_name.add(group.getString("Menu_name"));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor runs on the thread that creates the task (the main thread here) and shows
     * the spinner. doInBackground does the fetch, and onPostExecute hides the spinner on the main
     * thread.
     */
    public class getDataTask extends AsyncTask<Void, Void, Void>
    {
        getDataTask()
        {
            if(prgLoading.isShown()==false)
            {
                prgLoading.setVisibility(View.VISIBLE);
            }
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            parseJSONData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            prgLoading.setVisibility(View.INVISIBLE);
            // An empty result shows the alert text instead of building tabs.
            if(SubCategory_ID.size()>0) {
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);
            }
            else {
                txtAlert.setVisibility(View.VISIBLE);
            }
        }
    }

    void clearData()
    {
        SubCategory_ID.clear();
        SubCategory_name.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ensures an adapter exists after the first resume, so onRestart's notifyDataSetChanged
        // call never meets null even if the fetch found nothing.
        if(adapter==null) {
            adapter= new ViewPagerAdapter(getSupportFragmentManager());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

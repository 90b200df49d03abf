/*
 * Hosts one List_Fragment in the content area, titled with the passed category name and given the
 * search keyword.
 */
package com.torraria.amaravathi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// the search results: List_Fragment handed the keyword instead of a sub-category
public class ActivityMenuList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("category_name"));
        Bundle bundle = new Bundle();
        // No "id" is set, so List_Fragment's getLong reads 0 and requests category_id=0.
        bundle.putString("keyword", getIntent().getStringExtra("keyword"));
        List_Fragment fragment = new List_Fragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}

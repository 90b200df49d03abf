package com.torraria.amaravathi;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the manifest's launcher activity and prints what its screen lists.
// Run alone, with the admin panel's stand-in that the build starts: mvn -q test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Reuses AppTest.start, so this fails unless both categories arrive in time.
        ActivityCategoryList launcher = AppTest.start();
        ListView list = launcher.listCategory;
        System.out.println(launcher.getTitle());
        // One indented line per category, under the screen title.
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
    }
}

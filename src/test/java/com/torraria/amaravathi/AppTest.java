/*
 * End-to-end Robolectric tests that start from the launcher and walk through categories, tabs,
 * search, cart and checkout against the admin panel. The helpers chain: start waits for the
 * categories, and openCategory taps one and builds Tabs_layouts from the started intent. items
 * then waits for the first fragment's list or alert, and view renders one row. The cart database
 * and the static fields of Tabs_layouts carry state across screens within a test.
 */
package com.torraria.amaravathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// What the app does, from the manifest's launcher on, against the admin panel's stand-in that the build starts.
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    // AsyncTask's background runs on a real thread: idle the main looper until the work is done
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms real sleep, about 5 seconds, pass before the final assertion
        // fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Idling the paused main looper runs posted work such as onPostExecute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T next(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ActivityCategoryList start() throws Exception {
        ActivityCategoryList launcher = next(ActivityCategoryList.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.torraria.amaravathi"));
        waitFor(() -> launcher.listCategory.getCount() == 2);
        return launcher;
    }

    static Tabs_layouts openCategory(int position) throws Exception {
        ActivityCategoryList launcher = start();
        launcher.listCategory.performItemClick(null, position, position);
        // getNextStartedActivity returns the intent the click started, and next checks that it
        // targets Tabs_layouts.
        Tabs_layouts tabs = next(Tabs_layouts.class, shadowOf(launcher).getNextStartedActivity());
        waitFor(() -> !tabs.prgLoading.isShown());
        return tabs;
    }

    static List_Fragment items(FragmentActivity activity) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        List_Fragment list = (List_Fragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Either outcome ends the wait, so an empty result does not time out.
        waitFor(() -> list.Menu_ID.size() > 0 || list.txtAlert.getVisibility() == View.VISIBLE);
        return list;
    }

    static TextView view(List_Fragment list, int position, int id) {
        // A null convertView makes the adapter build a fresh row for that position.
        return (TextView) list.listMenu.getAdapter().getView(position, null, list.listMenu).findViewById(id);
    }

    @Test
    public void launcherListsCategories() throws Exception {
        assertEquals(Arrays.asList("Fruits", "Sweets"), start().Category_name);
    }

    @Test
    public void categoryTabsRefreshUpProductsAndTheAlert() throws Exception {
        Tabs_layouts fruits = openCategory(0);
        assertEquals("Fruits", fruits.getSupportActionBar().getTitle());
        TabLayout tabLayout = (TabLayout) fruits.findViewById(R.id.tabs);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("Bananas", tabLayout.getTabAt(1).getText());
        assertEquals(View.INVISIBLE, fruits.txtAlert.getVisibility());
        shadowOf(fruits).clickMenuItem(R.id.refresh);
        // Refreshing reloads the sub-categories; the wait passes once the static list again holds
        // two names.
        waitFor(() -> Tabs_layouts.SubCategory_name.size() == 2);
        fruits.findViewById(R.id.bproduct).performClick();
        // The product button leads back to the category list.
        next(ActivityCategoryList.class, shadowOf(fruits).getNextStartedActivity());
        shadowOf(fruits).clickMenuItem(android.R.id.home);
        assertTrue(fruits.isFinishing());
        assertEquals(View.VISIBLE, openCategory(1).txtAlert.getVisibility());
    }

    @Test
    public void tabListsItsItemsHidingZeroValues() throws Exception {
        List_Fragment apples = items(openCategory(0));
        assertEquals(2, apples.listMenu.getCount());
        // The first item shows price 120.0 and a struck-through MRP of 150.0 with a 20% badge,
        // while the second item's four fields are hidden.
        assertEquals("Rs 120.0", view(apples, 0, R.id.txtSubText).getText().toString());
        assertEquals("Rs 150.0", view(apples, 0, R.id.txtMrpSubText).getText().toString());
        assertTrue(view(apples, 0, R.id.txtMrpSubText).getPaint().isStrikeThruText());
        assertEquals("20%\nOFF", view(apples, 0, R.id.discount_badge).getText().toString());
        for (int id : new int[] {R.id.txtSubText, R.id.txtMrpSubText, R.id.discount_badge, R.id.txtQtySubText}) {
            assertEquals(View.INVISIBLE, view(apples, 1, id).getVisibility());
        }
        ImageView thumb = (ImageView) apples.listMenu.getAdapter().getView(0, null, apples.listMenu).findViewById(R.id.imgThumb);
        // The thumbnail's download also finishes asynchronously, so it is waited for.
        waitFor(() -> thumb.getDrawable() != null);
    }

    @Test
    public void searchListsMatchingItemsOrTheAlert() throws Exception {
        Tabs_layouts tabs = openCategory(0);
        tabs.edtKeyword.setText("red apple");
        tabs.btnSearch.performClick();
        // Only the matching item is returned, and a keyword with no match shows the alert.
        assertEquals(Arrays.asList("Red Apple"), items(next(ActivityMenuList.class, shadowOf(tabs).getNextStartedActivity())).Menu_name);
        tabs.edtKeyword.setText("kiwi");
        tabs.btnSearch.performClick();
        assertEquals(View.VISIBLE, items(next(ActivityMenuList.class, shadowOf(tabs).getNextStartedActivity())).txtAlert.getVisibility());
    }

    @Test
    public void addToCartThenCartAndCheckout() throws Exception {
        Tabs_layouts tabs = openCategory(0);
        List_Fragment apples = items(tabs);
        view(apples, 0, R.id.addButton).performClick();
        view(apples, 0, R.id.addButton).performClick();
        // Two taps make quantity 2; the count in the tabs' menu updates only after the menu is
        // rebuilt, hence the wait.
        waitFor(() -> tabs.countTextView.getText().toString().equals("2"));
        assertEquals("2", view(apples, 0, R.id.txtQtySubText).getText().toString());

        tabs.findViewById(R.id.bcart).performClick();
        ActivityCart cart = next(ActivityCart.class, shadowOf(tabs).getNextStartedActivity());
        assertEquals("Red Apple x 2 = Rs 240.0", cart.listOrder.getItemAtPosition(0));
        // 2 × 120.0 = 240.0, and 10% tax gives 264.00.
        assertEquals("Total with 10.0% tax: Rs 264.00", cart.txtTotal.getText().toString());

        // Calling onRestart and onResume directly replays the lifecycle the tabs screen would see
        // when shown again.
        tabs.onRestart();
        tabs.onResume();
        tabs.findViewById(R.id.bcheckout).performClick();
        ActivityCheckout checkout = next(ActivityCheckout.class, shadowOf(tabs).getNextStartedActivity());
        checkout.edtName.setText("Ravi");
        checkout.edtPhone.setText("98480");
        checkout.btnSend.performClick();
        assertEquals(checkout.getString(R.string.fill_all), ShadowToast.getTextOfLatestToast());
        // The missing address blocks sending, so both units stay in the cart.
        assertEquals(2, Tabs_layouts.dbhelper.getCount());
        checkout.edtAddress.setText("Guntur");
        checkout.btnSend.performClick();
        // Sending runs in the background, so the test waits for the success toast.
        waitFor(() -> checkout.getString(R.string.order_sent).equals(ShadowToast.getTextOfLatestToast()));
        tabs.findViewById(R.id.bcart).performClick();
        assertEquals(cart.getString(R.string.empty_cart), next(ActivityCart.class, shadowOf(tabs).getNextStartedActivity()).txtTotal.getText().toString());
        tabs.onRestart();
        // After the cart is emptied, the first item's quantity is hidden.
        assertEquals(View.INVISIBLE, view(items(tabs), 0, R.id.txtQtySubText).getVisibility());
    }
}

/*
 * Tests MainActivity under Robolectric: each test starts from a fully set-up activity with the
 * main looper idled, clicks views, menu items or dialog buttons, and reads back the intents the
 * shadows recorded. Intents are read with getNextStartedActivity, which consumes them, so each
 * check sees only what its own click started. The billing test writes to the GridSettings.INSTANCE
 * entitlements map, so tearDown puts NoAds back to false for whatever runs next.
 */
package com.yk.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.yk.grid.drawing.GridSettings;
import com.yk.grid.drawing.PurchaseProduct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, and idle() then
        // runs whatever was posted to the main looper during start-up, so those callbacks have
        // already fired when a test begins.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Only NoAds is reset, because it is the only entitlement a test in this class sets to
        // true.
        GridSettings.INSTANCE.getEntitlements().put(PurchaseProduct.NoAds, false);
    }

    /**
     * Clicks the view and returns the class name of the activity it started; this works only for
     * explicit intents, because an implicit intent has no component and getComponent() would then
     * give null.
     */
    private String startedBy(int viewId) {
        main.findViewById(viewId).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** Job 2: each button and menu item reaches its screen or page. */
    @Test
    public void buttonsAndMenuOpenTheirTargets() {
        assertEquals(GridActivity.class.getName(), startedBy(R.id.main_grid));
        assertEquals(InstaSquareActivity.class.getName(), startedBy(R.id.main_insta));
        assertEquals(PixelArtActivity.class.getName(), startedBy(R.id.main_pixel));

        // The guide and video buttons start implicit view intents with no component, so they are
        // checked by their data string instead of through startedBy.
        main.findViewById(R.id.main_info_grid).performClick();
        assertEquals("http://blog.sample-developer.example/grid-drawing-guide.html", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.main_youtube).performClick();
        assertEquals("https://www.youtube.com/channel/YOUR_CHANNEL_ID", shadowOf(main).getNextStartedActivity().getDataString());

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** RATE opens the store app's page, or the web page when no store app handles it. */
    @Test
    public void rateDialogOpensStoreOrWebPage() {
        // With checkActivities on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException. The store intent therefore fails until a resolver is added
        // for it, and that failure is what leads to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.yk.grid"));
        // The browser resolver is added once and is never removed, so the web intent stays
        // resolvable in both passes.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, resolveInfo("browser"));
        // The pass without a store app has to run first, because the store resolver added in the
        // second pass stays registered.
        for (boolean storeInstalled : new boolean[]{false, true}) {
            if (storeInstalled) {
                Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.yk.grid"));
                shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, resolveInfo("store"));
            }
            main.findViewById(R.id.main_rating_grid).performClick();
            // getLatestAlertDialog returns the dialog shown most recently, so each pass gets the
            // dialog opened by its own click.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(dialog);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets any work the button posted run before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(storeInstalled ? "market://details?id=com.yk.grid" : web.getDataString(), opened.getDataString());
        }
    }

    /** The billing client is handed on; entitlements follow what it reports, and NoAds stays unpaid. */
    @Test
    public void billingKeepsEntitlementsInStep() {
        assertNotNull(GridSettings.INSTANCE.getClient());
        // NoAds is forced to true so the reset is visible: onBillingInitialized is expected to
        // copy entitlements from the client, which reports NoAds as not owned.
        GridSettings.INSTANCE.getEntitlements().put(PurchaseProduct.NoAds, true);
        main.onBillingInitialized();
        assertFalse(GridSettings.INSTANCE.getEntitlements().get(PurchaseProduct.NoAds));

        // The NoAds menu item starts a purchase, but no purchase callback follows, so the
        // entitlement stays false after idling.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_noads));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GridSettings.INSTANCE.getEntitlements().get(PurchaseProduct.NoAds));

        // Calling onProductPurchased directly with the NoAds label and null details acts like a
        // completed purchase. Only NoAds turns on, which shows that each product's entitlement is
        // kept under its own key.
        main.onProductPurchased(PurchaseProduct.NoAds.getLabel(), null);
        assertTrue(GridSettings.INSTANCE.getEntitlements().get(PurchaseProduct.NoAds));
        assertFalse(GridSettings.INSTANCE.getEntitlements().get(PurchaseProduct.FullQuality));
    }

    /**
     * Builds the smallest ResolveInfo the package manager shadow accepts as a match; for example,
     * "browser" gives package "browser" and activity "browser.Main".
     */
    private static ResolveInfo resolveInfo(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }
}

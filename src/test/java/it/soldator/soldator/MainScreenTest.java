/*
 * Robolectric tests of MainActivity's start screen. They cover the action bar's look and menu, the
 * notification permission request, and how its answer drives push topic subscription. They also
 * check which topics a first or a later launch subscribes to, according to the values in
 * SOLDATOR_APP_IMPOSTAZIONI. Each test launches through TestApp, which empties FirebaseMessaging's
 * topics set first, so each asserted set holds only what that launch added.
 */
package it.soldator.soldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;

import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void opensWithOrangeBarHomeEmptyTitleAndMenu() throws Exception {
        MainActivity activity = TestApp.launch();
        // The bar's container background must be this opaque ARGB colour.
        assertEquals(0xFFEF7A22, ((ColorDrawable) activity.getSupportActionBar().containerView.getBackground()).getColor());
        ToolbarWidgetWrapper bar = activity.getSupportActionBar().decorToolbar;
        // Equality requires exactly these two flags, so setting any other display option fails the
        // test.
        assertEquals(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE, bar.displayOptions);
        assertNotNull(bar.toolbar.getLogo());
        // The title is enabled but empty, so only the logo shows in the bar.
        assertEquals("", bar.toolbar.getTitle().toString());
        assertNotNull(bar.toolbar.getMenu().findItem(R.id.actionInserisciCodice));
    }

    @Test
    public void notificationPermissionAnswerReachesPushRegistration() throws Exception {
        MainActivity activity = TestApp.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        Set<String> topics = FirebaseMessaging.getInstance().topics;
        // Cleared so the assertions below see only subscriptions caused by the permission answers.
        topics.clear();
        // A denial must subscribe nothing. A grant afterwards must subscribe AllDevice alone, not
        // Promo.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(topics.isEmpty());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Set.of("AllDevice"), topics);
    }

    @Test
    public void firstLaunchWritesPushSettingsAndSubscribesBothTopics() throws Exception {
        MainActivity activity = TestApp.launch();
        assertEquals(Set.of("AllDevice", "Promo"), FirebaseMessaging.getInstance().topics);
        // A first launch also stores ON for the all-device push setting.
        assertEquals("ON", activity.getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", 0).getString("invia_push_all_device", null));
    }

    @Test
    public void laterLaunchSubscribesPromoOnlyWhileItsSettingIsOn() throws Exception {
        // Each pass presets both settings as a returning user would have them. With the all-device
        // setting already ON, AllDevice is expected not to be subscribed. Promo is expected only
        // when its setting is ON.
        for (String promo : new String[]{"OFF", "ON"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("SOLDATOR_APP_IMPOSTAZIONI", Context.MODE_PRIVATE).edit()
                    .putString("invia_push_all_device", "ON").putString("invia_push_promo", promo).commit();
            // launch clears the topics set, so each pass is checked on its own even though both
            // run in one test.
            TestApp.launch();
            assertEquals(promo.equals("ON") ? Set.of("Promo") : Set.of(), FirebaseMessaging.getInstance().topics);
        }
    }
}

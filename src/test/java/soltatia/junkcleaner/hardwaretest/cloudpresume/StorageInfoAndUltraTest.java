/*
 * Covers the storage info chart and the Ultra battery-saving flow. The chart check builds
 * StorageInfo from home's card click with a 1 GiB data partition, then reads sizes, card
 * visibility, and the arcs and percentages drawn on a shadow canvas. runUltra turns on Wi-Fi and
 * master sync so switching them off can be seen, starts Applying_Ultra from MainActivity and lets
 * its timed steps run. assertAppliedAndBlackOpenedOnce then checks the changed settings and a
 * single BatterySaver_Black start. The WRITE_SETTINGS grant is set through the app-ops shadow, and
 * RefusingSettings makes settings writes throw.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity.HomeActivity;
import soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest.StorageInfo;
import soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner.Applying_Ultra;
import soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner.BatterySaver_Black;
import soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StorageInfoAndUltraTest {
    /**
     * runUltra switches this Wi-Fi on, and the assertions expect Ultra to have switched it off.
     */
    private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storageInfoChartsDataPartitionAndHidesExternalCardWithoutCard() {
        // 1 GiB, a quarter free; shared storage mounted, none removable.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 65536, 65536);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cvStorageInfo).performClick();
        StorageInfo info = Robolectric.buildActivity(StorageInfo.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Used is (262,144 − 65,536) × 4096 bytes = 768 MiB. Each number and its unit are joined
        // with a space here to read as one figure.
        assertEquals("768 MB", text(info, R.id.inUsedCount) + " " + text(info, R.id.tvInUsedSign));
        assertEquals("256 MB", text(info, R.id.inFreeCount) + " " + text(info, R.id.tvInFreeSign));
        assertEquals("1 GB", text(info, R.id.inTotalCount) + " " + text(info, R.id.tvInTotalSign));
        // No removable volume is set up, so the external card is hidden even though shared storage
        // is mounted.
        assertEquals(View.GONE, info.findViewById(R.id.externalCard).getVisibility());

        // Idling two seconds lets the chart settle before it is drawn. 768 of 1024 MiB is 75 %, a
        // 270° arc; the free 25 % is 90°, drawn second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Canvas canvas = new Canvas();
        info.findViewById(R.id.chart1).draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(270f, drawn.getDrawnArc(0).sweepAngle, 0.01f);
        assertEquals(90f, drawn.getDrawnArc(1).sweepAngle, 0.01f);
        assertEquals("75.0 %", drawn.getDrawnTextEvent(0).text);
        assertEquals("25.0 %", drawn.getDrawnTextEvent(1).text);
    }

    /**
     * Sets the WRITE_SETTINGS app-op mode for this app's own uid and package; MODE_ALLOWED and
     * MODE_ERRORED stand for granted and refused.
     */
    private static void writeSettingsGrant(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    private ActivityController<Applying_Ultra> runUltra() {
        // Wi-Fi and sync start on, so Ultra turning them off can be observed.
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnUltra).performClick();
        ActivityController<Applying_Ultra> ultra =
                Robolectric.buildActivity(Applying_Ultra.class, shadowOf(main).getNextStartedActivity()).setup();
        // Seven seconds of idling lets every timed step of Ultra run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return ultra;
    }

    private void assertAppliedAndBlackOpenedOnce(Applying_Ultra ultra) throws Exception {
        // The first started activity must be BatterySaver_Black and there must be no second one,
        // so Black opens exactly once.
        assertEquals(BatterySaver_Black.class.getName(), shadowOf(ultra).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(ultra).getNextStartedActivity());
        assertTrue(ultra.isFinishing());
        ContentResolver resolver = ultra.getContentResolver();
        // Ultra sets manual brightness at level 20 and turns sync and Wi-Fi off.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(20, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void ultraWithGrantLightsEveryStepAndEndsOnBlackScreen() throws Exception {
        writeSettingsGrant(AppOpsManager.MODE_ALLOWED);
        Applying_Ultra ultra = runUltra().get();
        // With the grant every step runs: completion reads 100% and the fif step label turns
        // white.
        assertEquals("100%", text(ultra, R.id.completion));
        assertEquals(Color.WHITE, ((TextView) ultra.findViewById(R.id.fif)).getCurrentTextColor());
        assertAppliedAndBlackOpenedOnce(ultra);
    }

    @Test
    public void ultraWithoutGrantAsksForItAndGoesOnWhenGranted() throws Exception {
        writeSettingsGrant(AppOpsManager.MODE_ERRORED);
        ActivityController<Applying_Ultra> controller = runUltra();
        Applying_Ultra ultra = controller.get();
        // Without the grant, Ultra first opens the system screen for WRITE_SETTINGS.
        Intent request = shadowOf(ultra).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.getAction());

        // Granting before the return, then pausing, delivering a cancelled result and resuming,
        // mimics coming back from settings. A cancelled result still leads to everything being
        // applied once the grant is present.
        writeSettingsGrant(AppOpsManager.MODE_ALLOWED);
        controller.pause();
        shadowOf(ultra).receiveResult(request, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertAppliedAndBlackOpenedOnce(ultra);
    }

    /** Settings writes refused, as when the user comes back without granting. */
    @Implements(Settings.System.class)
    public static class RefusingSettings {
        /**
         * Settings.System's put methods end up in this method, so throwing here refuses them all.
         */
        @Implementation
        protected static boolean putStringForUser(ContentResolver resolver, String name, String value, int user) {
            throw new SecurityException("no write-settings grant");
        }
    }

    @Test
    @Config(shadows = RefusingSettings.class)
    public void ultraReturningWithoutGrantOpensBlackScreenOnce() {
        writeSettingsGrant(AppOpsManager.MODE_ERRORED);
        ActivityController<Applying_Ultra> controller = runUltra();
        Applying_Ultra ultra = controller.get();
        Intent request = shadowOf(ultra).getNextStartedActivity();
        controller.pause();
        shadowOf(ultra).receiveResult(request, Activity.RESULT_CANCELED, null);
        controller.resume();
        // Even with writes refused and no grant, returning from the settings screen opens
        // BatterySaver_Black exactly once.
        assertEquals(BatterySaver_Black.class.getName(), shadowOf(ultra).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(ultra).getNextStartedActivity());
    }
}

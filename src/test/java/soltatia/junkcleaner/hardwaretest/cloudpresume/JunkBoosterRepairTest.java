/*
 * Exercises the junk cleaner, booster, repair screen, package-added receiver and reminder
 * notification, mostly by reaching each screen from a freshly built home activity and following
 * clicks. Junk is planted with file, which writes ten bytes per file, so the sizes in labels are
 * multiples of 10 B. After cleaning or boosting, the app reports a clean or optimized phone until
 * the matching alarm is fired through fire. That state is checked in the app_prefs preferences and
 * in BoosterScreen's static optimizeText.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import booster.BoosterScreen;
import soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity.HomeActivity;
import soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class JunkBoosterRepairTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Alarm shadow read by fire; fire can trigger only alarms the app has scheduled through this
     * service.
     */
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));

    @Test
    public void junkIsCleanedThenCleanUntilAlaramJunkFires() throws Exception {
        // Cache, .tmp and .log files count as junk and k.txt does not, so three ten-byte junk
        // files make 30 B.
        File cache = file(app.getCacheDir(), "c.bin"), tmp = file(Environment.getExternalStorageDirectory(), "d/x.tmp");
        File log = file(Environment.getExternalStorageDirectory(), "y.log"), keep = file(Environment.getExternalStorageDirectory(), "k.txt");
        Activity junk = open(home(), R.id.junkcleaner);
        assertEquals("30 B of junk found", text(junk, R.id.tvJunk));
        junk.findViewById(R.id.btnClean).performClick();
        assertEquals("30 B of junk cleaned", text(junk, R.id.tvJunk));
        assertFalse(cache.exists() || tmp.exists() || log.exists());
        assertTrue(keep.exists());
        // A fresh cleaner screen still reports clean after cleaning until AlaramJunk fires; after
        // that, a new 10 B cache file is found again.
        assertEquals("Your phone is already clean", text(open(home(), R.id.junkcleaner), R.id.tvJunk));
        fire("JunkCleaner.AlaramJunk");
        file(app.getCacheDir(), "c2.bin");
        assertEquals("10 B of junk found", text(open(home(), R.id.junkcleaner), R.id.tvJunk));
    }

    @Test
    public void reminderNotificationOpensJunkCleaner() {
        // cleanJunk must leave the reminder alarm scheduled, because fire can trigger only
        // registered alarms. The receiver then posts notification 0, whose content intent targets
        // MainActivity.
        MainActivity.cleanJunk(app);
        fire("Broadcast.AlarmReceiver");
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Intent intent = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void boosterRunsOnceUntilAlaramBoosterFires() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other";
        // Another installed package gives the booster something to kill. The shadow activity
        // manager records it as the last background package killed.
        shadowOf(app.getPackageManager()).installPackage(other);
        Activity booster = open(open(home(), R.id.junkcleaner), R.id.btnBooster);
        assertEquals("Optimize", text(booster, R.id.tvOptimize));
        booster.findViewById(R.id.tvOptimize).performClick();
        assertEquals("com.other", shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertTrue(text(booster, R.id.tvRam).startsWith("Free RAM: "));
        assertEquals("Optimized", text(booster, R.id.tvOptimize));
        // A second tap while optimized shows a toast instead of boosting again.
        booster.findViewById(R.id.tvOptimize).performClick();
        assertEquals("Your phone is already optimized", ShadowToast.getTextOfLatestToast());
        // Firing AlaramBooster resets the static optimizeText label and stores "1" for booster in
        // app_prefs.
        fire("JunkCleaner.AlaramBooster");
        assertEquals("Optimize", BoosterScreen.optimizeText.getText().toString());
        assertEquals("1", app.getSharedPreferences("app_prefs", 0).getString("booster", null));
    }

    @Test
    public void installedAppIsToastedWithItsLabel() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.new.app";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.new.app";
        info.applicationInfo.nonLocalizedLabel = "New App";
        shadowOf(app.getPackageManager()).installPackage(info);
        // Robolectric registers manifest receivers by action only, so an intent with data never
        // reaches them: resolve the receiver through the manifest filter and deliver it directly.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.new.app"));
        // Takes the first manifest receiver whose filter matches PACKAGE_ADDED with package data
        // and instantiates it by class name, which requires a public no-argument constructor.
        ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(added, 0).get(0);
        ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, added);
        assertTrue(ShadowToast.showedCustomToast("New App Is Optimized by Fast Cleaner & Battery Saver.", R.id.textView1));
    }

    @Test
    public void repairCleansJunkAndBoosts() throws Exception {
        File tmp = file(Environment.getExternalStorageDirectory(), "r.tmp");
        Activity repair = open(home(), R.id.soltatia);
        // Repair both cleans and boosts. It removes the 10 B r.tmp, reports junk and free RAM in
        // tvResult, and stores "0" for both junk and booster.
        repair.findViewById(R.id.btnRepair).performClick();
        assertFalse(tmp.exists());
        assertTrue(text(repair, R.id.tvResult).matches("Junk cleaned: 10 B\nFree RAM: .+"));
        assertEquals("0", app.getSharedPreferences("app_prefs", 0).getString("junk", null));
        assertEquals("0", app.getSharedPreferences("app_prefs", 0).getString("booster", null));
    }

    private Activity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Follows a click to the activity it started and builds that activity with the same intent; a
     * missing class surfaces as an assertion failure.
     */
    private Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fires every scheduled alarm whose PendingIntent targets a class ending in receiver, then
     * idles the main looper so work the receiver posts has run before the caller asserts.
     */
    private void fire(String receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith(receiver)) {
                alarms.fireAlarm(alarm);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Creates parent folders and writes ten zero bytes, replacing any earlier content, so each
     * planted file counts as 10 B.
     */
    private static File file(File dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[10]);
        }
        return file;
    }
}

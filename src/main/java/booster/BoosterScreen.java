/*
 * Frees RAM at most once per half hour, and the "booster" flag in the private "app_prefs" file is
 * the state every path shares. boost() writes "0" with commit() and arms the alarm. The button
 * label and the click check both read the flag back, so a second tap inside the half hour only
 * shows a toast. boost() is static and takes any Context, so other screens can run the same steps
 * without this screen being open.
 */
package booster;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner.AlaramBooster;
import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

/**
 * RAM booster. While "booster" in "app_prefs" is "1" or unset, Optimize stops the background
 * processes of the other installed apps, sets it to "0" and schedules AlaramBooster, which sets it
 * back to "1" after half an hour.
 */
public class BoosterScreen extends Activity {
    /**
     * This is a static field that every onCreate sets anew, so it always refers to the view of the
     * most recently created screen.
     */
    public static TextView optimizeText;
    TextView ramText;
    SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster);
        optimizeText = (TextView) findViewById(R.id.tvOptimize);
        ramText = (TextView) findViewById(R.id.tvRam);
        preferences = getSharedPreferences("app_prefs", MODE_PRIVATE);
        // The label comes from the stored flag, so reopening the screen inside the half hour still
        // reads "Optimized".
        optimizeText.setText(preferences.getString("booster", "1").equals("0") ? "Optimized" : "Optimize");
        optimizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read again on every tap, so a reset made by the alarm is seen
                // without recreating the screen.
                if (preferences.getString("booster", "1").equals("0")) {
                    Toast.makeText(BoosterScreen.this, "Your phone is already optimized", Toast.LENGTH_SHORT).show();
                } else {
                    long freeRam = boost(BoosterScreen.this);
                    // ramText is filled only after a boost, not in onCreate.
                    ramText.setText("Free RAM: " + Formatter.formatFileSize(BoosterScreen.this, freeRam));
                    optimizeText.setText("Optimized");
                }
            }
        });
    }

    /**
     * Stops the background processes of the other installed apps and returns the free RAM in
     * bytes. Shared by this screen and RepairSystemActivity.
     */
    public static long boost(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // This app's own package is skipped, so its own processes are left running.
            if (!app.packageName.equals(context.getPackageName())) {
                activityManager.killBackgroundProcesses(app.packageName);
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("app_prefs", MODE_PRIVATE).edit();
        editor.putString("booster", "0");
        // commit() writes synchronously, so the flag is already "0" when the caller updates its
        // label.
        editor.commit();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time now + 30 minutes even if the device sleeps. Request
        // code 0 with the same Intent yields the same PendingIntent, so a later boost replaces the
        // pending alarm rather than adding a second one.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR,
                PendingIntent.getBroadcast(context, 0, new Intent(context, AlaramBooster.class), 0));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is read after the kills, so the figure is measured once they have run.
        return memoryInfo.availMem;
    }
}

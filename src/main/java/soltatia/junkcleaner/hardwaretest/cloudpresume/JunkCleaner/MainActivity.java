/*
 * Scans for junk when the screen opens and shows its total size, then deletes that junk on a Clean
 * tap. The "junk" flag in "app_prefs" decides whether either step runs. findJunk walks three roots
 * through addFiles, and cleanJunk reuses that same walk, so the size shown and the files deleted
 * follow one rule. The other two rows only open the booster and ultra-saving screens. cleanJunk is
 * static and takes any Context, so it behaves the same for every caller.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import booster.BoosterScreen;
import soltatia.junkcleaner.hardwaretest.cloudpresume.Broadcast.AlarmReceiver;
import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

/**
 * Junk cleaner. Junk is every file in the app's cache dirs and every *.tmp and *.log file under
 * shared storage. Clean deletes it, sets "junk" to "0" in "app_prefs" and schedules AlaramJunk
 * (sets it back to "1" after an hour) and AlarmReceiver (the reminder, after a day).
 */
public class MainActivity extends Activity {
    TextView junkText, boosterRow, ultraRow;
    Button cleanButton;
    SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        junkText = (TextView) findViewById(R.id.tvJunk);
        cleanButton = (Button) findViewById(R.id.btnClean);
        boosterRow = (TextView) findViewById(R.id.btnBooster);
        ultraRow = (TextView) findViewById(R.id.btnUltra);
        preferences = getSharedPreferences("app_prefs", MODE_PRIVATE);
        // While the flag is "0" no scan runs at all, so the size is not recomputed until the alarm
        // resets the flag.
        if (preferences.getString("junk", "1").equals("0")) {
            junkText.setText("Your phone is already clean");
        } else {
            // Sizes add up as a long, so totals beyond 2 GB do not overflow.
            long size = 0;
            for (File file : findJunk(this)) {
                size += file.length();
            }
            junkText.setText(Formatter.formatFileSize(this, size) + " of junk found");
        }
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is re-checked on every tap, so a second tap after cleaning shows the clean
                // message instead of scanning again.
                if (preferences.getString("junk", "1").equals("0")) {
                    junkText.setText("Your phone is already clean");
                } else {
                    long freed = cleanJunk(MainActivity.this);
                    junkText.setText(Formatter.formatFileSize(MainActivity.this, freed) + " of junk cleaned");
                }
            }
        });
        boosterRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, BoosterScreen.class));
            }
        });
        ultraRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Applying_Ultra.class));
            }
        });
    }

    /**
     * Each root is walked recursively. A null root, such as a missing external cache dir, or an
     * unreadable dir is skipped, so the result may be empty but is never null.
     */
    public static Set<File> findJunk(Context context) {
        // A set, since the external cache dir also lies under shared storage.
        Set<File> junk = new LinkedHashSet<>();
        addFiles(context.getCacheDir(), junk, false);
        addFiles(context.getExternalCacheDir(), junk, false);
        // All of shared storage is walked, but only .tmp and .log names are kept there; the two
        // cache dirs keep every file.
        addFiles(Environment.getExternalStorageDirectory(), junk, true);
        return junk;
    }

    private static void addFiles(File dir, Set<File> junk, boolean tmpAndLogOnly) {
        // listFiles returns null for a non-directory or on an I/O error, so both null cases end
        // the walk here.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file, junk, tmpAndLogOnly);
            } else if (!tmpAndLogOnly || file.getName().endsWith(".tmp") || file.getName().endsWith(".log")) {
                junk.add(file);
            }
        }
    }

    /**
     * Deletes the junk and returns the bytes freed. Shared by this screen and RepairSystemActivity.
     */
    public static long cleanJunk(Context context) {
        long freed = 0;
        for (File file : findJunk(context)) {
            // The length is taken before the delete, since a deleted file reports 0. Only files
            // whose delete succeeds are counted.
            long size = file.length();
            if (file.delete()) {
                freed += size;
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("app_prefs", MODE_PRIVATE).edit();
        editor.putString("junk", "0");
        editor.commit();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // Both alarms use request code 0 but target different classes, so their Intents differ and
        // neither replaces the other. A repeat clean replaces each pending alarm of the same kind.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                PendingIntent.getBroadcast(context, 0, new Intent(context, AlaramJunk.class), 0));
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0));
        return freed;
    }
}

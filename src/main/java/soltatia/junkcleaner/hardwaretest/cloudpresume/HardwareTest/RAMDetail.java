/*
 * Shows live RAM use as a broken circle progress plus free, used and total labels, each split into
 * a number view and a unit view. A Runnable posted on a Handler created in onCreate reads
 * ActivityManager.MemoryInfo, updates the labels and works out the used percentage. It then
 * animates the circle and reposts itself every two seconds. firstRun makes only the first pass
 * animate over one second; later passes jump straight to the new value. onDestroy drops the
 * pending posts, so the loop stops with the activity.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.moos.library.CircleProgressView;

import java.text.DecimalFormat;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class RAMDetail extends base.BaseActivity {
    CircleProgressView ramCircle;
    TextView freeCountView, usedCountView, totalCountView, freeSignView, totalSignView, usedCountSignView;
    /**
     * Cleared after the first refresh pass, so every later pass sets a zero animation duration.
     */
    Boolean firstRun = true;
    Long usedMemory, totalMemory, availMemory;

    Long usedPercent;
    Handler handler;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ramdetail);

        freeCountView = findViewById(R.id.inFreeCount);
        usedCountView = findViewById(R.id.inUsedCount);
        totalCountView = findViewById(R.id.inTotalCount);
        freeSignView = findViewById(R.id.tvInFreeSign);
        usedCountSignView = findViewById(R.id.tvInUsedSign);
        totalSignView = findViewById(R.id.tvInTotalSign);

        ramCircle =  findViewById(R.id.progressView_circle);

        ramCircle.setStartProgress(0);
        ramCircle.setStartColor(Color.parseColor("#7f69d4"));
        ramCircle.setEndColor(Color.parseColor("#7f69d4"));
        ramCircle.setCircleBroken(true);
        ramCircle.setTrackWidth(15);
        ramCircle.setProgressDuration(1000);

        ramCircle.setTrackEnabled(true);
        ramCircle.setFillEnabled(false);
        handler = new Handler();
        // Refreshes the memory figures every two seconds
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateLabels();
                totalMemory = totalMemory();
                availMemory = availableMemory();
                // Memory is read again here, apart from updateLabels, so the circle and the labels
                // can come from two slightly different readings.
                usedMemory= (totalMemory-availMemory);
                // Truncating integer percent: 3,000,000,000 bytes used of 4,000,000,000 total
                // gives 75.
                usedPercent=(usedMemory*100/totalMemory);
                ramCircle.setEndProgress(usedPercent);
                ramCircle.setProgressDuration(firstRun ? 1000:0);
                firstRun = false;
                ramCircle.startProgressAnimation();
                // Reposts itself, so it keeps running until onDestroy clears the handler's queue.
                handler.postDelayed(this, 2000);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, including the
        // reposted refresh.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns bytes.
     */
    private long availableMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    private long totalMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.totalMem;
    }


    /**
     * Takes one total reading and one available reading, and returns the used byte count derived
     * from them.
     */
    private long updateLabels() {
        long freeSize = 0L;
        long totalSize =totalMemory();

        freeSize = availableMemory();

        long usedSize = totalSize - freeSize;

        freeCountView.setText(formatSize(freeSize));
        totalCountView.setText(formatSize(totalSize));
        usedCountView.setText(formatSize(usedSize));
        freeSignView.setText(sizeUnit(freeSize));
        usedCountSignView.setText(sizeUnit(usedSize));
        totalSignView.setText(sizeUnit(totalSize));

        return usedSize;
    }
    /**
     * Pairs with formatSize, since both pick the same power of 1024: 3221225472 bytes gives "3"
     * from formatSize and "GB" from here. A size of 0 or less gives "0" from both.
     */
    public static String sizeUnit(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return units[digitGroups];
    }

    public static String formatSize(long size) {
        if (size <= 0) return "0";
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups));
    }
}

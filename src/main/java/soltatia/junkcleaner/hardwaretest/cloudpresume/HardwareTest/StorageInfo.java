/*
 * Compares used and free space for internal and external storage, each as a donut pie chart and as
 * labels split into number and unit views. Internal figures come from StatFs on the data directory
 * and are always shown. External figures come from StatFs on the path StoragePaths returns. They
 * are filled only when the external storage state is MEDIA_MOUNTED, and any exception on that path
 * hides the external card instead. Every byte helper builds a fresh StatFs, so each label reflects
 * its own reading.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import base.BaseActivity;
import storage.StoragePaths;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class StorageInfo extends BaseActivity implements OnChartValueSelectedListener {

    PieChart internalChart;
    TextView exFreeCountView, exUsedCountView, exTotalCountView, tvExFreeSign, tvExUsedSign, tvExTotalSign;
    LinearLayout externalCardLayout;
    TextView internalFreeCountView, internalUsedCountView, internalTotalCountView, internalFreeSignView, internalTotalSignView, internalUsedSignView;
    PieChart externalChart;
    /**
     * Index 0 colours the Used slice and index 1 the Free slice, following the order in which the
     * chart setups add their entries.
     */
    public static final int[] internalColors = {
            Color.rgb(127,105,212),Color.rgb(222,222,222)
    };
    public static final int[] externalColors = {
            Color.rgb(127,105,212),Color.rgb(222,222,222)
    };

    /**
     * Counts the blocks apps may use on the data directory's file system, widened to long before
     * multiplying.
     */
    public static long availableInternalBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (long)stat.getAvailableBlocks()*(long)stat.getBlockSize();
    }
    /**
     * The number view and unit view for the same figure each call the helper, so they read the
     * file system separately.
     */
    private void updateInternalLabels() {

        internalFreeCountView.setText(formatSize(availableInternalBytes()));
        internalUsedCountView.setText(formatSize(usedInternalBytes()));
        internalTotalCountView.setText(formatSize(totalInternalBytes()));
        internalFreeSignView.setText(sizeUnit(availableInternalBytes()));
        internalUsedSignView.setText(sizeUnit(usedInternalBytes()));
        internalTotalSignView.setText(sizeUnit(totalInternalBytes()));
    }

    /**
     * Shares formatSize's choice of power: 1536 bytes gives the unit "KB" here and "1.5" there.
     * Zero or negative sizes give "0" with no unit.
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

    public static long totalInternalBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (long)stat.getBlockCount()*(long)stat.getBlockSize();
    }

    public static long usedInternalBytes() {
        return totalInternalBytes()-availableInternalBytes();
    }
    /**
     * Written in onCreate only on the external branch, before setupExternalChart reads them;
     * otherwise they stay 0.
     */
    long externalFreeBytes = 0, externalUsedBytes = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_info);
        internalFreeCountView = findViewById(R.id.inFreeCount);
        internalUsedCountView = findViewById(R.id.inUsedCount);
        internalTotalCountView = findViewById(R.id.inTotalCount);
        internalFreeSignView = findViewById(R.id.tvInFreeSign);
        internalUsedSignView = findViewById(R.id.tvInUsedSign);
        internalTotalSignView = findViewById(R.id.tvInTotalSign);

        exFreeCountView = findViewById(R.id.exFreeCount);
        exUsedCountView = findViewById(R.id.exUsedCount);
        exTotalCountView = findViewById(R.id.exTotalCount);

        externalCardLayout =  findViewById(R.id.externalCard);

        internalChart = findViewById(R.id.chart1);
        externalChart = findViewById(R.id.externalChart);

        updateInternalLabels();
        setupInternalChart();

        // Hidden unless the state is exactly MEDIA_MOUNTED; a read-only mount already fails the
        // first test, so it also hides the card.
        if(!isExternalMounted() || isExternalReadOnly()) {
            externalCardLayout.setVisibility(View.GONE);
        }else {
            // Any exception thrown while reading or showing the external figures hides the whole
            // card and is printed, so the internal part still shows.
            try {
            externalCardLayout.setVisibility(View.VISIBLE);
            tvExFreeSign = findViewById(R.id.tvExFreeSign);
            tvExUsedSign = findViewById(R.id.tvExUsedSign);
            tvExTotalSign = findViewById(R.id.tvExTotalSign);
            exTotalCountView.setText(formatSize(totalExternalBytes()));
            exFreeCountView.setText(formatSize(availableExternalBytes()));
            exUsedCountView.setText(formatSize(usedExternalBytes()));
            tvExFreeSign.setText(sizeUnit(availableExternalBytes()));
            tvExUsedSign.setText(sizeUnit(usedExternalBytes()));
            tvExTotalSign.setText(sizeUnit(totalExternalBytes()));
            // Stored in fields because setupExternalChart takes no arguments and builds its
            // entries from them.
            externalUsedBytes = usedExternalBytes();
            externalFreeBytes = availableExternalBytes();
            setupExternalChart();
        }catch(Exception e){
                externalCardLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }
    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    private static boolean isExternalReadOnly() {
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }
    /**
     * With percent values on, the chart turns the two byte counts into shares of their sum, and
     * PercentFormatter adds the % sign to each slice label. The hole and the transparent circle
     * share a radius of 60.
     */
    public void setupExternalChart() {
        externalChart.setUsePercentValues(true);
        ArrayList<PieEntry> yvalues = new ArrayList<PieEntry>();
        yvalues.add(new PieEntry(externalUsedBytes, "Used"));
        yvalues.add(new PieEntry(externalFreeBytes, "Free"));
        PieDataSet dataSet = new PieDataSet(yvalues, "External Storage");
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        externalChart.setData(data);
        externalChart.setDrawHoleEnabled(true);
        externalChart.setTransparentCircleRadius(60f);
        externalChart.setHoleRadius(60f);
        externalChart.setHoleColor(getResources().getColor(R.color.colorWhite));
        externalChart.setDescription(null);
        externalChart.getLegend().setEnabled(false);
        dataSet.setColors(externalColors);
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        externalChart.setOnChartValueSelectedListener(this);
        externalChart.animateXY(1200, 1200);
    }

    @Override
    public void onValueSelected(Entry e, Highlight highlight) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Below API 18 the long-returning StatFs getters do not exist, so 0 is returned, and
     * formatSize and sizeUnit then show "0".
     */
    public long availableExternalBytes() {
        StatFs stat = new StatFs(new File(StoragePaths.getStoragePath(this, true)).getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } else {
            return 0L;
        }
    }

    public long totalExternalBytes() {
        StatFs stat = new StatFs(new File(StoragePaths.getStoragePath(this, true)).getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } else {
            return 0L;
        }
    }

    /**
     * From API 18 on, both terms read StatFs separately; below it both are 0, so used is 0 as
     * well.
     */
    public long usedExternalBytes() {
        return totalExternalBytes() - availableExternalBytes();
    }
    /**
     * Same chart setup as the external one, except that its entries come straight from the static
     * internal byte helpers rather than from fields.
     */
    public void setupInternalChart() {
        internalChart.setUsePercentValues(true);
        ArrayList<PieEntry> yvalues = new ArrayList<PieEntry>();
        yvalues.add(new PieEntry(usedInternalBytes(), "Used"));
        yvalues.add(new PieEntry(availableInternalBytes(), "Free"));
        PieDataSet dataSet = new PieDataSet(yvalues, "Internal Storage");
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        internalChart.setData(data);
        internalChart.setDrawHoleEnabled(true);
        internalChart.setTransparentCircleRadius(60f);
        internalChart.setHoleRadius(60f);
        internalChart.setHoleColor(getResources().getColor(R.color.colorWhite));
        internalChart.setDescription(null);
        internalChart.getLegend().setEnabled(false);
        dataSet.setColors(internalColors);
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        internalChart.setOnChartValueSelectedListener(this);
        internalChart.animateXY(1200, 1200);
    }
    /**
     * The home item goes back and reports the event handled; other items go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int i = menuItem.getItemId();
        if (i != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

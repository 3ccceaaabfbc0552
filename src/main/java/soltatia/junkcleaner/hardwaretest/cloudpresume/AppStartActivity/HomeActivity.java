/*
 * Shows a home dashboard with device RAM and storage figures, and cards that open the junk
 * cleaner, repair, hardware test, device info and storage or RAM detail screens. onCreate binds
 * the views and sets each card to start its screen. It then starts AppLoadTask to catalogue
 * installed packages in the background and fills the storage texts once from StatFs readings. A
 * Handler loop refreshes the RAM texts until onDestroy stops it. loadInstalledApps sorts packages
 * into system and user groups, keeps them in three AppInfo lists and saves three JSON strings to
 * the "PREFERENCE" shared preferences, while formatSize turns each byte count into the text shown.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;
import utils.AppInfo;
import storage.StoragePaths;
import soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest.DeviceInfoActivity;
import soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest.ExternalStorageDetail;
import soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest.HardwareTesting;
import soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest.InternalStorageDetail;
import soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest.RAMDetail;
import soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest.StorageInfo;
import soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner.MainActivity;
import soltatia.junkcleaner.hardwaretest.cloudpresume.R;
import soltatia.junkcleaner.hardwaretest.cloudpresume.SoltaTia.RepairSystemActivity;

public class HomeActivity extends BaseActivity {

    /**
     * loadInstalledApps fills this on the AppLoadTask thread with one AppInfo per package.
     * systemApps and userApps split the same packages by the FLAG_SYSTEM bit, and onCreate creates
     * all three lists before the task starts.
     */
    List<AppInfo> allApps;
    Activity activity;
    Context context;
    CardView deviceInfoCard;
    CardView externalStorageCard;
    TextView freeExternalStorageText;
    TextView freeInternalStorageText;
    TextView freeRamText;
    TextView freeStorageText;
    CardView hardwareTestCard;
    CardView internalStorageCard;
    CardView junkCleanerCard;
    CardView ramDetailCard;
    CardView storageInfoCard;
    /**
     * This is true only when external storage is mounted and both external StatFs reads succeed in
     * onCreate. The external card's click handler reads it to choose between opening
     * ExternalStorageDetail and showing a toast.
     */
    boolean externalStorageAvailable;
    RelativeLayout soltaTiaLayout;
    List<AppInfo> systemApps;
    TextView totalExternalStorageText;
    TextView totalInternalStorageText;
    TextView totalRamText;
    TextView totalStorageText;
    List<AppInfo> userApps;
    /**
     * Created in onCreate on the main thread, so Runnables posted to it run there and may set
     * TextViews.
     */
    Handler handler;

    /**
     * Runs loadInstalledApps off the main thread, because loading a label and an icon and encoding
     * a PNG for every package is slow. Any exception is swallowed with no message, so a failed
     * load leaves only whatever was added before the failure.
     */
    class AppLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                HomeActivity.this.loadInstalledApps();
            } catch (Exception e) {
            }
            return null;
        }
    }

    private boolean hasStoragePermissions() {
        // This returns true if any one of the three is granted, so the
        // request in onCreate fires only when all three are denied.
        return ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads availMem, in bytes, from a fresh MemoryInfo snapshot. getTotalRam takes its own
     * snapshot, so the two figures come from two separate queries.
     */
    private long getAvailableRam() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * The two ifs below test the FLAG_SYSTEM bit in opposite ways, so each package lands in
     * exactly one category. The shared appEntry is therefore filled before it is added to
     * allAppsArray. Each entry holds appName, version and a 50 by 50 PNG icon in Base64.
     */
    private void loadInstalledApps() {
        JSONObject systemAppsObject = new JSONObject();
        JSONArray systemAppsArray = new JSONArray();
        JSONObject userAppsObject = new JSONObject();
        JSONArray userAppsArray = new JSONArray();
        JSONObject allAppsObject = new JSONObject();
        JSONArray allAppsArray = new JSONArray();
        this.allApps.clear();
        List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            JSONObject appEntry = new JSONObject();
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                String systemAppName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable systemIcon = packageInfo.applicationInfo.loadIcon(getPackageManager());
                String systemIconBase64 = drawableToBase64(systemIcon, 50, 50);
                String systemVersionName = packageInfo.versionName;
                // versionName can be null, and an empty string keeps the "version" key and the
                // AppInfo field non-null.
                if (systemVersionName == null) {
                    systemVersionName = "";
                }
                JSONObject systemAppEntry = new JSONObject();
                try {
                    systemAppEntry.put("appName", systemAppName);
                    systemAppEntry.put("version", systemVersionName);
                    systemAppEntry.put("icon", systemIconBase64);
                    appEntry.put("appName", systemAppName);
                    appEntry.put("version", systemVersionName);
                    appEntry.put("icon", systemIconBase64);
                    systemAppsArray.put(systemAppEntry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.allApps.add(new AppInfo(systemAppName, systemVersionName, systemIconBase64, getResources().getColor(R.color.colorWhite)));
                this.systemApps.add(new AppInfo(systemAppName, systemVersionName, systemIconBase64, getResources().getColor(R.color.colorWhite)));
            }
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String userAppName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                Drawable userIcon = packageInfo.applicationInfo.loadIcon(getPackageManager());
                String userIconBase64 = drawableToBase64(userIcon, 50, 50);
                String userVersionName = packageInfo.versionName;
                if (userVersionName == null) {
                    userVersionName = "";
                }
                JSONObject userAppEntry = new JSONObject();
                try {
                    userAppEntry.put("appName", userAppName);
                    userAppEntry.put("version", userVersionName);
                    userAppEntry.put("icon", userIconBase64);
                    appEntry.put("appName", userAppName);
                    appEntry.put("version", userVersionName);
                    appEntry.put("icon", userIconBase64);
                    userAppsArray.put(userAppEntry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.allApps.add(new AppInfo(userAppName, userVersionName, userIconBase64, getResources().getColor(R.color.colorWhite)));
                this.userApps.add(new AppInfo(userAppName, userVersionName, userIconBase64, getResources().getColor(R.color.colorWhite)));
            }
            allAppsArray.put(appEntry);
        }
        try {
            // Each array is wrapped in an object under the same key it is stored under, so key
            // SystemApp holds text like {"SystemApp":[{"appName":..,"version":..,"icon":..}]}.
            // commit writes synchronously, and here that happens on the task thread, not the main
            // thread.
            systemAppsObject.put("SystemApp", systemAppsArray);
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putString("SystemApp", systemAppsObject.toString()).commit();
            userAppsObject.put("UserApp", userAppsArray);
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putString("UserApp", userAppsObject.toString()).commit();
            allAppsObject.put("AllApp", allAppsArray);
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putString("AllApp", allAppsObject.toString()).commit();
            // Prints the stored AllApp JSON to standard output. The default text appears only if
            // that key was never written.
            System.out.println(getSharedPreferences("PREFERENCE", MODE_PRIVATE).getString("AllApp", "No System App"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes both RAM labels and returns used memory as total minus available. For example,
     * 4,000,000,000 total and 1,500,000,000 available gives 2,500,000,000. It sets TextViews, so
     * it must run on the main thread.
     */
    private long updateRamInfo() {
        long totalRam = getTotalRam();
        long availableRam = getAvailableRam();
        freeRamText.setText("Free RAM: " + formatSize(availableRam));
        totalRamText.setText(formatSize(totalRam));
        return totalRam - availableRam;
    }

    /**
     * Compares against "mounted", the value of Environment.MEDIA_MOUNTED, so read-only, removed or
     * absent media give false.
     */
    private static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * Uses request code 1, the same code as the second request in onCreate and the code
     * onRequestPermissionsResult checks.
     */
    private void requestAppPermissions() {
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 1);
    }

    private long getTotalRam() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * The drawable is stretched to exactly width by height, whatever its own aspect ratio. PNG is
     * lossless, so the quality of 100 has no effect. Base64.DEFAULT wraps lines every 76
     * characters.
     */
    public String drawableToBase64(Drawable drawable, int width, int height) {
        // ARGB_8888 keeps an alpha channel, so transparent parts of the icon stay transparent in
        // the PNG. A 50 by 50 bitmap is 10,000 bytes before compression.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawables paint only inside their bounds, which start empty, so without setBounds
        // nothing would be drawn.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    public long getExternalAvailableBytes() {
        // The path comes from StoragePaths. If it cannot be queried, the StatFs constructor throws
        // IllegalArgumentException, and the catch blocks in onCreate then treat external storage
        // as unavailable.
        StatFs statFs = new StatFs(new File(StoragePaths.getStoragePath(this, true)).getPath());
        // The Long getters exist only from API 18. Below that, the int values are widened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        }
        return ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
    }

    /**
     * Measures the data partition. Free bytes are available blocks times block size, widened to
     * long before multiplying: 3,000,000 blocks of 4096 bytes gives 12,288,000,000, which int
     * arithmetic would overflow.
     */
    public long getInternalAvailableBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
    }

    /**
     * Picks the unit by taking the log base 1024 of the size and truncating it. For 1536 bytes the
     * log is 1.06, so the index is 1, and 1536/1024 = 1.5 shows as "1.5 KB". 2,000,000,000 gives
     * index 3 and "1.9 GB". The pattern keeps at most one decimal and adds grouping, so 1000 bytes
     * shows as "1,000 B". Zero or a negative size returns "0" with no unit, which avoids log10 of
     * a non-positive number.
     */
    public String formatSize(long size) {
        if (size <= 0) {
            return "0";
        }
        double sizeValue = (double) size;
        int unitIndex = (int) (Math.log10(sizeValue) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.#").format(sizeValue / Math.pow(1024.0d, (double) unitIndex)) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[unitIndex];
    }

    /**
     * Uses the same path as getExternalAvailableBytes but counts all blocks, so it gives capacity
     * rather than free space.
     */
    public long getExternalTotalBytes() {
        StatFs statFs = new StatFs(new File(StoragePaths.getStoragePath(this, true)).getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        }
        return ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize());
    }

    /**
     * Capacity of the data partition, computed like getInternalAvailableBytes but from the total
     * block count.
     */
    public long getInternalTotalBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_home);
        // context and activity must be set here, because hasStoragePermissions and
        // requestAppPermissions read them.
        this.context = this;
        this.activity = this;
        // Runtime permissions exist only from Android 6.0 (M); earlier versions grant them at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermissions()) {
            requestAppPermissions();
        }
        // The lists must exist before AppLoadTask starts, since loadInstalledApps clears and
        // appends to them.
        this.allApps = new ArrayList<>();
        this.userApps = new ArrayList<>();
        this.systemApps = new ArrayList<>();
        this.internalStorageCard = (CardView) findViewById(R.id.cvInternalStorage);
        this.externalStorageCard = (CardView) findViewById(R.id.cvExternalStorage);
        this.storageInfoCard = (CardView) findViewById(R.id.cvStorageInfo);
        this.ramDetailCard = (CardView) findViewById(R.id.cvRamDetail);
        this.totalInternalStorageText = (TextView) findViewById(R.id.tvTotalInternalStorage);
        this.freeInternalStorageText = (TextView) findViewById(R.id.tvFreeInternalStorage);
        this.totalRamText = (TextView) findViewById(R.id.tvTotalRAM);
        this.freeRamText = (TextView) findViewById(R.id.tvTotalFreeRAM);
        this.freeExternalStorageText = (TextView) findViewById(R.id.tvFreeExternalStorage);
        this.totalExternalStorageText = (TextView) findViewById(R.id.tvTotalExternalStorage);
        this.totalStorageText = (TextView) findViewById(R.id.tvTotalStorage);
        this.freeStorageText = (TextView) findViewById(R.id.tvFreeStorage);
        junkCleanerCard=(CardView)findViewById(R.id.junkcleaner);
        soltaTiaLayout = (RelativeLayout) findViewById(R.id.soltatia);
        hardwareTestCard=(CardView)findViewById(R.id.hardweretesting);
        deviceInfoCard=(CardView)findViewById(R.id.deviceinfo);
        this.junkCleanerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });
        this.soltaTiaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this,RepairSystemActivity.class));
            }
        });
        this.hardwareTestCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, HardwareTesting.class));
            }
        });
        this.deviceInfoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this, DeviceInfoActivity.class));
            }
        });
        this.internalStorageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this.getApplicationContext(), InternalStorageDetail.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target already exists in the task, the
                // activities above it are finished instead of another copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HomeActivity.this.startActivity(intent);
            }
        });
        this.externalStorageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks arrive only after onCreate returns, so by then the flag computed further
                // down has been set.
                if (HomeActivity.this.externalStorageAvailable) {
                    Intent intent = new Intent(HomeActivity.this.getApplicationContext(), ExternalStorageDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomeActivity.this.startActivity(intent);
                    return;
                }
                Toast toast = Toast.makeText(HomeActivity.this.getApplicationContext(), "External Storage No Available", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        this.storageInfoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this.getApplicationContext(), StorageInfo.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HomeActivity.this.startActivity(intent);
            }
        });
        this.ramDetailCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this.getApplicationContext(), RAMDetail.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HomeActivity.this.startActivity(intent);
            }
        });
        // Starts the background package load, which runs alongside the storage readings below.
        new AppLoadTask().execute();
        // Asks for five permissions with request code 1 on every launch, whatever the earlier
        // check found. A dialog appears only for permissions not yet granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        this.totalInternalStorageText.setText(formatSize(getInternalTotalBytes()));
        this.freeInternalStorageText.setText("Free Space :" + formatSize(getInternalAvailableBytes()));
        handler = new Handler();
        // refresh the RAM figures every two seconds
        handler.post(new Runnable() {
            @Override
            public void run() {
                HomeActivity.this.updateRamInfo();
                // Reposting the same Runnable keeps the two-second loop going until onDestroy.
                handler.postDelayed(this, 2000);
            }
        });
        // When storage is not mounted, the flag keeps its default false and the external texts
        // keep their layout values.
        if (isExternalStorageMounted()) {
            try {
                this.freeExternalStorageText.setText("Free Space : " + formatSize(getExternalAvailableBytes()));
                this.totalExternalStorageText.setText(formatSize(getExternalTotalBytes()));
                this.externalStorageAvailable = true;
            } catch (Exception e) {
                this.externalStorageAvailable = false;
            }
        }
        // The combined totals need both external readings; if either one throws, the catch shows
        // internal figures only. For example, 64 GB internal plus 32 GB external shows "96 GB".
        try {
            this.totalStorageText.setText(formatSize(getInternalTotalBytes() + getExternalTotalBytes()));
            this.freeStorageText.setText("Free Space : " + formatSize(getExternalAvailableBytes() + getInternalAvailableBytes()));
        } catch (Exception e) {
            this.totalStorageText.setText(formatSize(getInternalTotalBytes()));
            this.freeStorageText.setText("Free Space : " + formatSize(getInternalAvailableBytes()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, including the self-reposting RAM Runnable,
        // so it stops touching views once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's result is checked here.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            int secondResult = grantResults[1];
        }
    }
}

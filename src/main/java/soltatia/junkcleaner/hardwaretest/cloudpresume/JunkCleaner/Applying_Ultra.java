/*
 * Runs a five-step animated progress screen and then applies power-saving settings. A ring chart
 * animates from 0 to 100 and lights each step's label and dot as its band is passed. When the
 * animation ends, the activity gets or uses permission to write system settings. It then applies
 * the power setting, sets brightness to 20, turns off automatic sync and switches off Bluetooth
 * and Wi-Fi, before opening BatterySaver_Black and finishing. The stage field lets onResume finish
 * that work when the user returns from the settings screen.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class Applying_Ultra extends Activity {
    TextView firstText, secondText, thirdText, fourthText, fifthText;
    ImageView firstPic, secondPic, thirdPic, fourthPic, fifthPic;
    DecoView decoView;
    TextView percentText;
    /**
     * 0 while the animation runs; set to 1 when it ends, which arms onResume to apply the
     * settings.
     */
    int stage = 0;

    /**
     * Empty body, so Back does nothing and the sequence cannot be left midway.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Turns off Bluetooth when an adapter exists and is on, and Wi-Fi when it is on;
     * getDefaultAdapter returns null on devices without Bluetooth, hence that check.
     */
    public void disableRadios() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
        WifiManager wifiManager = (WifiManager) Applying_Ultra.this.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Request code 1 is used both for the settings-screen launch and for the runtime permission
     * request, and both result handlers test for it. From Android 6.0 (M), WRITE_SETTINGS is
     * granted on the system Manage Write Settings screen rather than by a runtime prompt. So
     * canWrite chooses between opening that screen for this package and applying the settings at
     * once.
     */
    public void applyPowerSaving(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 1);
            } else {
                // The same steps repeat in every success path: power setting, brightness 20 on the
                // 0 to 255 scale, master sync off, then BatterySaver_Black and finish.
                PowerSaving_Complition.applyPowerSetting(getApplicationContext(), false);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 20);
                ContentResolver.setMasterSyncAutomatically(false);
                Intent intent = new Intent(Applying_Ultra.this, BatterySaver_Black.class);
                startActivity(intent);
                finish();
            }
        } else {
            // Before M, the permission is checked and requested through the runtime permission API
            // instead.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
                PowerSaving_Complition.applyPowerSetting(getApplicationContext(), false);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 20);
                ContentResolver.setMasterSyncAutomatically(false);
                Intent intent = new Intent(Applying_Ultra.this, BatterySaver_Black.class);
                startActivity(intent);
                finish();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 1);
            }
        }
    }

    /**
     * Runs when the user comes back from the write-settings screen; it moves on only if canWrite
     * now reports the permission, and otherwise leaves the work to onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 1) {
                if (Settings.System.canWrite(this)) {
                    PowerSaving_Complition.applyPowerSetting(getApplicationContext(), false);
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 20);
                    ContentResolver.setMasterSyncAutomatically(false);
                    Intent intent = new Intent(Applying_Ultra.this, BatterySaver_Black.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, which a cancelled request can give, counts as a denial.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PowerSaving_Complition.applyPowerSetting(getApplicationContext(), false);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 20);
                ContentResolver.setMasterSyncAutomatically(false);
                Intent intent = new Intent(Applying_Ultra.this, BatterySaver_Black.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applying_ultra);
        firstText = (TextView) findViewById(R.id.ist);
        secondText = (TextView) findViewById(R.id.sec);
        thirdText = (TextView) findViewById(R.id.thi);
        fourthText = (TextView) findViewById(R.id.fou);
        fifthText = (TextView) findViewById(R.id.fif);

        firstPic = (ImageView) findViewById(R.id.istpic);
        secondPic = (ImageView) findViewById(R.id.secpic);
        thirdPic = (ImageView) findViewById(R.id.thipic);
        fourthPic = (ImageView) findViewById(R.id.foupic);
        fifthPic = (ImageView) findViewById(R.id.fifthpic);
        percentText = (TextView) findViewById(R.id.completion);
        SharedPreferences sp = getSharedPreferences("was", Context.MODE_PRIVATE);
        sp.edit();
        decoView = (DecoView) findViewById(R.id.dynamicArcView2);

        // Background track: a full 0 to 100 arc, hidden at first and revealed by the show event
        // below.
        SeriesItem seriesItem1 = new SeriesItem.Builder(Color.parseColor("#E6E4EC"))
                .setRange(0.0F, 100.0F, 100.0F)
                .setInitialVisibility(false)
                .setLineWidth(12.0F)
                .build();

        decoView.addSeries(seriesItem1);

        new SeriesItem.Builder(Color.parseColor("#F22938"))
                .setRange(0.0F, 100.0F, 0.0F)
                .setLineWidth(10.0F)
                .build();

        // The progress arc starts at 0 and is the series the later event animates to 100.
        SeriesItem seriesItem3 = new SeriesItem.Builder(Color.parseColor("#7f69d4"))
                .setRange(0.0F, 100.0F, 0.0F)
                .setLineWidth(10.0F)
                .build();

        // addSeries returns the index that the animation event uses to target this series.
        final int series3Index = decoView.addSeries(seriesItem3);

        // light up each step as the progress passes it
        seriesItem3.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemAnimationProgress(float percentComplete, float progress) {
                // The second argument is read as a percentage from 0 to 100.
                // The cast truncates, so 72.6 shows "72%" and falls in the third step's band (65
                // up to 80).
                int prog = (int) progress;
                percentText.setText(String.valueOf(prog) + "%");
                // Steps are only set white, never reset, so earlier ones stay lit. Values below 10
                // or exactly 100 change nothing, and a step lights only if some callback value
                // falls inside its band.
                if (progress >= 10 && progress < 40) {
                    firstText.setTextColor(Color.parseColor("#ffffff"));
                    firstPic.setImageResource(R.drawable.circle_white);
                } else if (progress >= 40 && progress < 65) {
                    secondText.setTextColor(Color.parseColor("#ffffff"));
                    secondPic.setImageResource(R.drawable.circle_white);
                } else if (progress >= 65 && progress < 80) {
                    thirdText.setTextColor(Color.parseColor("#ffffff"));
                    thirdPic.setImageResource(R.drawable.circle_white);
                } else if (progress >= 80 && progress < 90) {
                    fourthText.setTextColor(Color.parseColor("#ffffff"));
                    fourthPic.setImageResource(R.drawable.circle_white);
                } else if (progress >= 90 && progress < 100) {
                    fifthText.setTextColor(Color.parseColor("#ffffff"));
                    fifthPic.setImageResource(R.drawable.circle_white);
                }
            }

            @Override
            public void onSeriesItemDisplayProgress(float percentComplete) {

            }
        });
        // A show event with zero delay and zero duration reveals the hidden background track
        // straight away.
        decoView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0L)
                .setDuration(0L)
                .setListener(new DecoEvent.ExecuteEventListener() {

                    @Override
                    public void onEventStart(DecoEvent event) {
                    }

                    @Override
                    public void onEventEnd(DecoEvent event) {
                    }
                })
                .build());
        // After a one-second delay the progress series animates to 100; the end of this event
        // starts the settings work.
        decoView.addEvent(new DecoEvent.Builder(100f)
                .setIndex(series3Index)
                .setDelay(1000L)
                .setListener(new DecoEvent.ExecuteEventListener() {

                    @Override
                    public void onEventStart(DecoEvent event) {
                    }

                    @Override
                    public void onEventEnd(DecoEvent event) {
                        // stage is set before applyPowerSaving so that the onResume after the
                        // settings screen knows to continue. disableRadios still runs after
                        // applyPowerSaving, even when that call has already finished the activity.
                        stage = 1;
                        applyPowerSaving(Applying_Ultra.this);
                        disableRadios();
                    }
                })
                .build());
    }

    @Override
    public void onResume() {
        super.onResume();

        // stage becomes 1 only once applyPowerSaving has been started. Earlier resumes do nothing,
        // and so does the resume after onActivityResult has already moved on and finished.
        if (stage == 1 && !isFinishing()) {
            try {

                PowerSaving_Complition.applyPowerSetting(getApplicationContext(), false);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 20);
                ContentResolver.setMasterSyncAutomatically(false);
            } catch (Exception e) {
                Intent intent = new Intent(Applying_Ultra.this, BatterySaver_Black.class);
                startActivity(intent);
                finish();
                return;
            }

            // Reached only when every step above succeeded.
            Intent intent = new Intent(Applying_Ultra.this, BatterySaver_Black.class);
            startActivity(intent);
            finish();
        }
    }

}

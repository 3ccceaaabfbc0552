/*
 * Shows battery readings taken once from BatteryInfo when the screen is created, each in its own
 * labelled TextView; the values are not refreshed while the screen stays open. The action-bar up
 * arrow goes through onBackPressed, so both ways back end by finishing the activity.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import info.BatteryInfo;
import base.BaseActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class BatteryActivity extends BaseActivity {
    /**
     * Views filled once in onCreate; the battery-percent view is a local there because nothing
     * else uses it.
     */
    TextView temperatureText, voltageText, chargingText, technologyText, healthText;

    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling, so the activity is closed even when that
        // handling does not close it.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        // The application context is passed so BatteryInfo holds no reference to this activity.
        BatteryInfo batteryInfo = new BatteryInfo(getApplicationContext());
        voltageText = (TextView) findViewById(R.id.txt_batteryvoltage);
        temperatureText = (TextView) findViewById(R.id.txt_getbatterytemp);
        technologyText = (TextView) findViewById(R.id.txt_getbatteryTechnology);
        healthText = (TextView) findViewById(R.id.txt_getbatteryhealth);
        chargingText = (TextView) findViewById(R.id.txt_isphonecharging);

        TextView batteryText = (TextView) findViewById(R.id.txt_batteryper);
        // String.valueOf turns the numeric and boolean readings into text before they are joined
        // to the labels.
        batteryText.setText("Battery Per: " + String.valueOf(batteryInfo.getBatteryPercent()));
        chargingText.setText("Phone Charging: " + String.valueOf(batteryInfo.isCharging()));
        healthText.setText("Battery Health: " + batteryInfo.getHealth());
        technologyText.setText("Battery Technology: " + batteryInfo.getTechnology());
        temperatureText.setText("Battery Temerature: " + String.valueOf(batteryInfo.getTemperature()));
        voltageText.setText("Battery Voltage: " + String.valueOf(batteryInfo.getVoltage()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id is the action-bar up arrow; any other item goes to the default handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

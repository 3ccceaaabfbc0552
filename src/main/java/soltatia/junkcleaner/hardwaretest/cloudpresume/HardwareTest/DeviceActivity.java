/*
 * Shows identity details of the device, such as manufacturer, model, product, fingerprint,
 * hardware, device name, OS version and version code, read once from DeviceInfo when the screen is
 * created and written into labelled TextViews. The action-bar up arrow goes through onBackPressed,
 * so both ways back finish the activity.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import info.DeviceInfo;
import base.BaseActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class DeviceActivity extends BaseActivity {
    /**
     * Each view holds one DeviceInfo value and is set only in onCreate, so the text never changes
     * afterwards.
     */
    TextView manufacturerText, modelText, productText, fingerprintText, hardwareText,
            deviceText, osVersionText, versionCodeText;

    @Override
    public void onBackPressed() {
        // finish() after the default back handling makes sure the activity is closed even if the
        // base class does not close it.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        // Built from the application context, so DeviceInfo keeps no reference to this activity.
        DeviceInfo deviceInfo = new DeviceInfo(getApplicationContext());
        manufacturerText = (TextView) findViewById(R.id.txt_manufactre);
        modelText = (TextView) findViewById(R.id.txt_model);
        versionCodeText = (TextView) findViewById(R.id.txt_versioncode);
        productText = (TextView) findViewById(R.id.txt_product);
        fingerprintText = (TextView) findViewById(R.id.txt_fingerprint);
        hardwareText = (TextView) findViewById(R.id.txt_hardware);
        deviceText = (TextView) findViewById(R.id.txt_device);
        osVersionText = (TextView) findViewById(R.id.txt_osversion);
        // Each value is joined to a fixed label, so the layout views need no label text of their
        // own.
        manufacturerText.setText("Manufacturer: " + deviceInfo.getManufacturer());
        modelText.setText("Model: " + deviceInfo.getModel());
        versionCodeText.setText("Version code: " + deviceInfo.getVersionCode());
        productText.setText("Product: " + deviceInfo.getProduct());
        fingerprintText.setText("FingerPrint: " + deviceInfo.getFingerprint());
        hardwareText.setText("Hardware: " + deviceInfo.getHardware());
        deviceText.setText("Device: " + deviceInfo.getDevice());
        osVersionText.setText("OS Version: " + deviceInfo.getOsVersion());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow reuses the back path, so it gets the same finish() behaviour.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Each row gets a click listener that starts one detail screen. Extending BaseActivity gives this
 * menu an Up arrow that acts as Back.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;
import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

/**
 * Menu whose rows open the device, battery, memory and network screens.
 */
public class DeviceInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        open(R.id.btn_device, DeviceActivity.class);
        open(R.id.btn_battery, BatteryActivity.class);
        open(R.id.btn_memory, MemoryActivity.class);
        open(R.id.btn_network, NetWorkActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it. rowId must exist in
     * activity_device_info; otherwise findViewById returns null and setOnClickListener throws.
     */
    private void open(int rowId, final Class<?> screen) {
        findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DeviceInfoActivity.this, screen));
            }
        });
    }
}

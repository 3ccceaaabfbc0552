/*
 * Shows one-shot RAM and storage figures from a DeviceStorage built on the application context,
 * each turned into gigabytes with two decimals. The toolbar's home button is routed through
 * onBackPressed.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.Locale;

import base.BaseActivity;
import utils.DeviceStorage;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class MemoryActivity extends BaseActivity {
    TextView totalRamView,totalInternalView,availInternalView,totalExternalView,availExternalView,externalSdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory);
        DeviceStorage deviceStorage = new DeviceStorage(getApplicationContext());

        externalSdView=findViewById(R.id.txt_externalstorage);
        totalRamView=findViewById(R.id.txt_gettotalram);
        totalInternalView=findViewById(R.id.txt_totalinternalstorage);
        availInternalView=findViewById(R.id.txt_avaiinternalstorage);
        totalExternalView=findViewById(R.id.txt_totalexternalstorage);
        availExternalView=findViewById(R.id.txt_availlexternalstorage);

        externalSdView.setText("Has External Sd card: "+String.valueOf(deviceStorage.hasExternalSdCard()));
        // The line labelled Total Space carries the getTotalRam figure.
        totalRamView.setText("Total Space: "+bytesToGb(deviceStorage.getTotalRam())+" GB");
        totalInternalView.setText("Total internal storage: "+bytesToGb(deviceStorage.getTotalInternalStorage())+" GB");
        availInternalView.setText("Available Internal Storage: "+bytesToGb(deviceStorage.getAvailableInternalStorage())+" GB");
        totalExternalView.setText("Total External storage: "+bytesToGb(deviceStorage.getTotalExternalStorage())+" GB");
        availExternalView.setText("Available External Storage: "+bytesToGb(deviceStorage.getAvailableExternalStorage())+" GB");


    }
    /**
     * Divides by 1024³ and rounds through a two-decimal string: 1610612736 bytes gives 1.5,
     * formatted as "1.50" and parsed back to 1.5f.
     */
    private float bytesToGb(long bytes){
        // Locale.US keeps the decimal point parseable by Float.valueOf
        return Float.valueOf(String.format(Locale.US, "%.2f",(float)bytes/(1024*1024*1024) ));
    }
    /**
     * Only the home item is handled here, by going back and returning true; every other item goes
     * to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int i = menuItem.getItemId();
        if (i != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * Ends the activity after the default back handling.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

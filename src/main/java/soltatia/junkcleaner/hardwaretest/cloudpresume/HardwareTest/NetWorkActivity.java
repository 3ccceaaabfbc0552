package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import base.BaseActivity;
import utils.WifiUtils;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

/**
 * The layout's ids name phone figures, but each view shows a Wi-Fi value, as set in onCreate.
 */
public class NetWorkActivity extends BaseActivity {
    TextView macAddressView, ipAddressView, linkSpeedView, wifiNameView, channelView, levelView, frequencyView;
    private WifiManager wifiManager;
    int frequency;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        macAddressView=findViewById(R.id.txt_nfcpresent);
        ipAddressView=findViewById(R.id.txt_simlock);
        linkSpeedView=findViewById(R.id.txt_simserial);
        wifiNameView=findViewById(R.id.txt_carrier);
        channelView=findViewById(R.id.txt_phonetype);
        levelView=findViewById(R.id.txt_imsi);
        frequencyView=findViewById(R.id.txt_imei);
        // One connection snapshot feeds the frequency, RSSI, IP and BSSID labels, so they agree
        // with each other.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        frequency = wifiInfo.getFrequency();
        frequencyView.setText("Frequency:" +frequency+" MHz");
        levelView.setText("Level: "+wifiInfo.getRssi()+" dBm");
        // The channel is derived from the same MHz frequency that is shown above it.
        channelView.setText("Channel: " + WifiUtils.frequencyToChannel(frequency));
        wifiNameView.setText("Wifi Name: "+WifiUtils.getWifiName(this));
        linkSpeedView.setText("WiFi Speed: "+ WifiUtils.getLinkSpeed(this) + " Mbps");
        ipAddressView.setText("Ip Address: "+ formatIpAddress(wifiInfo.getIpAddress()));
        // The BSSID is the access point's hardware address, not this device's.
        // It is null while no network is connected (with location granted); that shows as "NULL".
        macAddressView.setText("Mac Address: " + String.valueOf(wifiInfo.getBSSID()).toUpperCase());
    }
    // The lowest byte holds the first octet of the IPv4 address
    public static String formatIpAddress(long address) {
        return (address & 255) + "." + ((address >> 8) & 255) + "." + ((address >> 16) & 255) + "." + ((address >> 24) & 255);
    }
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

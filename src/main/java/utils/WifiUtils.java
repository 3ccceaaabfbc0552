/*
 * Static helpers that read the current connection from the WifiManager of the application context,
 * plus a pure mapping from frequency to channel.
 */
package utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Figures of the current Wi-Fi connection.
 */
public class WifiUtils {

    /**
     * Channel of a 2.4 GHz or 5 GHz frequency in MHz, -1 for any other.
     */
    public static int frequencyToChannel(int frequency) {
        // 2484 MHz is the one 2.4 GHz channel that lies off the 5 MHz grid.
        if (frequency == 2484) {
            return 14;
        }
        if (frequency >= 2412 && frequency <= 2472) {
            // For example, 2437 gives (2437 - 2407) / 5 = 6, and 2412 gives 1.
            return (frequency - 2407) / 5;
        }
        if (frequency >= 5000 && frequency <= 5900) {
            // For example, 5180 gives 180 / 5 = 36; integer division rounds off-grid values down.
            return (frequency - 5000) / 5;
        }
        return -1;
    }

    /**
     * The SSID without the double quotes Android puts around a UTF-8 name.
     */
    public static String getWifiName(Context context) {
        String ssid = wifiManager(context).getConnectionInfo().getSSID();
        // The length > 1 check stops a lone quote character from reaching substring(1, 0), which
        // would throw.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Link speed in Mbps.
     */
    public static int getLinkSpeed(Context context) {
        return wifiManager(context).getConnectionInfo().getLinkSpeed();
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}

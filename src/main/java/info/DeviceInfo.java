/*
 * Each getter returns one static Build field; nothing is cached or computed.
 */
package info;

import android.content.Context;
import android.os.Build;

/**
 * Device and build identifiers, read from Build.
 */
public class DeviceInfo {

    /**
     * The context is not used, so every instance returns the same values.
     */
    public DeviceInfo(Context context) {
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns the platform API level (SDK_INT); the release string comes from getOsVersion.
     */
    public int getVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public String getHardware() {
        return Build.HARDWARE;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}

/*
 * Holds one static step that writes the system brightness mode. It keeps no state and never
 * changes the brightness level itself.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner;

import android.content.Context;
import android.provider.Settings;

/**
 * Brightness-mode step of the ultra power saving flow.
 */
public class PowerSaving_Complition {

    /**
     * Sets the screen brightness mode to automatic or manual; needs the write-settings grant.
     */
    public static void applyPowerSetting(Context context, boolean automatic) {
        // Settings.System.putInt throws SecurityException when that grant is missing.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                automatic ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}

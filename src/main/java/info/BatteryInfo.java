/*
 * Every getter reads the one Intent captured in the constructor, so all figures report the battery
 * state at construction time. Create a new instance to get fresh values.
 */
package info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery state read once from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryInfo {
    private final Intent battery;

    public BatteryInfo(Context context) {
        // With a null receiver nothing is registered; the call only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, which is null if none has been sent.
        battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public int getBatteryPercent() {
        // The level is scaled with integer division: level 45 of scale 50 gives 4500 / 50 = 90. A
        // missing scale defaults to 100, so the level is then taken as a percent as it stands.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    public boolean isCharging() {
        // A full battery also counts as charging. A missing extra gives -1, which matches neither
        // status, so the result is false.
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public String getHealth() {
        switch (battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return "Good";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return "Overheat";
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return "Dead";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return "Over voltage";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return "Failure";
            case BatteryManager.BATTERY_HEALTH_COLD:
                return "Cold";
            default:
                // Any health code not listed, including a missing extra (0), gives "Unknown".
                return "Unknown";
        }
    }

    public String getTechnology() {
        // Returns null when the broadcast carries no technology extra.
        return battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
    }

    /**
     * The broadcast gives tenths of a degree Celsius.
     */
    public float getTemperature() {
        // For example, 315 becomes 31.5; the float divisor keeps the tenth.
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    /**
     * In millivolts, as the broadcast gives it.
     */
    public int getVoltage() {
        return battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
    }
}

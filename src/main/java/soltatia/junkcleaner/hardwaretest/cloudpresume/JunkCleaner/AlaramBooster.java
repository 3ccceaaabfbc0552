/*
 * Sets the "booster" flag to "1" in the app_prefs preferences when a broadcast arrives, then
 * resets the booster screen's static optimize label to "Optimize".
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import booster.BoosterScreen;

public final class AlaramBooster extends BroadcastReceiver {
    SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("booster", "1");
        // commit writes synchronously, so the flag is stored before the label update is tried.
        editor.commit();
        try {
            BoosterScreen.optimizeText.setText("Optimize");
        } catch (Exception ex) {
            // the booster screen may not be showing
        }
    }
}

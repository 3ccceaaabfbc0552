/*
 * Sets the "junk" flag to "1" in the app_prefs preferences when a broadcast arrives, written
 * synchronously with commit; nothing else changes.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class AlaramJunk extends BroadcastReceiver {
    /**
     * Reassigned on each broadcast, so it holds nothing between calls.
     */
    SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("junk", "1");
        editor.commit();
    }
}

/*
 * Only inflates its layout and has no logic. It changes no power settings itself; the black look
 * comes from the layout.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner;

import android.app.Activity;
import android.os.Bundle;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

/**
 * Black screen shown once ultra power saving has been applied.
 */
public class BatterySaver_Black extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_saver_black);
    }
}

/*
 * Reads the default display once in onCreate and writes three labels. Nothing updates if the
 * display changes while the screen is open.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.TextView;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

/**
 * Resolution in pixels, density in dpi and refresh rate of the default display.
 */
public class Displaydata extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_displaydata);
        Display display = getWindowManager().getDefaultDisplay();
        // It is filled in place by getRealMetrics or getMetrics below.
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics (API 17) include the system bars, so they give the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            // Before API 17 only getMetrics exists. It can leave out system decoration, so the
            // height may come out smaller than the panel.
            display.getMetrics(metrics);
        }
        ((TextView) findViewById(R.id.txt_resolution)).setText("Resolution: " + metrics.widthPixels + " x " + metrics.heightPixels + " px");
        ((TextView) findViewById(R.id.txt_density)).setText("Density: " + metrics.densityDpi + " dpi");
        ((TextView) findViewById(R.id.txt_refreshrate)).setText("Refresh Rate: " + display.getRefreshRate() + " Hz");
    }
}

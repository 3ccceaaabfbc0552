/*
 * Only inflates the policy layout; all content and behaviour come from that layout, and the class
 * has no code of its own.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity;

import android.app.Activity;
import android.os.Bundle;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

/**
 * Shows the app's privacy policy.
 */
public class AppPolicy extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_policy);
    }
}

package base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: shows the action bar's Up arrow, which the subclasses handle as
 * android.R.id.home.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }
}

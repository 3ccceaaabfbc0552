/*
 * Every screen that extends it gets an Up arrow in the action bar, and a tap on that arrow runs
 * the same back handling as the Back key.
 */
package base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the app's screens: shows the action bar's Up arrow. Up goes back like the Back key,
 * unless a subclass handles android.R.id.home itself.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true marks the Up tap as consumed.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Menu screen for hardware tests: five tappable rows either run a check in place or open a
 * dedicated test screen. The vibration row vibrates for 400 ms and confirms with a toast. The
 * touch, display, headphone and button rows each start their own activity (TouchSensor,
 * Displaydata, Headphone, Buttontesting) through an explicit intent.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import base.BaseActivity;
import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class HardwareTesting extends BaseActivity {
    /**
     * Rows from the layout used as buttons; each receives its click listener in onCreate.
     */
    LinearLayout vibrationLayout, touchSensorLayout, displayLayout, buttonTestingLayout, headphoneLayout;

    @Override
    public void onBackPressed() {
        // finish() after the default back handling makes sure this menu closes.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hardware_testing);
        vibrationLayout = (LinearLayout) findViewById(R.id.btn_vibrationtesting);
        touchSensorLayout = (LinearLayout) findViewById(R.id.btn_touchsensor);
        displayLayout = (LinearLayout) findViewById(R.id.btn_display);
        buttonTestingLayout = (LinearLayout) findViewById(R.id.btn_btncheck);
        headphoneLayout = (LinearLayout) findViewById(R.id.btn_headphonetesting);
        vibrationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The vibrator service is fetched on each tap; vibrate(400) runs for 400
                // milliseconds and needs the VIBRATE permission.
                final Vibrator myVib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                myVib.vibrate(400);
                Toast toast = Toast.makeText(getApplicationContext(), "Your Vibration Working Very Well", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        touchSensorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started through this activity's startActivity, so the test screen opens in the
                // current task above this menu.
                Intent touchSensor = new Intent(getApplicationContext(), TouchSensor.class);
                startActivity(touchSensor);
            }
        });
        displayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent displayActivity = new Intent(getApplicationContext(), Displaydata.class);
                startActivity(displayActivity);
            }
        });
        headphoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent headphoneActivity = new Intent(getApplicationContext(), Headphone.class);
                startActivity(headphoneActivity);
            }
        });
        buttonTestingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent buttonTesting = new Intent(getApplicationContext(), Buttontesting.class);
                startActivity(buttonTesting);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Unlike the detail screens, the up arrow finishes directly instead of going through
            // onBackPressed.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

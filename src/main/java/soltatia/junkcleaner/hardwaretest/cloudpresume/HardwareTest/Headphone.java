/*
 * Shows the state at start from AudioManager, then keeps the label in step with plug and unplug
 * broadcasts. The receiver lives from onCreate until onDestroy.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.TextView;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

/**
 * Says whether a wired headset is plugged in, and follows ACTION_HEADSET_PLUG while shown.
 */
public class Headphone extends Activity {
    TextView headphoneText;

    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's "state" extra is 1 when a headset is plugged in and 0 when it is
            // not. A missing extra counts as unplugged.
            showState(intent.getIntExtra("state", 0) == 1);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headphone);
        headphoneText = (TextView) findViewById(R.id.txt_headphone);
        showState(((AudioManager) getSystemService(AUDIO_SERVICE)).isWiredHeadsetOn());
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    @Override
    protected void onDestroy() {
        // This must stay paired with the registration in onCreate, because unregistering a
        // receiver that was never registered throws.
        unregisterReceiver(headsetReceiver);
        super.onDestroy();
    }

    private void showState(boolean plugged) {
        headphoneText.setText(plugged ? "Headphone is plugged in" : "Headphone is not plugged in");
    }
}

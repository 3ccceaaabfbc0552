/*
 * Screen for checking the hardware volume keys: it intercepts key events before normal dispatch
 * and shows a centred toast naming the key that was pressed. Volume up reacts on key release,
 * volume down on key press, and every other key passes on to the default handling.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import base.BaseActivity;
import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class Buttontesting extends BaseActivity implements  View.OnTouchListener{


    /**
     * Returning true for both volume keys on both actions consumes them, so the system volume does
     * not change while this screen is open.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent   event)
    {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // A key press delivers both a down and an up event; reacting only to up shows one
                // toast per press.
                if (action == KeyEvent.ACTION_UP) {
                    Toast toast = Toast.makeText(getApplicationContext(), "PRESSED VOLUME UP BUTTON", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:

                // Reacting to down events means holding the key can deliver repeated down events,
                // each showing another toast.
                if (action == KeyEvent.ACTION_DOWN) {
                    Toast toast = Toast.makeText(getApplicationContext(), "PRESSED VOLUME DOWN BUTTON", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buttontesting);

    }

    /**
     * Returning false leaves the touch unconsumed, so other handlers still receive it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

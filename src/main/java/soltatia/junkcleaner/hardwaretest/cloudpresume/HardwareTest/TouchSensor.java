/*
 * Fills the whole screen with a TouchView built in code, with no XML layout and a null attribute
 * set.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.HardwareTest;

import android.app.Activity;
import android.os.Bundle;

import utils.TouchView;

public class TouchSensor extends Activity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      TouchView view = new TouchView(this, null);
      setContentView(view);

   }
}

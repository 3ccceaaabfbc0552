/*
 * A yes/no screen whose only output is its result code. The caller must start it for a result to
 * see the answer. Yes sets RESULT_OK before finishing.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

/**
 * Asks whether to leave the app. Yes returns RESULT_OK to StartActivity, which then finishes; No
 * returns RESULT_CANCELED and the start screen stays.
 */
public class AppExit extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_exit);
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no setResult here, so the result stays RESULT_CANCELED, which an
                // Activity returns when it finishes without setting one.
                finish();
            }
        });
    }
}

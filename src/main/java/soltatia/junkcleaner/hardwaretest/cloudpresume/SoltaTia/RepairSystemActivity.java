/*
 * One button runs both maintenance steps in sequence and shows their two figures together. The
 * flags those steps set in "app_prefs" also mark the junk and booster screens as done.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.SoltaTia;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import booster.BoosterScreen;
import soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner.MainActivity;
import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

/**
 * Repair runs the junk clean of MainActivity and the boost of BoosterScreen and shows the results.
 */
public class RepairSystemActivity extends Activity {
    Button repairButton;
    TextView resultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_system);
        repairButton = (Button) findViewById(R.id.btnRepair);
        resultText = (TextView) findViewById(R.id.tvResult);
        repairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike those screens, this skips the "junk" and "booster" flag checks, so every
                // tap cleans and boosts again and re-arms their alarms.
                long freed = MainActivity.cleanJunk(RepairSystemActivity.this);
                // The boost runs after cleaning, so free RAM is measured last.
                long freeRam = BoosterScreen.boost(RepairSystemActivity.this);
                resultText.setText("Junk cleaned: " + Formatter.formatFileSize(RepairSystemActivity.this, freed)
                        + "\nFree RAM: " + Formatter.formatFileSize(RepairSystemActivity.this, freeRam));
            }
        });
    }
}

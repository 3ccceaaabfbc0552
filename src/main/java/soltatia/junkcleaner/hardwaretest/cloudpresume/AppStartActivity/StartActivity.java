/*
 * Shows the launch screen with four buttons. Start opens HomeActivity, privacy policy opens
 * AppPolicy, rate opens the store page for this package, and share sends the bundled logo image
 * with a store link through a chooser. onCreate sets the layout, then initViews binds the buttons.
 * A back press goes to AppExit for a result, and only its RESULT_OK finishes this screen.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.AppStartActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import base.BaseActivity;
import config.AppConfig;
import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class StartActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout startAppButton;
    private RelativeLayout privacyPolicyButton;
    RelativeLayout rateAppButton;
    RelativeLayout shareAppButton;

    /**
     * Must run after setContentView, since every lookup here needs the inflated layout. The start
     * and privacy buttons share this activity's onClick, while rate and share get their own
     * listeners.
     */
    private void initViews() {
        privacyPolicyButton = (RelativeLayout) findViewById(R.id.tv_privacy_policy);
        startAppButton = (RelativeLayout) findViewById(R.id.btn_start_app);
        privacyPolicyButton.setOnClickListener(this);
        startAppButton.setOnClickListener(this);

        rateAppButton = (RelativeLayout) findViewById(R.id.rateapp);
        rateAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An installed store app handles the market: scheme. If none is installed,
                // startActivity throws ActivityNotFoundException and a toast appears instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StartActivity.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            }


        });

        shareAppButton = (RelativeLayout) findViewById(R.id.shareapp);
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset the VM policy so a file:// Uri can be shared
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                // The image is written to the app's external cache as the app name plus .png,
                // replacing any earlier copy.
                File file =
                        new File(getExternalCacheDir() + "/"
                                + getResources().getString(R.string.app_name)
                                + ".png");

                // try-with-resources closes the stream even when a write fails. PNG is lossless,
                // so the quality of 80 has no effect. On failure a toast appears and the method
                // returns before sharing.
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                    outputStream.flush();
                } catch (Exception e) {
                    Toast.makeText(StartActivity.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                    return;
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                // The text is the store prefix from AppConfig followed by this package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, " Download from \n" + AppConfig.storeUrlPrefix + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(shareIntent, "Share App"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press never closes this screen directly; AppExit decides.
        startActivityForResult(new Intent(this, AppExit.class), 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a confirmed exit from AppExit passes RESULT_OK up and finishes
        // this activity; any other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The two ids differ, so at most one branch starts an activity, and any other view does
        // nothing.
        int id = view.getId();
        if (id == R.id.tv_privacy_policy) {
            startActivity(new Intent(this, AppPolicy.class));
        }
        if (id == R.id.btn_start_app) {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        initViews();
    }
}

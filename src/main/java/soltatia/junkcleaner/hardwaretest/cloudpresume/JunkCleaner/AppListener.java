/*
 * Reacts to a broadcast whose data URI names a package. Unless that package is
 * "fast.cleaner.device", it looks up the app's label through the package manager. It then shows a
 * long, vertically centred custom toast, built from the my_toast layout, that names the app as
 * optimized. If the package cannot be found, only a stack trace is printed and no toast appears.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class AppListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The scheme-specific part of a package: URI is the bare package name.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();
        if (!packageName.equals("fast.cleaner.device")) {
            Context mContext = context.getApplicationContext();
            PackageManager packageManager = mContext.getPackageManager();
            try {

                LayoutInflater inflater = LayoutInflater.from(context);
                View toastView = inflater.inflate(R.layout.my_toast, null);
                ImageView imageView = (ImageView) toastView.findViewById(R.id.image);
                TextView tv = (TextView) toastView.findViewById(R.id.textView1);
                // The toast view is already inflated here, but if this lookup throws, the rest of
                // the block is skipped and nothing is shown.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                String title = (String) packageManager.getApplicationLabel(applicationInfo);
                tv.setText(title + " Is Optimized by Fast Cleaner & Battery Saver.");
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 120);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}

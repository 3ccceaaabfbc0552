/*
 * Reacts to a broadcast by showing a short toast and posting a status-bar notification whose tap
 * opens MainActivity. All of this runs only on API 16 and up; on older devices the broadcast is
 * received and ignored.
 */
package soltatia.junkcleaner.hardwaretest.cloudpresume.Broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import soltatia.junkcleaner.hardwaretest.cloudpresume.JunkCleaner.MainActivity;
import soltatia.junkcleaner.hardwaretest.cloudpresume.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Notification.Builder.build() exists only from API 16, so the version check keeps older
        // devices away from that call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Toast.makeText(context,"HGello",Toast.LENGTH_SHORT).show();
            Intent notificationIntent = new Intent(context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on top of its task instead
            // of stacking a new copy.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Auto-cancel removes the notification once the user taps it, and the defaults add the
            // system sound and vibration.
            Notification notification = new Notification.Builder(context)
                    .setContentTitle(context.getResources().getString(R.string.title_notefication))
                    .setContentText(context.getResources().getString(R.string.detail_notification))
                    .setSmallIcon(R.drawable.logo)
                    .setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, 0))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 0 means each new broadcast replaces the previous notification rather
            // than adding another.
            notificationManager.notify(0, notification);
        }
    }

}

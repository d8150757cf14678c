/*
 * Runs after boot. On API 26 and later it registers a notification channel and goes foreground
 * with a notification whose full-screen intent opens MainActivity. On every version it then posts
 * a task to the main looper that runs three seconds later with the same launch intent.
 * BootServiceTest expects that task to start MainActivity and stop the service.
 */
package ai.crowdpics.tv;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.compat.NotificationHelper;
import app.compat.ServiceRunnable;

/** Started on boot: shows a foreground notification that opens MainActivity, then starts it directly. */
public class BootService extends Service {
    /** Flags of the launch intent; a service has no task of its own to start an activity in. */
    public static int DEFAULT_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null means no client can bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent launch = new Intent(this, MainActivity.class).addFlags(DEFAULT_FLAGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationHelper.createChannel();
            NotificationHelper.setChannelDescription(channel);
            NotificationHelper.setLockscreenPublic(channel);
            // The channel must exist before startForeground posts a notification on it.
            getSystemService(NotificationManager.class).createNotificationChannel(channel);

            // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later;
            // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with request code 0 instead
            // of keeping its old extras.
            PendingIntent fullScreen = PendingIntent.getActivity(this, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder = NotificationHelper.createBuilder(this);
            NotificationHelper.disableBadge(builder);
            NotificationHelper.clearSettingsText(builder);
            NotificationHelper.clearShortcutId(builder);
            NotificationHelper.clearTimeout(builder);
            NotificationHelper.alertAllInGroup(builder);
            Notification notification = builder.setSmallIcon(android.R.drawable.ic_media_play)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Starting after boot")
                    .setFullScreenIntent(fullScreen, true)
                    .build();
            // This must follow BootReceiver's startForegroundService promptly, or the system stops
            // the app; a foreground notification id must not be 0.
            startForeground(1, notification);
        }
        // Runs on every version, three seconds after the start command, with the intent built
        // above.
        new Handler(Looper.getMainLooper()).postDelayed(new ServiceRunnable(this, launch, 0), 3000L);
        // If the process is killed, the system does not restart the service with a null intent.
        return START_NOT_STICKY;
    }
}

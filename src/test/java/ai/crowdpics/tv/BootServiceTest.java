/*
 * Robolectric tests for the boot path. The first checks three things: BootReceiver ignores other
 * broadcasts, it is registered for BOOT_COMPLETED in the manifest, and it starts BootService on
 * that broadcast. The second starts the service directly and checks its channel and full-screen
 * notification. It then advances the main looper past the three-second delay to see MainActivity
 * launched with the expected flags and the service stopped.
 */
package ai.crowdpics.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class BootServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootBroadcastStartsBootServiceAndNothingElseDoes() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        // A non-boot action must start nothing, so the queue of started services is still empty.
        assertNull(shadowOf(app).getNextStartedService());

        // Registered receivers come from the manifest that Robolectric loads; this fails if the
        // receiver's intent filter loses BOOT_COMPLETED.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.getBroadcastReceiver() instanceof BootReceiver
                        && w.getIntentFilter().hasAction(Intent.ACTION_BOOT_COMPLETED)));
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(BootService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serviceShowsItsNotificationThenStartsMainActivityAndStops() {
        // create then startCommand(flags 0, startId 1) runs onStartCommand once, as the system
        // would after startForegroundService.
        BootService service = Robolectric.buildService(BootService.class).create().startCommand(0, 1).get();
        ShadowService shadowService = shadowOf(service);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The channel id is fixed by NotificationHelper.createChannel, not by BootService itself.
        assertNotNull(manager.getNotificationChannel("crowdpics_boot_channel"));
        Notification notification = shadowService.getLastForegroundNotification();
        assertEquals("crowdpics_boot_channel", notification.getChannelId());
        assertNotNull(notification.fullScreenIntent);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.fullScreenIntent).getSavedIntent().getComponent().getClassName());

        // Five seconds covers the three-second postDelayed in onStartCommand; before that, no
        // activity has started.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Masking with DEFAULT_FLAGS means other flags on the started intent do not fail the
        // check.
        assertEquals(BootService.DEFAULT_FLAGS, started.getFlags() & BootService.DEFAULT_FLAGS);
        // The delayed task must both stop the service and end its foreground state.
        assertTrue(shadowService.isStoppedBySelf());
        assertTrue(shadowService.isForegroundStopped());
    }
}

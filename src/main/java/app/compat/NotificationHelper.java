/*
 * Static helpers over the Android O and later notification APIs, used by the boot service. They
 * build a notification on the crowdpics_boot_channel channel, create that channel with high
 * importance, and set or clear single builder and channel options. Most builder helpers return the
 * builder so calls can be chained. The channel id must be the same in createBuilder and
 * createChannel; otherwise notifications go to a channel that was never created.
 */
package app.compat;

import ai.crowdpics.tv.BootService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public abstract class NotificationHelper {
    public static Notification.Builder createBuilder(BootService bootService) {
        return new Notification.Builder(bootService, "crowdpics_boot_channel");
    }

    public static Notification.Builder disableBadge(Notification.Builder builder) {
        return builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static NotificationChannel createChannel() {
        // IMPORTANCE_HIGH lets notifications on this channel make sound and show as heads-up
        // alerts.
        return new NotificationChannel("crowdpics_boot_channel", "Glimmer Boot", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void alertAllInGroup(Notification.Builder builder) {
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    public static void setChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Used for auto-starting Glimmer TV on device boot");
    }

    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        // Passing null removes any text for the settings link that the builder would otherwise
        // carry.
        return builder.setSettingsText(null);
    }

    public static void setLockscreenPublic(NotificationChannel notificationChannel) {
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static Notification.Builder clearShortcutId(Notification.Builder builder) {
        return builder.setShortcutId(null);
    }

    public static Notification.Builder clearTimeout(Notification.Builder builder) {
        // A timeout of 0 leaves the notification with no automatic dismissal.
        return builder.setTimeoutAfter(0L);
    }
}

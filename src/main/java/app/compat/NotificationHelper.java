package app.compat;

import ai.crowdpics.tv.BootService;

import android.app.Notification;
import android.app.NotificationChannel;

public abstract class NotificationHelper {
    public static Notification.Builder createBuilder(BootService bootService) {
        // Requires API 26. The channel id must match the one used in createChannel.
        return new Notification.Builder(bootService, "crowdpics_boot_channel");
    }

    public static Notification.Builder disableBadge(Notification.Builder builder) {
        // 0 is Notification.BADGE_ICON_NONE.
        return builder.setBadgeIconType(0);
    }

    public static NotificationChannel createChannel() {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel("crowdpics_boot_channel", "Glimmer Boot", 4);
    }

    public static void silenceGroupAlerts(Notification.Builder builder) {
        // 0 is Notification.GROUP_ALERT_ALL.
        builder.setGroupAlertBehavior(0);
    }

    public static void setChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Used for auto-starting Glimmer TV on device boot");
    }

    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }

    public static void setLockscreenPublic(NotificationChannel notificationChannel) {
        // 1 is Notification.VISIBILITY_PUBLIC.
        notificationChannel.setLockscreenVisibility(1);
    }

    public static Notification.Builder clearShortcutId(Notification.Builder builder) {
        return builder.setShortcutId(null);
    }

    public static Notification.Builder clearTimeout(Notification.Builder builder) {
        return builder.setTimeoutAfter(0L);
    }
}

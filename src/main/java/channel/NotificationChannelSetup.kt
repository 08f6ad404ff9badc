package channel

import android.app.NotificationChannel
import android.app.NotificationManager

/** The reminders' notification channel (AlarmReceiver): [setup] builds it once. */
object NotificationChannelSetup {
    const val CHANNEL_ID = "app_notification_channel"
    var channel: NotificationChannel? = null

    fun setup() {
        if (channel == null) {
            channel = NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT)
        }
    }
}

/** Hands out the channel that [NotificationChannelSetup.setup] built. */
object NotificationChannelFactory {
    fun create(): NotificationChannel = NotificationChannelSetup.channel!!
}

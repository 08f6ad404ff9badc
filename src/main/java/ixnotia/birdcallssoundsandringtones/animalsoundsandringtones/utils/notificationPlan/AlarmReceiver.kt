/*
 * Turns an alarm broadcast into a single notification whose text and tap target depend on the
 * integer requestCode extra. On API 26+ it first makes sure the notification channel exists. It
 * then picks a title and message by code. A second branch on the same code logs the case, writes
 * that case's deepLinkConsumed preference flag as false and builds a PendingIntent that opens
 * MainActivity with destination extras. Every notification is posted under the same id, so a new
 * alarm replaces whatever this receiver showed before.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.notificationPlan

import channel.NotificationChannelFactory
import channel.NotificationChannelSetup
import app.prefs.PreferencesManager
import logging.logDebug
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity

class AlarmReceiver : BroadcastReceiver() {
    /**
     * Rebuilt on every onReceive from the incoming context, and left null when that context is
     * null.
     */
    var preferences: PreferencesManager? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        preferences = context?.let { PreferencesManager(it) }
        context?.let {
            // A null intent or a missing extra yields 0. Like 13–15 and any other unlisted value,
            // 0 lands in the else branches of both when blocks.
            val requestCode = intent?.getIntExtra("requestCode", 0) ?: 0
            val notificationManager =
                it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Ensure notification channel exists
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // setup() runs before the channel is created and registered. On API 26+ a
                // notification posted to a channel that does not exist is not shown.
                NotificationChannelSetup.setup()
                notificationManager.createNotificationChannel(NotificationChannelFactory.create())
            }

            // Checking and assigning title and message based on requestCode

            val (title, message) = when (requestCode) {
                // Both when blocks must list the same codes. A code added to only one of them gets
                // a matching text but the fallback intent, or the reverse.
                16 -> Pair(
                    "Love Your Ringtones?",
                    "Save your favorites for easy access!"
                )
                17 -> Pair(
                    "Animal of the Day!",
                    "Discover today’s featured sound."
                )

                1 -> Pair(
                    "Wild sounds are just a tap away! ",
                    "Explore your favorite animal"
                )

                2 -> Pair(
                    "Just a few taps away from wild ringtones!",
                    "Rejoin and explore now!"
                )

                3 -> Pair(
                    "Haven’t found your perfect sound?",
                    "Dive back in to unlock amazing ringtones!"
                )

                4 -> Pair(
                    "Missed something?",
                    "Your next ringtone is waiting"
                )

                5 -> Pair(
                    "Ready for more?",
                    "Find more ringtones & wallpapers to match your style!"
                )

                6 -> Pair(
                    "Spice up your screen!",
                    "Explore fresh animal wallpapers today!"
                )

                7 -> Pair(
                    "Missed out on new sounds?",
                    "Tap to explore!"
                )

                8 -> Pair(
                    "Explore the Mammals category!",
                    "More sounds await you!"
                )

                9 -> Pair(
                    "Your ringtone needs a twist!",
                    "Customize it today!"
                )

                10 -> Pair(
                    "Personalize Your Calls!",
                    "Set unique ringtones for each contact today!"
                )

                11 -> Pair(
                    "Love Bird Sounds?",
                    "Find more ringtones in the category you love!"
                )

                12 -> Pair(
                    "Discover More Features!",
                    "Tap to add favorites, share, and customize your ringtones!"
                )

                else -> Pair(
                    "Wild sounds are just a tap away!",
                    "Explore your favorite animal"
                )

            }


            // Destinations by code: 16 and 12 open favoriteScreen, 10 opens settingScreen, and
            // every other code, including the fallback, opens homeScreen.
            var deepLinkIntent = when (requestCode) {
                16 -> {
                    logDebug(
                        "onReceiveAlarmReceiver ::::  16." +
                                "Users set multiple ringtones but haven’t used the favorite feature."
                    )
                    // The flag is reset to false before the notification is posted. Each code
                    // writes its own key, apart from the fallback, which shares code 1's key.
                    preferences?.putBoolean("deepLinkConsumedFavoriteFeature72Hours", false)
                    createPendingIntent(it, R.id.favoriteScreen, "favoriteScreen", 16)
                }
                17 -> {
                    logDebug(
                        "onReceiveAlarmReceiver ::::  17. Daily notification sent to engage users with a featured animal sound or wallpaper."
                    )
                    preferences?.putBoolean("deepLinkConsumedAnimalOfDay", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 17)
                }

                1 -> {
                    logDebug(
                        "onReceiveAlarmReceiver :::: 1. Splash Inter Impression "
                    )
                    preferences?.putBoolean("deepLinkConsumedSplash", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 1)
                }
                2 ->{
                    logDebug(
                        "onReceiveAlarmReceiver :::: 2. Onboarding Drop 15 min"
                    )
                    preferences?.putBoolean("deepLinkConsumedOnBoarding", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 2)
                }
                3 -> {
                    logDebug(
                        "onReceiveAlarmReceiver ::::  3. Without Action Drop  3 hours"
                    )
                    preferences?.putBoolean("deepLinkConsumedNoActionHome", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 3)
                }
                4 -> {
                    logDebug(
                        "onReceiveAlarmReceiver ::::  4. Drop Home Screen And Doesnot return for 1 day"
                    )
                    preferences?.putBoolean("deepLinkConsumedHomeDrop", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 4)
                }
                5 -> {
                    logDebug(
                        "onReceiveAlarmReceiver ::::  5.Sets ringtone or wallpaper 2 days"
                    )
                    preferences?.putBoolean("deepLinkConsumedRingtoneWallpaper2Days", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 5)
                }
                6-> {
                    logDebug(
                        "onReceiveAlarmReceiver ::::  6.Same WAllpaper for 3 days"
                    )
                    preferences?.putBoolean("deepLinkConsumedWallpaper3Days", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 6)
                }

                7 ->{
                    logDebug(
                        "onReceiveAlarmReceiver ::::  7. Users have not returned after 24 hours"
                    )
                    preferences?.putBoolean("deepLinkConsumedNoAppOpen24Hours", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 7)
                }
                8 -> {
                    logDebug(
                        "onReceiveAlarmReceiver ::::  8. After few uses of app without exploring all categories"
                    )
                    preferences?.putBoolean("deepLinkConsumedNoAllCat24Hours", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 8)
                }
                9 -> {
                    logDebug(
                        "onReceiveAlarmReceiver ::::  9.User sets ringtone for more than 7 days"
                    )
                    preferences?.putBoolean("deepLinkConsumedNoRingtoneChange7Days", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 9)
                }

                10 ->{
                    logDebug(
                        "onReceiveAlarmReceiver ::::  10.Sent once every 7 days if users haven’t explored specific categories. "
                    )
                    preferences?.putBoolean("deepLinkConsumedSpecificFeature7Days", false)
                    // This is the only branch that targets the settings screen.
                    createPendingIntent(it, R.id.settingScreen, "settingScreen", 10)
                }

                11 -> {
                    logDebug(
                        "onReceiveAlarmReceiver ::::  11. Users repeatedly select ringtones from one category. 48 hrs"
                    )
                    preferences?.putBoolean("deepLinkConsumedSpecificCategory48Hours", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 11)
                }

                12 -> {
                    logDebug(
                        "onReceiveAlarmReceiver ::::  12. Users haven’t used certain features like favorites, sharing, or customization."
                    )
                    preferences?.putBoolean("deepLinkConsumedFavoriteFeature48Hours", false)
                    createPendingIntent(it, R.id.favoriteScreen, "favoriteScreen", 12)
                }

                else -> {
                    // The fallback writes no log, writes code 1's preference key and passes 1 as
                    // the intent's requestCode. A tap on it therefore reaches MainActivity exactly
                    // as a code 1 tap would.
                    preferences?.putBoolean("deepLinkConsumedSplash", false)
                    createPendingIntent(it, R.id.homeScreen, "homeScreen", 1)
                }
            }

            // The channel id is a literal string. On API 26+ the notification appears only if a
            // channel with this id has been registered.
            val notificationBuilder = NotificationCompat.Builder(it, "app_notification_channel")
                .setSmallIcon(R.drawable.ic_app_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(deepLinkIntent)
                .setAutoCancel(true)

            // The id is always 1, so a later alarm overwrites the earlier notification instead of
            // stacking a second one.
            notificationManager.notify(1, notificationBuilder.build())
        }
    }

    companion object {
        /**
         * Builds the tap action: an explicit intent to MainActivity carrying the destination's
         * resource id, the screen name and the code. Extras do not count when the system matches
         * PendingIntents, and the request code here is always 0. Every call therefore returns the
         * same PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest ones.
         * FLAG_IMMUTABLE stops whoever holds the PendingIntent from filling in or changing the
         * intent.
         */
        private fun createPendingIntent(
            context: Context,
            destinationFragment: Int,
            toScreen: String,
            requestCode: Int
        ): PendingIntent {
            val intent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is required to start an activity from a receiver's non-activity
                // context. CLEAR_TASK removes the app's existing task, so MainActivity starts
                // fresh with these extras.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("destinationFragment", destinationFragment)
                putExtra("toScreen", toScreen)
                putExtra("requestCode", requestCode)
            }
            // Request code 0 is shared by every notification from this receiver. It is independent
            // of the requestCode extra placed in the intent.
            return PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}

/*
 * Runs when the rating dialog is submitted. It logs an analytics event only for a rating of
 * exactly 3, 4 or 5, and ratings such as 1, 2 or 4.5 log nothing. It then opens this package's
 * store listing and dismisses the dialog.
 */
package app.settings.listeners

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment
import app.ui.adlayout.logAnalyticsEvent

class RateUsAction(
    private val fragment: SettingsFragment,
    private val dialog: Dialog,
) : () -> Unit {
    override operator fun invoke() {
        if (fragment.rating == 3.0f) {
            fragment.logAnalyticsEvent("rate_us_3_stars")
        } else if (fragment.rating == 4.0f) {
            fragment.logAnalyticsEvent("rate_us_4_stars")
        } else if (fragment.rating == 5.0f) {
            fragment.logAnalyticsEvent("rate_us_5_stars")
        }
        // If starting the market: intent throws, for example because no app handles that scheme,
        // the catch retries with the web store page for the same package.
        try {
            val context = fragment.context
            // With a null context nothing is opened, but the dialog is still dismissed.
            if (context != null) {
                StringBuilder().let {
                    it.append("market://details?id=")
                    it.append(fragment.context?.packageName)
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(it.toString()),
                        ),
                    )
                }
            }
            dialog.dismiss()
        } catch (e: Exception) {
            val context2 = fragment.context
            if (context2 != null) {
                StringBuilder().let {
                    it.append("https://play.google.com/store/apps/details?id=")
                    it.append(
                        fragment.context?.packageName,
                    )
                    context2.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(it.toString()),
                        ),
                    )
                }
            }
            dialog.dismiss()
        }
    }
}

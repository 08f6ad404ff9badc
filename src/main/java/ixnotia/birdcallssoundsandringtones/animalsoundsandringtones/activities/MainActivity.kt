package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Smallest MainActivity the ad layer needs until START's version lands on main (the owner's
 * version replaces this one): the companion flags the ad managers read.
 */
class MainActivity : AppCompatActivity() {
    var firebaseAnalytics: FirebaseAnalytics? = null

    companion object {
        @get:JvmName("instanceOrNull")
        var instance: MainActivity? = null
        var isAppStart = true
        /** Gate of the app-open ad on return to the app. */
        var showAppOpenAds = true

        fun getInstance(): MainActivity {
            return instance ?: MainActivity()
        }
    }
}

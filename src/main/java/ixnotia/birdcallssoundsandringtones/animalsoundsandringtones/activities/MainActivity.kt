package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Smallest MainActivity the ad layer needs until START's version lands on main (the owner's
 * version replaces this one): the companion flags the ad managers read.
 */
class MainActivity : AppCompatActivity() {
    companion object {
        var isAppStart = true
        /** Gate of the app-open ad on return to the app. */
        var showAppOpenAds = true
    }
}

/*
 * Keeps one shared holder of the UMP consent information, built from the activity that first asks
 * for it.
 */
package app.consent

import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: FragmentActivity) {

    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    companion object {

        @Volatile
        private var instance: ConsentManager? = null

        // The volatile field and the synchronized recheck let only one instance be built, and
        // later activity arguments are ignored.
        fun getInstance(activity: FragmentActivity): ConsentManager =
            instance ?: synchronized(this) { instance ?: ConsentManager(activity).also { instance = it } }
    }
}

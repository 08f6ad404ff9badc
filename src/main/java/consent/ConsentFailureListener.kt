package consent

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/** A failed consent info update goes to the same callback as a finished consent form. */
class ConsentFailureListener(private val callback: (FormError?) -> Unit) :
    ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        callback(error)
    }
}

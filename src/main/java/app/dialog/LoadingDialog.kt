package app.dialog

import android.app.Dialog

// Minimal START stand-in so MainActivity builds; the ADS version replaces it.
object LoadingDialog {
    var loadingDialog: Dialog? = null
}

package jallavex

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment

internal class SwitchClickListener(private val type: Any, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Code 0 is the home notification sheet's subtitle; the other codes of this merged listener
        // belong to ad SDK internals and are not part of the app.
        when (code) {
            0 -> {
                (type as HomeFragment).appUpdateDialog.dismiss()
            }
        }
    }
}

/*
 * When the stub inflates, wraps the inflated view in a PagerBinding and stores it on the fragment.
 */
package jallavex

import android.view.View
import android.view.ViewStub
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import app.ui.binding.PagerBinding

internal class InflateListener(private val fragment: HomeFragment) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        fragment.run {
            // A null inflated view throws here.
            pagerBinding = PagerBinding.bind(inflated!!)
        }
    }
}

package jallavex

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import com.applovin.impl.y4_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity

internal class SwitchClickListener(private val type: Any, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // code chooses how type is cast. Any code other than 0 or 1 takes the last branch, so type
        // must match code.
        when (code) {
            0 -> {
                (type as HomeFragment).getDialogSecond().dismiss()
            }
            1 -> {
                y4_2.a(type as y4_2, v)
            }

            else -> {
                IntegrationInspectorActivity.d(type as IntegrationInspectorActivity, v)
            }
        }
    }
}

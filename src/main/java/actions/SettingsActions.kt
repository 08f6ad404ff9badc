package actions

import android.content.Intent
import android.net.Uri
import base.BaseFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

/** The settings back button: jallavex.NavigationActions case 1 (clears the banner host, pops back). */
typealias BackToHomeAction = jallavex.NavigationActions

/** The settings feedback row: opens the feedback screen. */
class FeedbackAction(private val fragment: BaseFragment, private val kind: Int) : () -> Unit {
    override fun invoke() = fragment.navigateTo(R.id.FeedbackFragment)
}

/** The settings privacy row: opens the privacy policy (R.string.privacy_policy_url) in a browser. */
class PrivacyPolicyAction(private val fragment: BaseFragment, private val kind: Int) : () -> Unit {
    override fun invoke() =
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.privacy_policy_url))))
}

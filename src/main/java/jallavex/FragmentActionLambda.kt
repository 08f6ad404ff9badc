/*
 * A zero-argument callable that a fragment's click handler can run. Each branch casts the held
 * fragment to the type its action needs, so pairing a caseId with the wrong fragment throws
 * ClassCastException.
 */
package jallavex

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.MyPetsFragment
import android.content.Intent
import androidx.fragment.app.Fragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.makeGone

// caseId picks the action: 0 hides the home card, 1 leaves My Pets, any other shares the store link.
class FragmentActionLambda(
    @JvmField val fragment: Fragment,
    @JvmField val caseId: Int,
) : () -> Any {
    override operator fun invoke(): Any {
        when (caseId) {
            0 -> run {
                (fragment as HomeFragment).viewModel.shouldCheckMessage = false
                fragment.binding!!.cardView.makeGone()
            }

            1 -> run {
                val f = fragment as MyPetsFragment
                // With a null nav controller, or any destination other than My Pets, nothing is
                // popped, so a second tap after leaving does not pop again.
                val nav = f.findNavController()
                nav?.currentDestination?.let {
                    if (it.id == R.id.myPetsFragment) {
                        f.findNavController()?.popBackStack()
                    }
                }
            }

            else -> run {
                val f = fragment as SettingsFragment
                // Any exception while building the intent or starting the chooser is caught and
                // ignored, so the tap ends silently.
                try {
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, f.getString(R.string.app_name))
                        val shareText = f.getString(R.string.share_app_text)
                        // The package name is trimmed of leading and trailing control and space characters.
                        val appLink = "https://play.google.com/store/apps/details?id=${f.context?.packageName?.trim { it <= ' ' }}"
                        val shareMessage = "$shareText $appLink"
                        putExtra(Intent.EXTRA_TEXT, shareMessage)
                    }.also { intent ->
                        f.startActivity(Intent.createChooser(intent, f.getString(R.string.share_vis)))
                    }
                } catch (e: Exception) {
                }
            }
        }
        return Unit
    }
}

/*
 * Wraps one of several owner actions as a no-argument function. The action is chosen by
 * actionType, and owner is cast to whatever type that branch needs. Each branch assumes owner has
 * that type, so a mismatch throws ClassCastException only when invoke runs, not at construction.
 */
package veltetec

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep3ImageFragment
import androidx.activity.v_2
import ads.InterstitialHolder.InterstitialHolderProxy
import extensions.findNavController
import subscription.showSubscribed

// Runs one of several back/navigation actions on the owner, chosen by actionType.
internal class FragmentActionLambda(
    private val owner: Any,
    private val actionType: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> {
                // Clears the shared static native ad before the navigation call, so no reference
                // to it outlives this fragment.
                VelteTecFragment.nativeAd = null
                val fragment = owner as VelteTecFragment
                fragment.findNavController()?.l()
            }

            1 -> {
                (owner as v_2).b()
            }

            2 -> {
                // Only go back while this fragment is still the current destination.
                val fragment = owner as AddPetStep3ImageFragment
                fragment.findNavController()?.run { if (currentDestination?.id == R.id.addPetStep3Fragment) fragment.findNavController()?.l() }
            }

            else -> {
                // Any actionType other than 0, 1 or 2, negatives included, ends here and expects
                // an InterstitialHolderProxy owner.
                showSubscribed(owner as InterstitialHolderProxy)
            }
        }
    }
}

/*
 * Handles system back for the fragment: while it is attached and the chat destination is showing,
 * it pops the navigation back stack.
 */
package syralix

import androidx.activity.OnBackPressedCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.SyraLixFragment
import app.ui.adlayout.findNavController

/**
 * Created enabled, so while registered it takes each back press and does nothing off the chat
 * destination.
 */
class BackPressedCallback(private val fragment: SyraLixFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (fragment.activity != null) {
            if (findNavController(fragment)?.currentDestination?.id == R.id.petDoctor_chatFragment) {
                findNavController(fragment)?.popBackStack()
            }
        }
    }
}

/*
 * Back-press handler for the my-pets screen, enabled as soon as it is created; it navigates up
 * only while myPetsFragment is the current destination, so stale presses are ignored.
 */
package petprofile.actions

import androidx.activity.OnBackPressedCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.MyPetsFragment
import app.ui.adlayout.findNavController

internal class MyPetsBackCallback(
    private val fragment: MyPetsFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (fragment.findNavController()?.currentDestination?.id == R.id.myPetsFragment) {
            fragment.findNavController()?.navigateUp()
        }
    }
}

/*
 * Pops SyraLixFragment's back stack only while destination 2131362927 is current, the id
 * NavigateToPetProfile navigates with.
 */
package syralix

import app.ui.adlayout.findNavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.SyraLixFragment

internal class PopChatBackStack(
    private val fragment: SyraLixFragment
) : () -> Unit {
    public override fun invoke() {
        val nav = fragment.findNavController()
        if (nav?.currentDestination?.id == 2131362927) {
            fragment.findNavController()?.popBackStack()
        }
    }
}

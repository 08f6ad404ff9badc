package syralix

import app.ui.adlayout.findNavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment

// Shared lambda body; variant selects which action runs on the captured target
internal class NavigationLambda(
    private val target: Any,
    private val variant: Int
) : () -> Any {
    public override fun invoke(): Any {
        // Variant 0 needs a PetDoctorHomeChatsFragment target; a mismatched target throws
        // ClassCastException.
        when (variant) {
            0 -> {
                val fragment = target as PetDoctorHomeChatsFragment
                val nav = fragment.findNavController()
                if (nav?.currentDestination?.id == 2131362928) {
                    fragment.findNavController()?.popBackStack()
                }
                return Unit
            }
            else -> return Unit
        }
    }
}

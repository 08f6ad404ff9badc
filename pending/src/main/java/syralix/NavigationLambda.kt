package syralix

import app.ui.adlayout.findNavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment
import screenstate.StateHost

// Shared lambda body; variant selects which action runs on the captured target
internal class NavigationLambda(
    private val target: Any,
    private val variant: Int
) : () -> Any {
    public override fun invoke(): Any {
        // Variant 0 needs a PetDoctorHomeChatsFragment target, 1 a String, and any other a
        // StateHost. A mismatched target throws ClassCastException.
        when (variant) {
            0 -> {
                val fragment = target as PetDoctorHomeChatsFragment
                val nav = fragment.findNavController()
                if (nav?.currentDestination?.id == 2131362928) {
                    fragment.findNavController()?.popBackStack()
                }
                return Unit
            }
            1 -> {
                return t0.t_2(
                    target as String, null, null
                )
            }
            else -> {
                val controller = (target as StateHost).controller
                controller.setState(controller.state.copy(false))
                return Unit
            }
        }
    }
}

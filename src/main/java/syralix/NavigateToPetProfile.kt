/*
 * Packs the fragment's pet fields into a Bundle and navigates with id 2131362927, but only while
 * destination 2131362928 is current.
 */
package syralix

import android.os.Bundle
import app.ui.adlayout.findNavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment

internal class NavigateToPetProfile(
    private val fragment: PetDoctorHomeChatsFragment
) : () -> Unit {
    public override fun invoke() {
        Bundle().apply {
            // With a null petId the key is absent, not set to a default.
            fragment.petId?.let {
                putInt("petId", it)
            }
            putString("petName", fragment.petName)
            putString("petType", fragment.petType)
            putString("petBreed", fragment.petBreed)
            putString("petAge", fragment.petAge)
            putString("petImage", fragment.petImage)
            val nav = fragment.findNavController()
            // From any other destination the bundle is built and dropped without navigating.
            if (nav?.currentDestination?.id == 2131362928) {
                fragment.findNavController()?.navigate(
                    2131362927, this, null
                )
            }
        }
    }
}

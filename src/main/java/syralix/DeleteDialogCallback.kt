/*
 * Delete-dialog callback that launches DeleteSelectedChats on Dispatchers.IO in the fragment's
 * lifecycleScope for any action string, so the work is cancelled with that lifecycle.
 */
package syralix

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment

internal class DeleteDialogCallback(
    private val fragment: PetDoctorHomeChatsFragment,
    private val activity: FragmentActivity
) : (String) -> Unit {
    public override fun invoke(action: String) {
        fragment.lifecycleScope.launch(
            Dispatchers.IO, block = DeleteSelectedChats(
                fragment,
                activity
            )
        )
    }
}

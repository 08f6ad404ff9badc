/*
 * Reacts to an image pick: mode 0 records the Uri on the step 3 fragment and copies it with
 * saveImage on an IO coroutine; other modes ignore the value.
 */
package petprofile.actions

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep3ImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ImagePickedHandler(
    private val mode: Int,
    private val target: Any
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
        val fragment = target as AddPetStep3ImageFragment
        val uri = value as Uri
        fragment.imageUri = uri
        // Launched in the view lifecycle scope, so the coroutine is cancelled when the fragment's
        // view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            saveImage(fragment, uri)
        }
            }
        }
    }
}

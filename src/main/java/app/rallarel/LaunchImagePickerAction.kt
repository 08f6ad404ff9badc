/*
 * Click action that launches the fragment's photo picker with an image-only request; the chosen
 * Uri arrives in pickMediaLauncher's callback.
 */
package app.rallarel

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

// Opens the system photo picker limited to images.
class LaunchImagePickerAction(private val fragment: PetImageBottomSheetFragment) : () -> Unit {
    override fun invoke() {
        fragment.pickMediaLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }
}

/*
 * One callback type whose work is chosen by kind. Kind 0 writes a string into an
 * UpdatePetFragment's breed input, kind 1 clears the shared loading dialog and may recreate a
 * FragmentActivity, and any other kind ignores the call.
 */
package petprofile.actions

import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import app.dialog.LoadingDialog

class DispatchingLambda(
    private val target: Any,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(argument: Any) {
        when (kind) {
            0 -> {
                // Target and argument must match the kind, or these casts throw
                // ClassCastException.
                val param = argument as String
                val receiver = target as UpdatePetFragment
                receiver.binding.breedInput.setText(param)
            }
            1 -> {
                val param = argument as String
                val receiver = target as FragmentActivity
                try {
                    // An IllegalArgumentException from dismissing is swallowed, so the shared
                    // reference is still cleared.
                    LoadingDialog.loadingDialog?.dismiss()
                } catch (e: IllegalArgumentException) {
                    // ignored
                }
                LoadingDialog.loadingDialog = null

                // Only the exact string "on_impression" skips recreating the activity.
                if (param != "on_impression")
                    receiver.recreate()
            }
        }
    }
}

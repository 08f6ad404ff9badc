/*
 * Toggles select-all for the fragment's chats of type "request_success". If all of them are
 * already selected, it clears the selection and resets the header controls. Otherwise it adds them
 * all and picks a title by selection size. Both branches hand the updated selection to the adapter
 * so rows redraw their selected state.
 */
package syralix

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment

internal class PetChatSelectionToggle(
    private val fragment: PetDoctorHomeChatsFragment,
    private val activity: FragmentActivity
) : () -> Unit {
    public override fun invoke() {
        val requestSuccessChats = fragment.chats.filter {
            it.type == "request_success"
        }
        // containsAll on an empty filter result is true, so with no such chats this branch runs
        // and clears any selection. With chats A and B where only A is selected, the else branch
        // runs and selects both.
        if (fragment.selectedChats.containsAll(requestSuccessChats)) {
            Log.i("checkingLongPress", "onPetChatLongClick:55")
            fragment.selectedChats.clear()
            fragment.chatAdapter.setSelectedItems(fragment.selectedChats)
            // This reset uses the same title string and icon as RefreshEmptyState's
            // empty-selection branch, so the two should change together.
            fragment.binding.coverImage.visibility = View.GONE
            fragment.binding.controlsLayout.backgroundTintList = ContextCompat.getColorStateList(
                activity, ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R.color.callScreenStartColor
            )
            fragment.binding.coverImage.imageTintList =
                ContextCompat.getColorStateList(
                    activity, ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R.color.colorwhite
                )
            fragment.binding.titleText.text = activity.resources.getString(
                2132017770
            )
            fragment.binding.iconImage.setImageResource(2131231267)
        } else {
            Log.i("checkingLongPress", "onPetChatLongClick:66")
            fragment.binding.coverImage.imageTintList =
                ContextCompat.getColorStateList(
                    activity, ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R.color.callScreenStartColor
                )
            fragment.selectedChats.addAll(requestSuccessChats)
            fragment.chatAdapter.setSelectedItems(fragment.selectedChats)
            // Two or more selected chats give string 2132017397, and fewer give 2132017396.
            if (fragment.selectedChats.size > 1) fragment.binding.titleText.text =
                activity.resources.getString(
                    2132017397
                )
            else fragment.binding.titleText.text = activity.resources.getString(
                2132017396
            )
        }
    }
}

/*
 * Main-thread step run after DeleteSelectedChats that syncs the adapter with what is still
 * selected. When nothing remains selected, the header controls go back to their non-selection
 * look. When fragment.chats is empty, the list, cover and controls are hidden and the footer is
 * shown.
 */
package syralix

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.adlayout.makeVisible
import androidx.core.content.ContextCompat
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment
import kotlinx.coroutines.CoroutineScope

internal class RefreshEmptyState(
    private val fragment: PetDoctorHomeChatsFragment,
    private val activity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        fragment.chatAdapter.setSelectedItems(fragment.selectedChats)
        // The two checks are independent, so both can apply in one call.
        if (fragment.selectedChats.isEmpty()) {
            fragment.binding.controlsLayout.backgroundTintList = ContextCompat.getColorStateList(
                activity, ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R.color.callScreenStartColor
            )
            fragment.binding.titleText.text = activity.resources.getString(
                2132017770
            )
            fragment.binding.iconImage.setImageResource(2131231267)
            fragment.binding.coverImage.visibility = View.GONE
        }
        // This class does not change fragment.chats, so the result depends on what that list holds
        // when this runs.
        if (fragment.chats.isEmpty()) {
            fragment.binding.coverImage.visibility = View.GONE
            fragment.binding.list.visibility = View.GONE
            fragment.binding.footerLayout.makeVisible()
            fragment.binding.controlsLayout.visibility = View.GONE
        }
    }
}

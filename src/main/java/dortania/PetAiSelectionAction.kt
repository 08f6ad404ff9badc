/*
 * Runs one of two click flows chosen by methodId; any other value does nothing. With 0 it checks
 * that pets exist, then packs the selected pet, or the first one, into a Bundle, opens
 * chatsFragment and keeps AppConfig.selectedPetId in step with that choice. With 1 it either
 * forwards the chat fragment's pet fields to the chat list or, when chats are selected, opens a
 * delete sheet. Both flows navigate only while the expected destination is current.
 */
package dortania

import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petAiHome.HomePetAIFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.dialogs.DeletePetBottomSheetFragment
import app.config.AppConfig
import app.ui.adlayout.findNavController
import syralix.DeleteDialogCallback

/**
 * methodId fixes the expected types. With 0, ownership is a HomePetAIFragment; with 1, it is a
 * PetDoctorHomeChatsFragment; for both, holder is a FragmentActivity.
 */
class PetAiSelectionAction(
    @JvmField val ownership: Any,
    @JvmField val holder: KeyEvent.Callback,
    @JvmField val methodId: Int,
) : () -> Unit {
    override fun invoke() {
        when(methodId) {
            0 -> {
                with(ownership as HomePetAIFragment) {
                    with(holder as FragmentActivity) {
                        // This check must come first, because petList.first() below throws on an
                        // empty list.
                        if (petList.isEmpty()) {
                            Toast.makeText(
                                this,
                                resources.getString(R.string.petParticipants),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // If the destination has already changed, for example after a double
                            // tap, nothing is sent.
                            if (findNavController()?.currentDestination?.id == R.id.homePetAIFragment) {
                                Bundle().apply {
                                    val firstPet = petList.first()
                                    // The first pet is used when nothing is selected (-1) or when
                                    // the selection already is the first pet. Otherwise the
                                    // selected pet is looked up by id, with the first pet as the
                                    // fallback when that id is no longer in the list.
                                    if (AppConfig.selectedPetId != -1 && firstPet.id != AppConfig.selectedPetId) {
                                        val firstItem = petList.find { it.id == AppConfig.selectedPetId } ?: firstPet
                                        // A stale selection is replaced by the first pet:
                                        // selectedPetId 7 with ids [3, 5] becomes 3.
                                        AppConfig.selectedPetId = firstItem.id
                                        // These keys match the ones branch 1 writes, and petAge
                                        // carries animalDOB.
                                        putString("petName", firstItem.animalName)
                                        putString("petType", firstItem.animalType)
                                        putString("petBreed", firstItem.animalBreed)
                                        putString("petAge", firstItem.animalDOB)
                                        putString("petImage", firstItem.animalImage)
                                        putInt("petId", firstItem.id)
                                    } else {
                                        // Here selectedPetId is left unchanged, so -1 stays -1 and
                                        // means nothing is selected.
                                        putString("petName", firstPet.animalName)
                                        putString("petType", firstPet.animalType)
                                        putString("petBreed", firstPet.animalBreed)
                                        putString("petAge", firstPet.animalDOB)
                                        putString("petImage", firstPet.animalImage)
                                        putInt("petId", firstPet.id)
                                    }
                                }.let {
                                    findNavController()?.navigate(
                                        R.id.chatsFragment,
                                        it,
                                        null
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Holder is cast only on the delete path, so this branch reads it as a
            // FragmentActivity only when chats are selected.
            1 -> {
                with(ownership as PetDoctorHomeChatsFragment) {
                    // An empty selection means a tap opens the chat list, while any selected chats
                    // turn the action into deletion.
                    if (selectedChats.isEmpty()) {
                        Bundle().apply {
                            // When petId is null, the petId key is absent instead of being
                            // written.
                            petId?.let { putInt("petId", it) }
                            putString("petName", petName)
                            putString("petType", petType)
                            putString("petBreed", petBreed)
                            putString("petAge", petAge)
                            putString("petImage", petImage)

                            // chatNew is set only when chats already holds an entry with the same
                            // petId; otherwise the key is absent.
                            val isPetNew = chats.find { it.petId == petId } != null
                            if (isPetNew)
                                putBoolean("chatNew", true)
                        }.let {
                            if (findNavController()?.currentDestination?.id == R.id.chatsFragment) {
                                findNavController()?.navigate(
                                    R.id.action_chatsFragment_to_chatsListFragment,
                                    it,
                                    null
                                )
                            }
                        }
                    } else {
                        // Holder must be a FragmentActivity, or the cast throws;
                        // DeleteDialogCallback gets both the fragment and the activity.
                        DeletePetBottomSheetFragment("deleteChats", DeleteDialogCallback(this, holder as FragmentActivity)).show(
                            (holder as FragmentActivity).supportFragmentManager,
                            "deleteBottomSheetDialogFragment",
                        )
                    }
                }
            }
        }
    }
}

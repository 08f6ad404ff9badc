/*
 * A bottom sheet that lists the saved pet profiles and lets the user pick one as the current pet.
 * Picking a pet through the edit callback saves its id in AppConfig, redraws the rows, tells the
 * optional caller with "profileChanged" and closes the sheet. After the adapter is attached, the
 * list is filled by collectPetList, which is launched on the IO dispatcher. onPetSelected does
 * nothing here.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.config.AppConfig
import app.rallarel.collectPetList
import app.pronunciation.DialogShowLambda
import app.ui.adapter.PetAdapter
import app.ui.adlayout.DebouncedClickListener
import app.ui.binding.ImageRecyclerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class AllPetProfilesBottomSheetFragment(private val onProfileChanged: ((String) -> Any)? = null)

    : BottomSheetDialogFragment(),PetAdapter.PetSelectionListener

{
    private lateinit var binding: ImageRecyclerBinding
    internal val viewModel: AnimalViewModel by activityViewModels()
    // Lazy, so the first use creates one adapter, tagged "bottomSheetAll", and both the recycler
    // and onPetEdit share it.
    internal val adapter by lazy { PetAdapter("bottomSheetAll",this) }
    override fun onPetEdit(petAnimal: PetAiRoomDB) {
        AppConfig.selectedPetId = petAnimal.id
        // Every row is rebound, because the selected id that just changed is global.
        adapter.notifyDataSetChanged()
      // The callback can be null; then no caller is told, but the sheet still closes.
      onProfileChanged?.invoke("profileChanged")
        dismiss()

    }
    override fun onPetSelected(petAnimal: PetAiRoomDB) {
        // Not used in this sheet.
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater rather than the inflater passed in, and gives it
        // no parent.
        ImageRecyclerBinding.inflate(layoutInflater).apply {
            binding = this
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
         // Runs in the fragment's lifecycleScope, so this work is cancelled when the fragment is
         // destroyed.
         lifecycleScope.launch (Dispatchers.IO){
            collectPetList()
        }
        // The image click goes through a DebouncedClickListener with a 600L interval, wrapping a
        // DialogShowLambda bound to this sheet with the value 1.
        binding.imageView.setOnClickListener ( DebouncedClickListener ( null, 600L, "", DialogShowLambda ( this@AllPetProfilesBottomSheetFragment,1 ) ) )
    }

}

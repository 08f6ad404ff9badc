/*
 * Shows a pet's chat list with a header that switches into a delete-selection mode. onViewCreated
 * copies the pet details from the fragment arguments into fields, wires the back press and the
 * header views to action objects built with this fragment, attaches the list adapter, and then
 * starts two IO coroutines that call loadPetChats and loadHistoryChats. The chats and
 * selectedChats lists are shared state. Long presses add or remove entries in selectedChats and
 * push that list to the adapter, and the header's tint, title and icon follow the selection count.
 * A tap looks up a pet off the main thread and opens the chat screen with that pet's details.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.PetListAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.adlayout.findNavController
import app.ui.adlayout.makeVisible
import app.ui.adlayout.setClickListener
import app.ui.binding.PlayerScreenBinding
import chat.ChatConversation
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import syralix.BackPressCallback
import syralix.loadHistoryChats
import syralix.NavigateToPetProfile
import syralix.NavigationLambda
import syralix.PetChatSelectionToggle
import syralix.loadPetChats
import dortania.PetAiSelectionAction

class PetDoctorHomeChatsFragment : Fragment(), PetListAdapter.PetListListener {
    /**
     * Built on first access and held by the fragment instance, so a recreated view gets the same
     * adapter and listener.
     */
    private val chatAdapterLazy by lazy {
        PetListAdapter(this)
    }

    lateinit var binding: PlayerScreenBinding

    internal val chatAdapter: PetListAdapter
        get() {
            return chatAdapterLazy
        }

    private var backPressedCallback: BackPressCallback? = null

    /**
     * With arguments present, getInt returns 0 for a missing key. The field stays null only when
     * there are no arguments at all.
     */
    internal var petId: Int? = null
    internal val chats = ArrayList<ChatConversation>()
    internal val selectedChats = ArrayList<ChatConversation>()
    internal val pets = ArrayList<PetAiRoomDB>()

    internal val viewModel: AnimalViewModel by activityViewModels()

    /**
     * These fields keep the "" defaults for missing keys and become null only when arguments is
     * null.
     */
    internal var petType: String? = ""
    internal var petName: String? = ""
    internal var petBreed: String? = ""
    internal var petAge: String? = ""
    internal var petImage: String? = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and does not attach to container. The
        // returned root is attached by the fragment manager.
        binding = PlayerScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        petId = arguments?.getInt("petId")
        petType = arguments?.getString("petType", "")
        petName = arguments?.getString("petName", "")
        petBreed = arguments?.getString("petBreed", "")
        petAge = arguments?.getString("petAge", "")
        petImage = arguments?.getString("petImage", "")

        (activity)?.apply {
            backPressedCallback =
                BackPressCallback(this@PetDoctorHomeChatsFragment)
            // The callback is registered against this fragment's view lifecycle, so it leaves with
            // the screen.
            this.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
        }

        (activity)?.apply {
            binding.controlsLayout.setClickListener(
                action = PetAiSelectionAction(this@PetDoctorHomeChatsFragment, this, 1)
            )
            binding.coverImage.setClickListener(
                action = PetChatSelectionToggle(this@PetDoctorHomeChatsFragment, this)
            )
            binding.infoText.setClickListener(
                action = NavigateToPetProfile(this@PetDoctorHomeChatsFragment)
            )

            binding.backButton.setClickListener(
                action = NavigationLambda(this@PetDoctorHomeChatsFragment, 0)
            )
        }

        // The adapter is set before either loader coroutine is launched.
        binding.list.adapter = chatAdapter

        // The two loaders run as independent IO coroutines with no guaranteed order between them.
        // Both are cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { loadPetChats() }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { loadHistoryChats() }
    }

    // Toggles the chat's selection and switches the header between delete mode and normal mode.
    override fun onItemLongClick(petConversation: ChatConversation) {
        (activity)?.let {
            // Entries typed "chat_date" are left out, so the select-all check below compares only
            // against the remaining entries.
            val chatsList = chats.filter { it.type != "chat_date" }
            Log.i("checkingLongPress", "onPetChatLongClick:1 ")
            // Membership relies on ChatConversation equality, so an equal but distinct object
            // counts as already selected.
            if (selectedChats.contains(petConversation)) {
                Log.i("checkingLongPress", "onPetChatLongClick:2 ")
                selectedChats.remove(petConversation)
                chatAdapter.setSelectedItems(selectedChats)
                // If some chats are still selected, the select-all tint is cleared and the title
                // is refreshed for the new count. The header stays in delete mode.
                if (selectedChats.isNotEmpty()) {
                    binding.titleText.text = it.resources.getString(
                        if (selectedChats.size > 1) R.string.delete_chats else R.string.delete_chat
                    )
                    binding.coverImage.imageTintList =
                        ContextCompat.getColorStateList(it, R.color.bg_color)
                } else {
                    binding.controlsLayout.backgroundTintList =
                        ContextCompat.getColorStateList(it, R.color.theme_color)
                    binding.titleText.text = it.resources.getString(R.string.pet_doctor)
                    binding.coverImage.visibility = View.GONE
                    binding.iconImage.setImageResource(R.drawable.icon_add_white)
                    binding.coverImage.imageTintList =
                        ContextCompat.getColorStateList(it, R.color.bg_color)
                }
            } else {
                Log.i("checkingLongPress", "onPetChatLongClick:3 ")
                selectedChats.add(petConversation)
                chatAdapter.setSelectedItems(selectedChats)
                binding.coverImage.makeVisible()
                binding.controlsLayout.backgroundTintList =
                    ContextCompat.getColorStateList(it, R.color.blue)
                // For example, a first long press gives size 1 and delete_chat, and a second chat
                // gives size 2 and delete_chats.
                if (selectedChats.size > 1) {
                    binding.titleText.text = it.resources.getString(R.string.delete_chats)
                } else {
                    binding.titleText.text = it.resources.getString(R.string.delete_chat)
                }
                // With three message entries and one chat_date entry, the third selection makes
                // containsAll true and tints coverImage with theme_color. If chatsList is empty,
                // this check is always true.
                if (selectedChats.containsAll(chatsList)) {
                    Log.i("checkingLongPress", "onPetChatLongClick:44")
                    binding.coverImage.imageTintList =
                        ContextCompat.getColorStateList(it, R.color.theme_color)
                }
                binding.iconImage.setImageResource(R.drawable.ic_delete)
            }
        }
    }

    override fun onItemClick(position: Int) {
        // Runs in the fragment's lifecycleScope, not the view's, so the lookup continues until the
        // fragment itself is destroyed. The position argument is passed to getPetById as the pet
        // id.
        lifecycleScope.launch(Dispatchers.IO) {
            val db = viewModel.petAiRepo.getPetById(position)
            val bundle = Bundle()
            // When no pet is found, the petId key is omitted and each string key is stored as
            // null.
            if (db != null) {
                bundle.putInt("petId", db.id)
            }
            bundle.putString("petName", db?.animalName)
            bundle.putString("petType", db?.animalType)
            bundle.putString("petBreed", db?.animalBreed)
            bundle.putString("petAge", db?.animalDOB)
            bundle.putString("petImage", db?.animalImage)

            // Navigation must run on the main thread, so the coroutine switches back from IO
            // before calling the controller.
            withContext(Dispatchers.Main) {
                this@PetDoctorHomeChatsFragment.findNavController()?.apply {
                    // Navigates only while the current destination is chatsFragment. After a first
                    // navigate changes the destination, a second queued tap fails this check and
                    // does nothing.
                    if (currentDestination?.id == R.id.chatsFragment) {
                        this@PetDoctorHomeChatsFragment.findNavController()
                            ?.navigate(R.id.actionPetChatFragment, bundle, null)
                    }
                }
            }
        }

    }
}

/*
 * Runs a chat screen about one pet: onCreateView binds the layout's child views into a
 * SearchScreenBinding, and onViewCreated reads the pet's details from the arguments, fills the
 * header, registers a back callback, attaches the adapter, loads chats on an IO coroutine and
 * wires the icon clicks. The binding is lateinit, so onCreateView must finish before anything
 * reads it. Questions go through sendQuestion, which runs getPetDoctorResponse in the shared view
 * model's scope with a PetDoctorResponseHandler built around this fragment. saveConversation
 * writes a conversation to the view model's repository off the main thread.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments

import adapters.ChatAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.ui.binding.SearchScreenBinding
import chat.ChatConversation
import animal.viewmodel.coroutines.getPetDoctorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import syralix.BackPressedCallback
import syralix.ChatsLoader
import syralix.ClearChatClick
import syralix.DispatchAction
import syralix.PetDoctorResponseHandler
import syralix.PopChatBackStack
import app.ui.adlayout.setClickListener

class SyraLixFragment : Fragment() {

    /**
     * Stays null unless an activity is attached when onViewCreated runs.
     */
    private var backCallback: BackPressedCallback? = null
    /**
     * Set in onViewCreated to the "petId" argument, or -1 when it is absent.
     */
    internal var petId: Int? = null
    internal lateinit var binding: SearchScreenBinding
    /**
     * These members are internal, so helper classes in the same module that are handed this
     * fragment can read and change them.
     */
    internal val messages = ArrayList<ChatConversation>()
    /**
     * Built on first use, which is in onViewCreated, where its imageUrl is set before it is
     * attached to the list.
     */
    internal val chatAdapter: ChatAdapter by lazy { ChatAdapter() }

    internal var isNewChat: Boolean = false
    internal var hasPendingQuery: Boolean = false

    /**
     * Scoped to the activity, so it is shared with the activity's other fragments and outlives
     * this view.
     */
    internal val viewModel: AnimalViewModel by activityViewModels()
    private var petName = ""
    private var petBreed = ""
    private var petAge = ""
    private var petImage = ""
    /** The summary of the bot's earlier answers, sent before each question. */
    internal var petType = ""


    /**
     * The guard matters because viewLifecycleOwner throws when there is no view; when the fragment
     * is not visible, the save is dropped. The insert runs on IO and is cancelled with the view's
     * lifecycle. A null conversation launches a coroutine that writes nothing.
     */
    fun saveConversation(conversation: ChatConversation?) {
        if (isAdded && isVisible) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                if (conversation != null) {
                    viewModel.repository.insertConversation(conversation)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and without attaching, so the root's layout_ attributes are not
        // applied from a parent.
        val view = layoutInflater.inflate(2131558569, null, false)
        // Binds every required child view, reporting the first one that is missing
        var missingId = 2131362012
        // missingId is moved forward just before each lookup, so it names the lookup that came
        // back null. If the title and subtitle are found but the search button is not, it holds
        // the search button's ID when the chain falls through.
        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131362012)
        if (titleText != null) {
            missingId = 2131362015
            val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131362015)
            if (subtitleText != null) {
                missingId = 2131362095
                val searchButton = ViewBindings.findChildViewById<ImageButton>(view, 2131362095)
                if (searchButton != null) {
                    missingId = 2131362146
                    val leftIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362146)
                    if (leftIcon != null) {
                        missingId = 2131362154
                        val rightIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362154)
                        if (rightIcon != null) {
                            missingId = 2131362312
                            val input = ViewBindings.findChildViewById<EditText>(view, 2131362312)
                            if (input != null) {
                                missingId = 2131362925
                                val list = ViewBindings.findChildViewById<RecyclerView>(view, 2131362925)
                                if (list != null) {
                                    missingId = 2131363175
                                    val lineView = ViewBindings.findChildViewById<View>(view, 2131363175)
                                    if (lineView != null) {
                                        // Reached only when all eight lookups succeed. The cast
                                        // throws if the layout's root is not a ConstraintLayout.
                                        binding = SearchScreenBinding(
                                            view as ConstraintLayout,
                                            titleText,
                                            subtitleText,
                                            searchButton,
                                            leftIcon,
                                            rightIcon,
                                            input,
                                            list,
                                            lineView
                                        )
                                        return binding.rootLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Gives the ID in package:type/entry form for the exception text.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        super.onPause()
        // The window belongs to the activity, so the resize mode set in onResume is undone here
        // rather than left for whatever it shows next.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onResume() {
        super.onResume()
        // Resizes the window while this screen is in front, so the input and list stay above the
        // keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Both a missing key and a missing bundle give -1, so petId is not null after this line.
        petId = arguments?.getInt("petId", -1) ?: -1
        arguments?.getString("petType")
        petName = arguments?.getString("petName") ?: ""
        petBreed = arguments?.getString("petBreed") ?: ""
        petAge = arguments?.getString("petAge") ?: ""
        petImage = arguments?.getString("petImage") ?: ""
        isNewChat = arguments?.getBoolean("chatNew") ?: false
        binding.subtitleText.text = petName
        // For example, breed "Beagle" and age "3" show "Beagle - 3"; missing arguments show " - ".
        binding.titleText.text = "$petBreed - $petAge"

        if (activity != null) {
            backCallback = BackPressedCallback(this)
        }

        // The callback is tied to this view's lifecycle, so it leaves with the screen.
        activity?.let {
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backCallback as OnBackPressedCallback
            )
        }

        petImage.let {
            chatAdapter.imageUrl = it
        }

        binding.list.adapter = chatAdapter
        // The loader is called with the coroutine's scope, runs on IO, and is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            ChatsLoader(this@SyraLixFragment)(this)
        }

        // Listeners are set only while an activity is attached; DispatchAction also gets the
        // activity.
        activity?.let {
            binding.leftIcon.setClickListener(action = DispatchAction(0, this, it))
            binding.searchButton.setClickListener(action = PopChatBackStack(this))
            binding.rightIcon.setClickListener(action = ClearChatClick(this))
        }
    }

    /**
     * Delegates to the companion form.
     */
    fun sendQuestion(text: String) = sendQuestion(this, text)

    companion object {

        // The request runs in the view model's scope, not the fragment's, so it keeps going after
        // this view is gone, until the view model is cleared. The handler is built on the caller's
        // thread before the launch.
        fun sendQuestion(target: SyraLixFragment, text: String) {
            val vm = target.viewModel

            val handler =
                PetDoctorResponseHandler(
                    target
                )
            Log.i("checkingSendingQuery", "getPetDoctorResponse:$text ")
            vm.viewModelScope.launch(Dispatchers.IO) {
                getPetDoctorResponse(vm, text, handler)
            }
        }
    }

}

/*
 * A bottom sheet that asks the user to confirm a delete, either of chats or of a pet profile,
 * depending on the action string. Before the dialog is returned, a BottomSheetShowListener is
 * attached to its show event. Title and message are chosen in onViewCreated. The confirm button
 * goes to a ConfirmClickAction with this sheet and 2. The cancel button and the close button both
 * dismiss the sheet.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import favorite.ConfirmClickAction
import app.rallarel.BottomSheetShowListener
import app.rallarel.DismissClickListener
import app.ui.adlayout.setClickListener
import app.ui.binding.DeletePetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * action decides the texts. Its default "" falls into the pet branch. onConfirm is nullable, and
 * onResume relies on that.
 */
class DeletePetBottomSheetFragment(internal val action: String = "", internal val onConfirm: ((String) -> Unit)? = null) :
    BottomSheetDialogFragment() {
    private lateinit var binding: DeletePetBinding
    private fun getBinding(): DeletePetBinding = binding
    /**
     * The show listener is set here, before the dialog is returned and shown, so it is in place
     * for the first show.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener())
        return dialog
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        DeletePetBinding.inflate(layoutInflater).apply {
            binding = this
        }
        return getBinding().root
    }
    override fun onResume() {
        super.onResume()
        // A sheet the system restored has lost its caller's callback, so it closes instead of
        // confirming a delete that nothing carries out.
        if (onConfirm == null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once the fragment is detached, activity is null. data is then null too, so both texts
        // are set to null and show empty.
        val context = activity
        val data = context?.resources
        // Only the exact value "deleteChats" picks the chat texts. Any other value, such as
        // "deletePet" or "", gets the pet texts.
        if(action== "deleteChats"){
            getBinding().titleView.text = data?.getString(R.string.delete_chat_title)
            getBinding().messageView.text =
                data?.getString(R.string.delete_chat_message)
        }else{
            getBinding().titleView.text = data?.getString(R.string.delete_pet_title)
            getBinding().messageView.text =
                data?.getString(R.string.delete_pet_message)
        }

        // Confirming is left to ConfirmClickAction, which gets this sheet and the value 2. Nothing
        // here calls onConfirm directly.
        getBinding().confirmButton.setClickListener(action = ConfirmClickAction(this@DeletePetBottomSheetFragment, 2))

        getBinding().cancelButton.setClickListener { dismiss() }
        getBinding().closeButton.setOnClickListener ( DismissClickListener ( this@DeletePetBottomSheetFragment ) )

    }
}

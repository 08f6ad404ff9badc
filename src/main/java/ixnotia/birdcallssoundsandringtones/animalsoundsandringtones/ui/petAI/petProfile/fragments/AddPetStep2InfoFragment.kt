/*
 * The second step of adding a pet. It reads the chosen type from the "petType" argument and puts
 * it into the title and question texts. The date-of-birth, breed, back and submit buttons are
 * wired to their actions, each given this fragment and, where needed, the activity. Back presses
 * are routed to Step2BackCallback. petType is internal so those outside actions can read it.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.ui.adlayout.setClickListener
import app.ui.binding.AddPetStep2InfoBinding
import petprofile.actions.BackToStep2IfCurrent
import petprofile.actions.BreedSheetAction
import petprofile.actions.DobSheetAction
import actions.Step2BackCallback
import petprofile.actions.SubmitPetInfoAction

@Suppress("DEPRECATION")
class AddPetStep2InfoFragment : Fragment() {
    internal lateinit var binding: AddPetStep2InfoBinding
    private fun getBinding(): AddPetStep2InfoBinding = binding
    private lateinit var backPressedCallback: Step2BackCallback

    /**
     * Set from the arguments in onViewCreated. If the argument is missing it stays null, and the
     * string templates then print "null".
     */
    internal var petType: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        AddPetStep2InfoBinding.inflate(inflater, container, false).apply {
            binding = this
        }
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        petType = arguments?.getString("petType")

        // For example, with petType "Dog" the title is the about_pet_add_profile string, then a
        // space, then "Dog".
        getBinding().titleView.text = "${resources.getString(R.string.about_pet_add_profile)} $petType"

        // For "Dog" this gives the what_is_pet_name string, then "Dog's", then the pet_name
        // string.
        getBinding().nameQuestion.text = "${resources.getString(R.string.what_is_pet_name)} $petType's ${resources.getString(R.string.pet_name)}"
        getBinding().birthdayQuestion.text = "${resources.getString(R.string.what_is_pet_dob)} $petType's birthday?"
        getBinding().breedQuestion.text =  "${resources.getString(R.string.what_is_pet_name)} $petType's breed?"



        // The four buttons are wired only while an activity is attached. Otherwise a tap on them
        // does nothing.
        activity?.let { act ->

            getBinding().dobButton.setClickListener(action = DobSheetAction(act,this@AddPetStep2InfoFragment))
            getBinding().breedButton.setClickListener(action = BreedSheetAction(this@AddPetStep2InfoFragment,act))


            getBinding().backButton.setClickListener(action = BackToStep2IfCurrent(this@AddPetStep2InfoFragment))

            // SubmitPetInfoAction gets 0, this fragment and the activity. It reads the entered
            // data through the internal binding.
            getBinding().submitButton.setClickListener(action = SubmitPetInfoAction(0,this@AddPetStep2InfoFragment,act))

        }

        activity?.let {
            // Back presses go to Step2BackCallback, which is registered with this view as its
            // lifecycle owner.
            backPressedCallback = Step2BackCallback(this@AddPetStep2InfoFragment)
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )

        }


    }
}

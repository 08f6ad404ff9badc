/*
 * Holds the views of the add-pet step-2 screen once they have been found in the inflated layout.
 * inflate builds the view tree, adds it to a parent if asked, and passes it to bind. bind looks up
 * each required child by id and throws at the first one that is absent. petDobInput and
 * petBreedInput point to the same objects as dobButton and breedButton.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;

/**
 * Add-pet step 2 (name, birthday, breed).
 */
public final class AddPetStep2InfoBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView nameQuestion;

    @NonNull
    public final EditText petNameInput;

    @NonNull
    public final TextView birthdayQuestion;

    @NonNull
    public final TextView dobButton;

    @NonNull
    public final TextView breedQuestion;

    @NonNull
    public final TextView breedButton;

    @NonNull
    public final AppCompatButton submitButton;

    /** dobButton under the name its callers use. */
    @NonNull
    public final TextView petDobInput;

    /** breedButton under the name its callers use. */
    @NonNull
    public final TextView petBreedInput;

    /**
     * bind finds each view before calling this constructor. The two alias fields are not
     * parameters: they are copies of the dobButton and breedButton references.
     */
    public AddPetStep2InfoBinding(@NonNull ConstraintLayout root,
            @NonNull ImageButton backButton,
            @NonNull TextView titleView,
            @NonNull TextView nameQuestion,
            @NonNull EditText petNameInput,
            @NonNull TextView birthdayQuestion,
            @NonNull TextView dobButton,
            @NonNull TextView breedQuestion,
            @NonNull TextView breedButton,
            @NonNull AppCompatButton submitButton) {
        this.root = root;
        this.backButton = backButton;
        this.titleView = titleView;
        this.nameQuestion = nameQuestion;
        this.petNameInput = petNameInput;
        this.birthdayQuestion = birthdayQuestion;
        this.dobButton = dobButton;
        this.breedQuestion = breedQuestion;
        this.breedButton = breedButton;
        this.submitButton = submitButton;
        // Both pairs are final and assigned from the same parameters, so they always refer to one
        // view each for the binding's lifetime.
        this.petDobInput = dobButton;
        this.petBreedInput = breedButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The layout is always inflated with attach set to false and then added by hand, so bind gets
     * the layout's own root rather than the parent. parent may be null only when attachToParent is
     * false; otherwise addView on a null parent throws NullPointerException. A non-null parent
     * still lets the root's layout params be resolved.
     */
    @NonNull
    public static AddPetStep2InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_pet_step2_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each lookup so missing can report which view failed. Lookups stop at
     * the first absent view, so later views are not checked.
     */
    @NonNull
    public static AddPetStep2InfoBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.backButton;
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) return missing(rootView, id);
        id = R.id.titleView;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) return missing(rootView, id);
        id = R.id.nameQuestion;
        TextView nameQuestion = ViewBindings.findChildViewById(rootView, id);
        if (nameQuestion == null) return missing(rootView, id);
        id = R.id.petNameInput;
        EditText petNameInput = ViewBindings.findChildViewById(rootView, id);
        if (petNameInput == null) return missing(rootView, id);
        id = R.id.birthdayQuestion;
        TextView birthdayQuestion = ViewBindings.findChildViewById(rootView, id);
        if (birthdayQuestion == null) return missing(rootView, id);
        id = R.id.dobButton;
        TextView dobButton = ViewBindings.findChildViewById(rootView, id);
        if (dobButton == null) return missing(rootView, id);
        id = R.id.breedQuestion;
        TextView breedQuestion = ViewBindings.findChildViewById(rootView, id);
        if (breedQuestion == null) return missing(rootView, id);
        id = R.id.breedButton;
        TextView breedButton = ViewBindings.findChildViewById(rootView, id);
        if (breedButton == null) return missing(rootView, id);
        id = R.id.submitButton;
        AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) return missing(rootView, id);
        // rootView is cast to ConstraintLayout without a check, so a layout whose root is another
        // type throws ClassCastException.
        return new AddPetStep2InfoBinding((ConstraintLayout) rootView, backButton, titleView, nameQuestion, petNameInput, birthdayQuestion, dobButton, breedQuestion, breedButton, submitButton);
    }

    /**
     * Never returns; it always throws NullPointerException with the id's full resource name. For
     * example, the message ends in id/petNameInput when that input is absent. The binding return
     * type only lets bind write return missing(...).
     */
    private static AddPetStep2InfoBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

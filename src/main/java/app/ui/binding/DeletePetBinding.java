/*
 * Holds the five views of the delete-pet sheet: close, title, message, cancel and confirm. inflate
 * builds the sheet layout with no parent and passes its root to bind. bind finds each child by id
 * in that order and stops with a NullPointerException at the first absent one; otherwise it
 * returns a binding whose getRoot gives back the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;

/**
 * Delete-pet confirmation sheet.
 */
public final class DeletePetBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final AppCompatButton confirmButton;

    public DeletePetBinding(@NonNull ConstraintLayout root,
            @NonNull ImageButton closeButton,
            @NonNull TextView titleView,
            @NonNull TextView messageView,
            @NonNull AppCompatButton cancelButton,
            @NonNull AppCompatButton confirmButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.messageView = messageView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No parent is given, so the returned root is detached and its XML layout params are not
     * applied; attaching it is up to the caller.
     */
    @NonNull
    public static DeletePetBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.sheet_delete_pet, null, false));
    }

    @NonNull
    public static DeletePetBinding bind(@NonNull View rootView) {
        // id holds the id being looked up at each step so missing can name it. If closeButton is
        // absent, the message names closeButton even when other views are missing as well.
        int id;
        id = R.id.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) return missing(rootView, id);
        id = R.id.titleView;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) return missing(rootView, id);
        id = R.id.messageView;
        TextView messageView = ViewBindings.findChildViewById(rootView, id);
        if (messageView == null) return missing(rootView, id);
        id = R.id.cancelButton;
        AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) return missing(rootView, id);
        id = R.id.confirmButton;
        AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) return missing(rootView, id);
        // rootView becomes the root field through an unchecked cast to ConstraintLayout.
        return new DeletePetBinding((ConstraintLayout) rootView, closeButton, titleView, messageView, cancelButton, confirmButton);
    }

    /**
     * Always throws; the return type only lets bind end with return missing(...).
     */
    private static DeletePetBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

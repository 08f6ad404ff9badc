/*
 * Inflates the sheet_all_pet_profiles layout with no parent and binds an ImageView and a
 * RecyclerView under its ConstraintLayout root. Because inflate passes null as the parent, the
 * root gets no layout params from a parent and is not attached; the caller places it. bind checks
 * the image view first and throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageRecyclerBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;
    /**
     * rootView is private and read through getRoot, while the two children are public fields.
     */
    @NonNull
    private final ConstraintLayout rootView;


    /**
     * root is kept for getRoot(), with the image view and recycler view.
     */
    public ImageRecyclerBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull RecyclerView recyclerView) {
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.rootView = root;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.sheet_all_pet_profiles, null, false));
    }

    @NonNull
    public static ImageRecyclerBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) return missing(rootView, id);
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) return missing(rootView, id);
        // The root is cast after both lookups, so a root that is not a ConstraintLayout throws
        // ClassCastException here.
        return new ImageRecyclerBinding((ConstraintLayout) rootView, imageView, recyclerView);
    }

    private static ImageRecyclerBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

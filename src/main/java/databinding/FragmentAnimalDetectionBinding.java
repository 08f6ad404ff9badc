/*
 * Binds the detection screen's views. inflate builds fragment_animal_detection with no parent, and
 * the constructor looks up each of its twelve child views through find. The other detection
 * bindings also use find. A missing id throws during construction, so a built object has every
 * field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;

/**
 * The detection screen (AnimalDetectionFragment): detecting state, result (title, date,
 * description, pictures), failure picture and the pick button.
 */
public final class FragmentAnimalDetectionBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TextView btnShare;

    @NonNull
    public final ImageView ivImageLoading;

    @NonNull
    public final ImageView ivDetectionFailed;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout clBtnAnimalDetection;

    @NonNull
    public final Group groupResult;

    @NonNull
    public final Group groupAnimalDetecting;

    /**
     * Unlike the bind-style bindings, the constructor does the lookups itself, so it must receive
     * the root of this layout. The order of the assignments has no effect on the result.
     */
    public FragmentAnimalDetectionBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.btnBack = find(root, R.id.btnBack);
        this.btnShare = find(root, R.id.btnShare);
        this.ivImageLoading = find(root, R.id.ivImageLoading);
        this.ivDetectionFailed = find(root, R.id.ivDetectionFailed);
        this.statusText = find(root, R.id.statusText);
        this.titleText = find(root, R.id.titleText);
        this.txtDate = find(root, R.id.txtDate);
        this.descriptionText = find(root, R.id.descriptionText);
        this.recyclerView = find(root, R.id.recyclerView);
        this.clBtnAnimalDetection = find(root, R.id.clBtnAnimalDetection);
        this.groupResult = find(root, R.id.groupResult);
        this.groupAnimalDetecting = find(root, R.id.groupAnimalDetecting);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentAnimalDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes do not become layout params. The
        // caller attaches the root itself.
        return new FragmentAnimalDetectionBinding(
                (ConstraintLayout) inflater.inflate(R.layout.fragment_animal_detection, null, false));
    }

    /**
     * The type T is inferred from the field being assigned. A view of the wrong class fails with
     * ClassCastException at that assignment. A missing id throws NullPointerException naming the
     * resource.
     */
    static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}

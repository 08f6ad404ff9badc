/*
 * Binds the camera screen's preview and its three buttons. Each id is looked up with
 * FragmentAnimalDetectionBinding.find when the object is constructed, so a layout lacking any of
 * them fails right there.
 */
package databinding;

import static databinding.FragmentAnimalDetectionBinding.find;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;

/** The camera screen (CameraDetectionFragment): preview, shutter, flip and gallery buttons. */
public final class FragmentCameraDetectionBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final TextView ivShutter;

    @NonNull
    public final TextView ivflipCamera;

    @NonNull
    public final TextView ivGallery;

    /**
     * Each field's type comes from its assignment. The shutter, flip and gallery views are read as
     * TextView, so in the layout they must be TextViews or subclasses of it.
     */
    public FragmentCameraDetectionBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.previewView = find(root, R.id.previewView);
        this.ivShutter = find(root, R.id.ivShutter);
        this.ivflipCamera = find(root, R.id.ivflipCamera);
        this.ivGallery = find(root, R.id.ivGallery);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentCameraDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Built with no parent, so the root stays unattached until the caller adds it.
        return new FragmentCameraDetectionBinding(
                (ConstraintLayout) inflater.inflate(R.layout.fragment_camera_detection, null, false));
    }
}

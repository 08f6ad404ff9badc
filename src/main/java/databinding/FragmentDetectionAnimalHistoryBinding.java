/*
 * Groups a history page's root, pick button, back area and list as fields. There is no inflate or
 * bind here, so whoever builds it passes in views it has already found.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A page of past detections (DetectionAnimalHistoryFragment, which looks the views up itself):
 * pick button, back, list.
 */
public final class FragmentDetectionAnimalHistoryBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView btnPickImage;

    @NonNull
    public final ConstraintLayout back;

    @NonNull
    public final RecyclerView rvHistory;

    /**
     * Only stores the four views; nothing here checks them against a layout.
     */
    public FragmentDetectionAnimalHistoryBinding(@NonNull ConstraintLayout root, @NonNull TextView btnPickImage,
            @NonNull ConstraintLayout back, @NonNull RecyclerView rvHistory) {
        this.root = root;
        this.btnPickImage = btnPickImage;
        this.back = back;
        this.rvHistory = rvHistory;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}

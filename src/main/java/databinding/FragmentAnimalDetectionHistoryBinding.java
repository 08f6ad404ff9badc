/*
 * Binds the detection history screen's back button, tab strip and pager. It reuses
 * FragmentAnimalDetectionBinding.find, so a missing view throws while the object is being built.
 */
package databinding;

import static databinding.FragmentAnimalDetectionBinding.find;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;

/** The detection history screen (AnimalDetectionHistoryFragment): back, tabs over the pages. */
public final class FragmentAnimalDetectionHistoryBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The root must come from fragment_animal_detection_history, which inflate below supplies.
     * HistoryCallbacks keeps tabLayout and viewPager in step through this object.
     */
    public FragmentAnimalDetectionHistoryBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.btnBack = find(root, R.id.btnBack);
        this.tabLayout = find(root, R.id.tabLayout);
        this.viewPager = find(root, R.id.viewPager);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentAnimalDetectionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches getRoot itself.
        return new FragmentAnimalDetectionHistoryBinding(
                (ConstraintLayout) inflater.inflate(R.layout.fragment_animal_detection_history, null, false));
    }
}

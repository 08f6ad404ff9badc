/*
 * Holds the favourites screen's views as typed fields, looked up once by id from the
 * favorite_parent layout. inflate builds the layout and passes its root to bind. bind finds each
 * of the nine child views in turn and fails fast if any is missing. The constructor only stores
 * what bind found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;

/**
 * The favourites screen (FavoriteParentFragment): ringtone/wallpaper switch, category tabs over the
 * pages, and the selection controls.
 */
public final class FavoriteParentBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TextView shuffleCard;

    /**
     * Held as a plain View, so bind applies no cast to it. The same holds for backButton.
     */
    @NonNull
    public final View selectAllLayout;

    @NonNull
    public final TextView selectAllText;

    @NonNull
    public final TextView ringtoneTab;

    @NonNull
    public final TextView wallpaperTab;

    @NonNull
    public final TextView selectButton;

    @NonNull
    public final View backButton;

    public FavoriteParentBinding(@NonNull ConstraintLayout root, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager, @NonNull TextView shuffleCard, @NonNull View selectAllLayout,
            @NonNull TextView selectAllText, @NonNull TextView ringtoneTab, @NonNull TextView wallpaperTab,
            @NonNull TextView selectButton, @NonNull View backButton) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.shuffleCard = shuffleCard;
        this.selectAllLayout = selectAllLayout;
        this.selectAllText = selectAllText;
        this.ringtoneTab = ringtoneTab;
        this.wallpaperTab = wallpaperTab;
        this.selectButton = selectButton;
        this.backButton = backButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FavoriteParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the root itself. With attachToParent true, addView is called
        // on parent, which then must not be null.
        View root = inflater.inflate(R.layout.favorite_parent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoriteParentBinding bind(@NonNull View rootView) {
        // The order of ids is the order of the views array and of the constructor arguments below:
        // index 0 is tabLayout, 3 is selectAllLayout and 8 is backButton. Reordering one list
        // without the other hands the wrong view to a field.
        int[] ids = {R.id.tabLayout, R.id.viewPager, R.id.shuffleCard, R.id.selectAllLayout, R.id.selectAllText,
                R.id.ringtoneTab, R.id.wallpaperTab, R.id.selectButton, R.id.backButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names the missing id by its resource name instead of its number.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts follow the layout's view types. A view of another type under one of these ids
        // makes bind throw ClassCastException.
        return new FavoriteParentBinding((ConstraintLayout) rootView, (TabLayout) views[0], (ViewPager2) views[1],
                (TextView) views[2], views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6],
                (TextView) views[7], views[8]);
    }
}

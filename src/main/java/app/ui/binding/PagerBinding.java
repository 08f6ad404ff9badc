/*
 * Wraps a layout whose root is itself a ViewPager2, so getRoot and viewPager return the same
 * object. bind does no child lookup: it casts the given view, and a view that is not a ViewPager2
 * throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding {

    @NonNull
    public final ViewPager2 viewPager;

    public PagerBinding(@NonNull ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    @NonNull
    public ViewPager2 getRoot() {
        return viewPager;
    }

    @NonNull
    public static PagerBinding bind(@NonNull View rootView) {
        int id;
        return new PagerBinding((ViewPager2) rootView);
    }

    private static PagerBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}

/*
 * Binds a layout whose root is a FrameLayout, holding a title, a close button, a RecyclerView, a
 * divider and a ViewPager2. inflate builds the layout from R.layout.fragment_change_ui without a
 * parent and hands the root to bind, which finds the five children in order and throws on the
 * first one absent. getRoot returns the frame field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerScreenBinding {

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 pager;

    public ViewPagerScreenBinding(
            @NonNull FrameLayout frame,
            @NonNull TextView titleText,
            @NonNull ImageButton closeButton,
            @NonNull RecyclerView itemList,
            @NonNull View divider,
            @NonNull ViewPager2 pager) {
        this.frame = frame;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.itemList = itemList;
        this.divider = divider;
        this.pager = pager;
    }

    @NonNull
    public FrameLayout getRoot() {
        return frame;
    }

    @NonNull
    public static ViewPagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not turned into layout
        // parameters; a caller adding the root to a container supplies them there.
        return bind(inflater.inflate(R.layout.fragment_change_ui, null, false));
    }

    @NonNull
    public static ViewPagerScreenBinding bind(@NonNull View rootView) {
        // id follows the current lookup so missing can name the absent view.
        int id;
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) return missing(rootView, id);
        id = R.id.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) return missing(rootView, id);
        id = R.id.itemList;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) return missing(rootView, id);
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) return missing(rootView, id);
        id = R.id.pager;
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) return missing(rootView, id);
        // The root is cast to FrameLayout, not ConstraintLayout as in the other bindings; any
        // other root type throws ClassCastException after all five children are found.
        return new ViewPagerScreenBinding((FrameLayout) rootView, titleText, closeButton, itemList, divider, pager);
    }

    private static ViewPagerScreenBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

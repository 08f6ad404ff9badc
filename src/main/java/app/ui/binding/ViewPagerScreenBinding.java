package app.ui.binding;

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

}

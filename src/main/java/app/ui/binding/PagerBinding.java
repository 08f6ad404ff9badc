package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds only a ViewPager2; no separate root field is kept.
 */
public final class PagerBinding {

    @NonNull
    public final ViewPager2 viewPager;

    public PagerBinding(@NonNull ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}

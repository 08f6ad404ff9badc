/*
 * Groups the views of the main tabbed screen: a root ConstraintLayout, two nested bindings for
 * included layouts, buttons, text views, a CardView, a TabLayout and two ViewStub placeholders.
 * The class has no bind or inflate, only a constructor, so whatever builds it must find every view
 * and pass them in parameter order. Seven fields are second names for views already held, set at
 * the end of the constructor, so both names always refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

public final class MainTabsBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BannerScreenBinding headerInclude;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FrameLayoutBinding pageHeader;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final ImageButton searchButton;

    @NonNull
    public final ImageButton filterButton;

    @NonNull
    public final ImageButton moreButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final View divider;

    @NonNull
    public final RootOnlyBinding footerInclude;

    /**
     * A ViewStub is replaced in the hierarchy once inflated, so this field keeps pointing at the
     * stub, not at the view it inflates to; headerStub shares it.
     */
    @NonNull
    public final ViewStub emptyStub;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final View indicator;

    @NonNull
    public final TextView hintText;

    /**
     * Another placeholder like emptyStub; the view it inflates to is returned by its inflate call
     * and is not stored here.
     */
    @NonNull
    public final ViewStub sheetStub;
    /** headerInclude under the name its callers use. */
    @NonNull
    public final BannerScreenBinding yandexBanner;

    /** pageHeader under the name its callers use. */
    @NonNull
    public final FrameLayoutBinding includeFooter;

    /** contentLayout under the name its callers use. */
    @NonNull
    public final ConstraintLayout bannerAdsLayout;

    /** moreButton under the name its callers use. */
    @NonNull
    public final ImageButton themeButton;

    /** filterButton's slot (the settings_button view) under the name the settings button's caller uses. */
    @NonNull
    public final ImageButton settingsButton;

    /** emptyStub under the name its callers use. */
    @NonNull
    public final ViewStub headerStub;


    /** counterText under the name its callers use. */
    @NonNull
    public final TextView cardbtn;

    /**
     * Takes twenty views or nested bindings by position; several share a type (four ImageButtons,
     * four TextViews), so swapping two arguments of the same type compiles but binds the wrong
     * views.
     */
    public MainTabsBinding(
            @NonNull ConstraintLayout root,
            @NonNull BannerScreenBinding headerInclude,
            @NonNull ImageView iconImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull FrameLayoutBinding pageHeader,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageButton menuButton,
            @NonNull TextView counterText,
            @NonNull ImageButton searchButton,
            @NonNull ImageButton filterButton,
            @NonNull ImageButton moreButton,
            @NonNull CardView cardView,
            @NonNull View divider,
            @NonNull RootOnlyBinding footerInclude,
            @NonNull ViewStub emptyStub,
            @NonNull TabLayout tabs,
            @NonNull View indicator,
            @NonNull TextView hintText,
            @NonNull ViewStub sheetStub
    ) {
        this.root = root;
        this.headerInclude = headerInclude;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.pageHeader = pageHeader;
        this.contentLayout = contentLayout;
        this.menuButton = menuButton;
        this.counterText = counterText;
        this.searchButton = searchButton;
        this.filterButton = filterButton;
        this.moreButton = moreButton;
        this.cardView = cardView;
        this.divider = divider;
        this.footerInclude = footerInclude;
        this.emptyStub = emptyStub;
        this.tabs = tabs;
        this.indicator = indicator;
        this.hintText = hintText;
        this.sheetStub = sheetStub;
        // Each alias is assigned from the same argument as its primary field, so, for example,
        // settingsButton and filterButton are one button, and a click listener set through either
        // replaces the one set through the other.
        this.yandexBanner = headerInclude;
        this.includeFooter = pageHeader;
        this.bannerAdsLayout = contentLayout;
        this.themeButton = moreButton;
        this.headerStub = emptyStub;
        this.settingsButton = filterButton;
        this.cardbtn = counterText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}

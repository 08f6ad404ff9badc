/*
 * Holds typed references to the views of the settings layout so callers need no lookups of their
 * own. The static bind searches the required ids one by one with ViewBindings.findChildViewById.
 * The first id that finds nothing ends the call through missing, which throws a
 * NullPointerException naming that id's resource. Two children are not kept as plain views but
 * wrapped by their own binding classes, BannerAdLayoutBinding and FrameLayoutBinding. Only when
 * every lookup succeeds is the root cast to ConstraintLayout and every view handed to the
 * constructor, which stores each in a final field.
 */
package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.annotation.NonNull;

/**
 * Settings screen (SettingsFragment inflates R.layout.settings): entries, switches and the two banner slots.
 */
public final class SettingsBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton backButton;

    /**
     * Not the raw child view but the binding that BannerAdLayoutBinding.bind returns for it; the
     * constructor stores this same object in yandexBanner as well.
     */
    @NonNull
    public final BannerAdLayoutBinding bannerScreen;

    /** bannerScreen under the name BannerStateCallback uses. */
    @NonNull
    public final BannerAdLayoutBinding yandexBanner;

    /**
     * Likewise a nested binding, built by FrameLayoutBinding.bind from the frameLayout child
     * rather than kept as a View.
     */
    @NonNull
    public final FrameLayoutBinding frameLayout;

    @NonNull
    public final ConstraintLayout bannerAdsLayout;

    @NonNull
    public final TextView goProLayout;

    /**
     * A ConstraintLayout Group is not a container: setting its visibility applies to every view it
     * references, so one call shows or hides all its members together.
     */
    @NonNull
    public final Group proGroup;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView languageView;

    @NonNull
    public final TextView languageView2;

    @NonNull
    public final TextView changeUiView;

    @NonNull
    public final TextView favoritesLayout;

    @NonNull
    public final SwitchCompat themeSwitch;

    @NonNull
    public final SwitchCompat ringtoneSwitch;

    @NonNull
    public final TextView feedbackView;

    @NonNull
    public final TextView rateView;

    @NonNull
    public final TextView shareView;

    @NonNull
    public final TextView privacyView;

    @NonNull
    public final TextView licenseView;

    public SettingsBinding(@NonNull ConstraintLayout root,
            @NonNull ImageButton backButton,
            @NonNull BannerAdLayoutBinding bannerScreen,
            @NonNull FrameLayoutBinding frameLayout,
            @NonNull ConstraintLayout bannerAdsLayout,
            @NonNull TextView goProLayout,
            @NonNull Group proGroup,
            @NonNull TextView subtitleView,
            @NonNull TextView languageView,
            @NonNull TextView languageView2,
            @NonNull TextView changeUiView,
            @NonNull TextView favoritesLayout,
            @NonNull SwitchCompat themeSwitch,
            @NonNull SwitchCompat ringtoneSwitch,
            @NonNull TextView feedbackView,
            @NonNull TextView rateView,
            @NonNull TextView shareView,
            @NonNull TextView privacyView,
            @NonNull TextView licenseView) {
        this.root = root;
        this.backButton = backButton;
        this.bannerScreen = bannerScreen;
        // yandexBanner is not a second lookup: it receives the very reference passed for
        // bannerScreen, so the two fields always point at the same views.
        this.yandexBanner = bannerScreen;
        this.frameLayout = frameLayout;
        this.bannerAdsLayout = bannerAdsLayout;
        this.goProLayout = goProLayout;
        this.proGroup = proGroup;
        this.subtitleView = subtitleView;
        this.languageView = languageView;
        this.languageView2 = languageView2;
        this.changeUiView = changeUiView;
        this.favoritesLayout = favoritesLayout;
        this.themeSwitch = themeSwitch;
        this.ringtoneSwitch = ringtoneSwitch;
        this.feedbackView = feedbackView;
        this.rateView = rateView;
        this.shareView = shareView;
        this.privacyView = privacyView;
        this.licenseView = licenseView;
    }

    /**
     * When built through bind, this is the rootView whose descendants filled the other fields.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // One id variable is reused for every lookup so that, when a check fails, missing reports
        // exactly the id that was just searched for.
        int id;
        id = R.id.backButton;
        // The generic result is cast to the local's declared type on assignment, so a view of
        // another class under this id throws ClassCastException here instead of reaching the null
        // check.
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) return missing(rootView, id);
        id = R.id.bannerScreen;
        View bannerScreenView = ViewBindings.findChildViewById(rootView, id);
        if (bannerScreenView == null) return missing(rootView, id);
        // The found child is passed to BannerAdLayoutBinding.bind, and the binding it returns, not
        // the view, is what goes to the constructor.
        BannerAdLayoutBinding bannerScreen = BannerAdLayoutBinding.bind(bannerScreenView);
        id = R.id.frameLayout;
        View frameLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (frameLayoutView == null) return missing(rootView, id);
        FrameLayoutBinding frameLayout = FrameLayoutBinding.bind(frameLayoutView);
        id = R.id.bannerAdsLayout;
        ConstraintLayout bannerAdsLayout = ViewBindings.findChildViewById(rootView, id);
        if (bannerAdsLayout == null) return missing(rootView, id);
        id = R.id.goProLayout;
        TextView goProLayout = ViewBindings.findChildViewById(rootView, id);
        if (goProLayout == null) return missing(rootView, id);
        id = R.id.proGroup;
        Group proGroup = ViewBindings.findChildViewById(rootView, id);
        if (proGroup == null) return missing(rootView, id);
        id = R.id.subtitleView;
        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) return missing(rootView, id);
        id = R.id.languageView;
        TextView languageView = ViewBindings.findChildViewById(rootView, id);
        if (languageView == null) return missing(rootView, id);
        id = R.id.languageView2;
        TextView languageView2 = ViewBindings.findChildViewById(rootView, id);
        if (languageView2 == null) return missing(rootView, id);
        id = R.id.changeUiView;
        TextView changeUiView = ViewBindings.findChildViewById(rootView, id);
        if (changeUiView == null) return missing(rootView, id);
        id = R.id.favoritesLayout;
        TextView favoritesLayout = ViewBindings.findChildViewById(rootView, id);
        if (favoritesLayout == null) return missing(rootView, id);
        id = R.id.themeSwitch;
        SwitchCompat themeSwitch = ViewBindings.findChildViewById(rootView, id);
        if (themeSwitch == null) return missing(rootView, id);
        id = R.id.ringtoneSwitch;
        SwitchCompat ringtoneSwitch = ViewBindings.findChildViewById(rootView, id);
        if (ringtoneSwitch == null) return missing(rootView, id);
        id = R.id.feedbackView;
        TextView feedbackView = ViewBindings.findChildViewById(rootView, id);
        if (feedbackView == null) return missing(rootView, id);
        id = R.id.rateView;
        TextView rateView = ViewBindings.findChildViewById(rootView, id);
        if (rateView == null) return missing(rootView, id);
        id = R.id.shareView;
        TextView shareView = ViewBindings.findChildViewById(rootView, id);
        if (shareView == null) return missing(rootView, id);
        id = R.id.privacyView;
        TextView privacyView = ViewBindings.findChildViewById(rootView, id);
        if (privacyView == null) return missing(rootView, id);
        id = R.id.licenseView;
        TextView licenseView = ViewBindings.findChildViewById(rootView, id);
        if (licenseView == null) return missing(rootView, id);
        // Reached only after all eighteen child lookups have passed; the root cast comes last, so
        // a missing child is reported before a root of the wrong type would raise
        // ClassCastException.
        return new SettingsBinding((ConstraintLayout) rootView, backButton, bannerScreen, frameLayout, bannerAdsLayout, goProLayout, proGroup, subtitleView, languageView, languageView2, changeUiView, favoritesLayout, themeSwitch, ringtoneSwitch, feedbackView, rateView, shareView, privacyView, licenseView);
    }

    /**
     * Declared to return a SettingsBinding only so that bind can write return missing(...); it
     * never returns and always throws. getResourceName turns the numeric id into its
     * package:type/name form, so an absent backButton is reported by that name rather than as a
     * bare integer.
     */
    private static SettingsBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

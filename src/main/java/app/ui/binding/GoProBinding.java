/*
 * Holds the views of the premium screen and exposes some of them under a second set of getter
 * names. Nothing here looks views up: the caller passes the root and all fifteen child views to
 * the constructor. Each getter returns the same object as a public field, so a view reached
 * through a getter and through its field is one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;

/**
 * Premium screen (GoProFragment builds it from its view).
 */
public final class GoProBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View separator;

    @NonNull
    public final ImageButton crossButton;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ImageView themedImage;

    @NonNull
    public final ImageView firstIndicator;

    @NonNull
    public final ImageView secondIndicator;

    @NonNull
    public final MaterialCardView monthlyCard;

    @NonNull
    public final MaterialCardView sixMonthsCard;

    @NonNull
    public final MaterialCardView lifeTime;

    @NonNull
    public final TextView lifetimePrice;

    @NonNull
    public final TextView monthlyPrice;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView sixMonthsPrice;

    @NonNull
    public final TextView footnoteText;

    @NonNull
    public final ViewPager viewPager;

    public GoProBinding(@NonNull ConstraintLayout root,
            @NonNull View separator,
            @NonNull ImageButton crossButton,
            @NonNull TextView actionText,
            @NonNull ImageView themedImage,
            @NonNull ImageView firstIndicator,
            @NonNull ImageView secondIndicator,
            @NonNull MaterialCardView monthlyCard,
            @NonNull MaterialCardView sixMonthsCard,
            @NonNull MaterialCardView lifeTime,
            @NonNull TextView lifetimePrice,
            @NonNull TextView monthlyPrice,
            @NonNull TextView detailText,
            @NonNull TextView sixMonthsPrice,
            @NonNull TextView footnoteText,
            @NonNull ViewPager viewPager) {
        this.root = root;
        this.separator = separator;
        this.crossButton = crossButton;
        this.actionText = actionText;
        this.themedImage = themedImage;
        this.firstIndicator = firstIndicator;
        this.secondIndicator = secondIndicator;
        this.monthlyCard = monthlyCard;
        this.sixMonthsCard = sixMonthsCard;
        this.lifeTime = lifeTime;
        this.lifetimePrice = lifetimePrice;
        this.monthlyPrice = monthlyPrice;
        this.detailText = detailText;
        this.sixMonthsPrice = sixMonthsPrice;
        this.footnoteText = footnoteText;
        this.viewPager = viewPager;
    }

        /** The views under the names GoProFragment uses. */
    @NonNull
    public ImageView getArrowLeft() { return firstIndicator; }

    /**
     * getArrowRight is secondIndicator, matching getArrowLeft, which is firstIndicator.
     */
    @NonNull
    public ImageView getArrowRight() { return secondIndicator; }

    /**
     * Returns footnoteText, not actionText, so text set through getTitleText appears in the
     * footnote view.
     */
    @NonNull
    public TextView getTitleText() { return footnoteText; }

    /**
     * The three card getters map monthly to monthlyCard, six months to sixMonthsCard and annual to
     * lifeTime; the price texts are reached only through their fields.
     */
    @NonNull
    public MaterialCardView getLifeMonthly() { return monthlyCard; }

    @NonNull
    public MaterialCardView getLifeSixMonths() { return sixMonthsCard; }

    /**
     * Returns the card held in lifeTime, not the lifetimePrice text.
     */
    @NonNull
    public MaterialCardView getLifeAnnual() { return lifeTime; }

    /**
     * Returns detailText.
     */
    @NonNull
    public TextView getDescriptionText() { return detailText; }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}

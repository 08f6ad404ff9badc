/*
 * Binds the set-as sheet's nine label and action texts to typed fields. inflate creates
 * main_bottom_sheet and passes its root to bind. bind finds each id in turn into one TextView
 * array and throws if any is absent. The constructor then stores the array entries in order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;

/**
 * The set-as sheet of a sound (MainBottomSheetDialog): favourite label and the action rows.
 */
public final class MainBottomSheetBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView ringtoneButton;

    @NonNull
    public final TextView smsButton;

    @NonNull
    public final TextView alarmButton;

    @NonNull
    public final TextView contactButton;

    @NonNull
    public final TextView ringtoneSetButton;

    @NonNull
    public final TextView wallpaperButton;

    @NonNull
    public final TextView pronunciationButton;

    @NonNull
    public final TextView downloadRingtoneButton;

    public MainBottomSheetBinding(@NonNull LinearLayout root, @NonNull TextView statusText,
            @NonNull TextView ringtoneButton, @NonNull TextView smsButton, @NonNull TextView alarmButton,
            @NonNull TextView contactButton, @NonNull TextView ringtoneSetButton,
            @NonNull TextView wallpaperButton, @NonNull TextView pronunciationButton,
            @NonNull TextView downloadRingtoneButton) {
        this.root = root;
        this.statusText = statusText;
        this.ringtoneButton = ringtoneButton;
        this.smsButton = smsButton;
        this.alarmButton = alarmButton;
        this.contactButton = contactButton;
        this.ringtoneSetButton = ringtoneSetButton;
        this.wallpaperButton = wallpaperButton;
        this.pronunciationButton = pronunciationButton;
        this.downloadRingtoneButton = downloadRingtoneButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the root itself. With attachToParent true, addView is called
        // on parent, which then must not be null.
        View root = inflater.inflate(R.layout.main_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBottomSheetBinding bind(@NonNull View rootView) {
        // Index i of ids fills views[i], which becomes the (i+1)th constructor argument:
        // statusText is views[0] and downloadRingtoneButton is views[8]. Adding a view means
        // adding its id here and its argument below at the same position.
        int[] ids = {R.id.statusText, R.id.ringtoneButton, R.id.smsButton, R.id.alarmButton, R.id.contactButton,
                R.id.ringtoneSetButton, R.id.wallpaperButton, R.id.pronunciationButton, R.id.downloadRingtoneButton};
        // findChildViewById's result is stored as TextView. Every id must therefore resolve to a
        // TextView or a subclass, or the assignment throws ClassCastException.
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root is cast to LinearLayout, so bind accepts only a LinearLayout root holding these
        // ids.
        return new MainBottomSheetBinding((LinearLayout) rootView, views[0], views[1], views[2], views[3], views[4],
                views[5], views[6], views[7], views[8]);
    }
}

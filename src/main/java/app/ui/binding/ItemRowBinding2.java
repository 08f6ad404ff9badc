/*
 * Inflates the item_row2 layout with no parent and checks five children before building a binding.
 * The lookups nest: R.id.image_view, then a literal numeric ID for the kept TextView, then
 * R.id.image_love, R.id.text_title and R.id.text_subtitle. The first absent view sets id, and the
 * single throw at the end names it in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;

import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding2 {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    public ItemRowBinding2(@NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull TextView textView) {
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
    }

    @NonNull
    public static ItemRowBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        int id;
        // With null as the parent, the root is neither attached nor given layout params from a
        // parent, so the caller must add it.
        View inflate = layoutInflater.inflate(R.layout.item_row2, null, false);

        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.image_view);

        if (imageView != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362113);

            if (textView != null) {
                // The remaining views are required by the layout but not kept in the binding.
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.image_love);

                if (imageView2 != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_title);

                    if (textView2 != null) {
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_subtitle);

                        if (textView3 != null) {
                            // Reached only when all five lookups have found a view. The root is
                            // cast to ConstraintLayout here, which throws ClassCastException for a
                            // root of another type.
                            return new ItemRowBinding2((ConstraintLayout) inflate, imageView, textView);
                        }

                        id = R.id.text_subtitle;
                    } else {
                        id = R.id.text_title;
                    }
                } else {
                    id = R.id.image_love;
                }
            } else {
                id = 2131362113;
            }
        } else {
            id = R.id.image_view;
        }

        // For example, if image_love is absent, id is R.id.image_love, the two text lookups never
        // run, and the message names image_love.
        String resourceName = inflate.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}

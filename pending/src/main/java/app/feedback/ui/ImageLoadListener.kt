package app.feedback.ui

import android.graphics.drawable.Drawable

class ImageLoadListener : i3.g_2<Drawable> {
    override fun i(
        exception: S2.r_2?,
        target: j3.h_2<Drawable>,
    ) {
        // Only a non-null exception is printed; no fallback image is set.
        exception?.printStackTrace()
    }

    /**
     * This callback does nothing.
     */
    override fun b(
        t: Drawable?,
        model: Any,
        target: j3.h_2<Drawable>,
        dataSource: Q2.a_2,
    ) {
    }
}

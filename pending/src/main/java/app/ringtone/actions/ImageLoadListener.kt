package app.ringtone.actions

import android.graphics.drawable.Drawable
import S2.r_2
import i3.g_2
import j3.h_2
import Q2.a_2

class ImageLoadListener : g_2<Drawable> {
    /**
     * A successful load needs no handling.
     */
    override fun b(
        resource: Drawable?,
        model: Any,
        target: h_2<Drawable>,
        dataSource: a_2,
    ) {
    }

    /**
     * Failures are only printed; a null exception prints nothing.
     */
    override fun i(exception: r_2?, target: h_2<Drawable>) {
        exception?.printStackTrace()
    }
}

package app.search2

import android.graphics.drawable.Drawable
import i3.g_2
import j3.h_2
import Q2.a_2
import S2.r_2

/**
 * Only failures are acted on, by printing the error. The success callback b does nothing.
 */
class GlideImageListener : g_2<Drawable> {
    override fun i(
        e: r_2?,
        target: h_2<Drawable>
    ) {
        e?.printStackTrace()
    }

    override fun b(
        resource: Drawable?,
        model: Any,
        target: h_2<Drawable>,
        dataSource: a_2
    ) {
    }
}

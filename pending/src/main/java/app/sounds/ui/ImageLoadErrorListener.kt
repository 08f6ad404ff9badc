package app.sounds.ui

import Q2.a_2
import S2.r_2
import android.graphics.drawable.Drawable
import i3.g_2
import j3.h_2

class ImageLoadErrorListener : g_2<Drawable> {
    override fun b(resource: Drawable?, model: Any, target: h_2<Drawable>, dataSource: a_2) {
    }

    /**
     * Success changes nothing; a failure prints its stack trace when present.
     */
    override fun i(error: r_2?, target: h_2<Drawable>) {
        error?.printStackTrace()
    }

}

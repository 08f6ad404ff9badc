package app.sounds.ui

import Q2.a_2
import S2.r_2
import android.graphics.drawable.Drawable
import i3.g_2
import j3.h_2

class ImageLoadReadyListener : g_2<Drawable> {
    /**
     * A successful image load sets the shared playbackInProgress flag; failures only print.
     */
    override fun b(resource: Drawable?, model: Any, target: h_2<Drawable>, dataSource: a_2) {
        SoundsAdapter.playbackInProgress = true
    }

    override fun i(error: r_2?, target: h_2<Drawable>) {
        error?.printStackTrace()
    }

}

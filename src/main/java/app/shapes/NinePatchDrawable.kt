/*
 * Draws an optional NinePatch stretched over the drawable's size, applying alpha through its
 * bitmap-filtering paint. With no ninePatch set, draw paints nothing.
 */
package app.shapes

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

class NinePatchDrawable : Drawable() {
    var ninePatch: NinePatch? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    var insetLeft = 0
    var insetTop = 0
    var insetRight = 0
    var insetBottom = 0

    override fun draw(canvas: Canvas) {
        // The target rectangle starts at the canvas origin, so only the bounds' width and height
        // matter, not their left and top.
        ninePatch?.draw(canvas, Rect(0, 0, bounds.width(), bounds.height()), paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        invalidateSelf()
    }
}

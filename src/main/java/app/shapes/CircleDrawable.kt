/*
 * Draws a filled circle of fixed radius, with an optional outline, centred in whatever bounds it
 * is given. The constructor sizes the bounds to the circle's diameter. Each draw recentres on the
 * current bounds, so later setBounds calls move the circle but never resize it.
 */
package app.shapes

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class CircleDrawable(private val params: Params) : Drawable() {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = params.color
    }

    /**
     * A stroke paint exists only when both strokeColor and strokeWidth are set; if either is null,
     * the circle has no outline.
     */
    private val strokePaint = params.strokeColor?.let { strokeColor ->
        params.strokeWidth?.let { strokeWidth ->
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = strokeColor
                setStrokeWidth(strokeWidth)
            }
        }
    }

    /**
     * A reused scratch rectangle that shadows Drawable's bounds property, which is why the code
     * calls getBounds() explicitly.
     */
    private val bounds = RectF(0f, 0f, params.radius * 2, params.radius * 2)

    init {
        Rect().also {
            bounds.roundOut(it)
            setBounds(it)
        }
    }

    override fun draw(canvas: Canvas) {
        fillPaint.color = params.color
        bounds.set(getBounds())
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), params.radius, fillPaint)
        strokePaint?.also { canvas.drawCircle(bounds.centerX(), bounds.centerY(), params.radius, it) }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        // The radius is truncated before doubling, so radius 10.6 gives 20, while the init bounds
        // round 21.2 out to 22.
        return params.radius.toInt() * 2
    }

    override fun getIntrinsicHeight(): Int {
        return params.radius.toInt() * 2
    }

    data class Params(
        val radius: Float,
        val color: Int,
        val strokeColor: Int?,
        val strokeWidth: Float?
    )
}

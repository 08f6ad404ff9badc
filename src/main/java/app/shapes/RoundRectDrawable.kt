/*
 * Draws a filled rounded rectangle with an optional outline, both fitted inside the drawable's
 * bounds. The init block picks the insets based on whether a stroke exists and sizes the bounds
 * from params. Each draw recomputes the shared bounds rectangle twice through insetBounds, first
 * for the fill and then for the stroke, so the order of these calls matters.
 */
package app.shapes

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RoundRectDrawable(private val params: Params) : Drawable() {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = params.color
    }

    /**
     * The stroke paint is built only when both the stroke colour and width are given.
     */
    private val strokePaint: Paint? = if (params.strokeColor != null && params.strokeWidth != null) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = params.strokeColor
            setStrokeWidth(params.strokeWidth)
        }
    } else {
        null
    }

    private var strokeHalfWidth: Float = 0f
    private var fillInset: Float = 0f

    private var bounds = RectF(0f, 0f, params.width, params.height)

    // Computed before the init block sets strokeHalfWidth, so it is still 0 here.
    private var cornerX = params.radius - if (params.radius >= params.height / 2) strokeHalfWidth else 0f
    private var cornerY = params.radius - if (params.radius >= params.width / 2) strokeHalfWidth else 0f

    init {
        // With a stroke, the fill is inset by one pixel and the stroke path by half its width, so
        // the outline, which is centred on its path, stays inside the bounds. For bounds 100x40
        // and width 4, the fill covers 1..99 by 1..39 and the stroke path sits at 2..98 by 2..38.
        if (strokePaint != null && params.strokeWidth != null) {
            strokeHalfWidth = params.strokeWidth / 2f
            fillInset = 1f
        } else {
            strokeHalfWidth = 0f
            fillInset = 0f
        }
        val rect = Rect()
        bounds.roundOut(rect)
        setBounds(rect)
    }

    fun insetBounds(inset: Float) {
        val b = getBounds()
        bounds.set(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset)
    }

    override fun draw(canvas: Canvas) {
        insetBounds(fillInset)
        canvas.drawRoundRect(bounds, cornerX, cornerY, fillPaint)
        strokePaint?.let {
            insetBounds(strokeHalfWidth)
            canvas.drawRoundRect(bounds, params.radius, params.radius, it)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int = params.width.toInt()

    override fun getIntrinsicHeight(): Int = params.height.toInt()

    data class Params(
        val width: Float,
        val height: Float,
        val color: Int,
        val radius: Float,
        val strokeColor: Int?,
        val strokeWidth: Float?
    )
}

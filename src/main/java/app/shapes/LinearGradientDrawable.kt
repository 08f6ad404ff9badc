/*
 * Fills its bounds with a linear gradient whose direction comes from an angle in degrees. The
 * shader and the target rectangle are rebuilt in onBoundsChange from the new bounds. Draw only
 * paints that stored rectangle, so nothing shows until bounds are first set.
 */
package app.shapes

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.cos
import kotlin.math.sin

class LinearGradientDrawable(private val angle: Float, private val colors: IntArray) : Drawable() {

    private val paint = Paint()
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        canvas.drawRect(rect, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The gradient is recomputed on every bounds change, and the colors are spread evenly
        // because the positions argument is null.
        paint.shader = GradientFactory.createGradient(angle, colors, bounds.width(), bounds.height())
        rect.set(bounds)
    }

    object GradientFactory {
        // Gradient line through the centre, rotated by the given angle in degrees.
        fun createGradient(degrees: Float, colors: IntArray, width: Int, height: Int): LinearGradient {
            // Integer halving drops an odd pixel, so width 201 gives centerX 100.
            val centerX: Float = (width / 2).toFloat()
            val centerY: Float = (height / 2).toFloat()
            val radian: Float = (degrees * Math.PI / 180f).toFloat()
            // dx and dy scale by the half-width and half-height, so the endpoints lie on the
            // ellipse inscribed in the bounds. For 200x100 at 0 degrees the line runs from (0,50)
            // to (200,50); at 90 degrees it runs from (100,100) up to (100,0).
            val dx: Float = cos(radian) * centerX
            val dy: Float = sin(radian) * centerY

            return LinearGradient(
                centerX - dx,
                centerY + dy,
                centerX + dx,
                centerY - dy,
                colors,
                null,
                Shader.TileMode.CLAMP
            )
        }
    }
}

/*
 * Wraps a child Drawable and draws it scaled by one factor on both axes. The wrapper's bounds are
 * divided by the scale before they reach the child, and during draw the canvas is multiplied by
 * the scale, so the child fills the wrapper's bounds. Intrinsic sizes are the child's sizes times
 * the scale. Opacity, alpha, the color filter and the animation calls go to the child.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

class ScaledDrawable(private val child: Drawable, scale: Float) : Drawable(), Animatable {
    private val scaleX: Float
    private val scaleY: Float
    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        try {
            canvas.scale(scaleX, scaleY)
            child.draw(canvas)
        } finally {
            // This undoes the canvas scale even if child.draw throws.
            canvas.restoreToCount(save)
        }
    }

    /**
     * With scale 2 and bounds 0,0,100,100, the child gets 0,0,50,50, which draw then scales back
     * up to 100.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        child.setBounds(
            (bounds.left / scaleX).roundToInt(),
            (bounds.top / scaleY).roundToInt(),
            (bounds.right / scaleX).roundToInt(),
            (bounds.bottom / scaleY).roundToInt()
        )
    }

    override fun getIntrinsicHeight(): Int {
        // -1 means the child has no intrinsic size and passes through unscaled. Otherwise, a
        // height of 24 at scale 1.5 gives 36.
        return if (child.getIntrinsicHeight() == -1) -1 else (child.intrinsicHeight * scaleY).roundToInt()
    }

    override fun getIntrinsicWidth(): Int {
        return if (child.getIntrinsicWidth() == -1) -1 else (child.intrinsicWidth * scaleX).roundToInt()
    }

    override fun getOpacity(): Int {
        return child.opacity
    }

    override fun isRunning(): Boolean {
        return child is Animatable && (child as Animatable).isRunning
    }

    override fun setAlpha(alpha: Int) {
        child.setAlpha(alpha)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        child.colorFilter = colorFilter
    }

    override fun start() {
        if (child is Animatable) (child as Animatable).start()
    }

    override fun stop() {
        if (child is Animatable) (child as Animatable).stop()
    }

    /**
     * One scale value serves both axes.
     */
    init {
        scaleY = scale
        scaleX = scaleY
    }
}

/*
 * Extension helpers for views and fragments that style an ad container card, inflate the ad layout
 * matching an AdLayoutId, switch visibility and find a NavController. applyCardStyle gives the
 * view a rounded GradientDrawable background, sets its margins through setMargins and sets a
 * height chosen by layout id. inflateAdLayout uses the same id to pick the layout it inflates.
 * findNavController checks the fragment's parent chain first, then its view, then a dialog window.
 */
package app.ui.adlayout

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import app.config.AppConfig
import ads.nativead.AdLayoutId
import navigation.NavControllerLookup

 /**
  * The height branches write into the existing layoutParams, so the view needs layout params
  * before this is called. The background is always replaced, and the corner radius applies
  * whatever colour path is taken.
  */
 fun View.applyCardStyle(
    adLayoutId: AdLayoutId?,
    backgroundColor: Int?,
    cornerRadius: Float,
    margin: Int,
    marginLeft: Int,
    marginTop: Int,
    marginRight: Int,
    marginBottom: Int,
    strokeColor: Int,
    strokeWidth: Int
) {
    val drawable = GradientDrawable()
    drawable.cornerRadius = cornerRadius

    // A positive uniform margin wins over the per-side values. For example, margin = 8 with
    // marginLeft = 16 gives 8 on every side. Per-side values are used only when margin is zero or
    // negative and at least one side is nonzero. When all are zero, the existing margins are kept.
    if (margin > 0) {
        setMargins(margin, margin, margin, margin)
    } else if (marginLeft != 0 || marginTop != 0 || marginRight != 0 || marginBottom != 0) {
        setMargins(marginLeft, marginTop, marginRight, marginBottom)
    }

    if (backgroundColor != null) {
        // A non-null backgroundColor selects the configured colour strings. Double quotes are
        // stripped first, so a config value of "\"#FFFFFF\"" is parsed as "#FFFFFF". Dark or light
        // mode is read from the view's context.
        try {
            drawable.setColor(
                Color.parseColor(
                    if (context.isDarkMode()) {
                        AppConfig.darkBackgroundColor.replace("\"", "")
                    } else {
                        AppConfig.lightBackgroundColor.replace("\"", "")
                    }
                )
            )
            drawable.setStroke(strokeWidth, strokeColor)
        } catch (e: Exception) {
            if (MyApplication.getInstance().isDarkMode()) {
                drawable.setColor(Color.parseColor("#313843"))
                drawable.setStroke(strokeWidth, Color.parseColor("#33000000"))
            } else {
                drawable.setColor(Color.parseColor("#EBEBEB"))
                drawable.setStroke(strokeWidth, Color.parseColor("#66FFFFFF"))
            }
        }
    } else {
        if (MyApplication.getInstance().isDarkMode()) {
            drawable.setColor(Color.parseColor("#313843"))
            drawable.setStroke(strokeWidth, Color.parseColor("#33000000"))
        } else {
            drawable.setColor(Color.parseColor("#EBEBEB"))
            drawable.setStroke(strokeWidth, Color.parseColor("#66FFFFFF"))
        }
    }

    background = drawable
    // Container height is picked by the layout id
    when (adLayoutId) {
        AdLayoutId.TWO_A, AdLayoutId.TWO_B -> {
            layoutParams =
                layoutParams.apply { height = context.resources.getDimensionPixelSize(2131165211) }
        }
        AdLayoutId.FOUR_A, AdLayoutId.FOUR_B -> {
            layoutParams =
                layoutParams.apply { height = context.resources.getDimensionPixelSize(2131165339) }
        }
        AdLayoutId.FIVE_A, AdLayoutId.FIVE_B -> {
            layoutParams =
                layoutParams.apply { height = context.resources.getDimensionPixelSize(2131165751) }
        }
        AdLayoutId.SIX_A, AdLayoutId.SIX_B -> {
            layoutParams =
                layoutParams.apply { height = context.resources.getDimensionPixelSize(2131165272) }
        }
        AdLayoutId.SEVEN_A, AdLayoutId.SEVEN_B, AdLayoutId.EIGHT_A, AdLayoutId.NINE_A -> {
            layoutParams =
                layoutParams.apply { height = context.resources.getDimensionPixelSize(2131165339) }
        }
        AdLayoutId.TEN_A, AdLayoutId.ELEVEN_A, AdLayoutId.TILE -> {
            layoutParams =
                layoutParams.apply { height = context.resources.getDimensionPixelSize(2131165189) }
        }
        AdLayoutId.VIEWPAGER -> {
            layoutParams =
                layoutParams.apply { height = context.resources.getDimensionPixelSize(2131165239) }
        }

        else -> {
            // Any id not listed above, including null, collapses the container to zero height.
            layoutParams = layoutParams.apply { height = 0 }
        }
    }
}

 /**
  * Some layout ids share a layout. VIDEO and CUSTOM fall through to the default. A
  * null parent means the root's XML layout params are not applied.
  */
 fun View.inflateAdLayout(adLayoutId: AdLayoutId): View {
    // The inflater comes from the view's context, so the inflated layout takes that context's
    // theme.
    val inflater = LayoutInflater.from(context)
    // Layout is picked by the layout id
    return when (adLayoutId) {
        AdLayoutId.TWO_A -> inflater.inflate(2131558433, null)
        AdLayoutId.TWO_B -> inflater.inflate(2131558435, null)
        AdLayoutId.THREE_A -> inflater.inflate(2131558437, null)
        AdLayoutId.THREE_B -> inflater.inflate(2131558439, null)
        AdLayoutId.FOUR_A -> inflater.inflate(2131558441, null)
        AdLayoutId.FOUR_B -> inflater.inflate(2131558441, null)
        AdLayoutId.FIVE_A -> inflater.inflate(2131558444, null)
        AdLayoutId.FIVE_B -> inflater.inflate(2131558446, null)
        AdLayoutId.SIX_A -> inflater.inflate(2131558448, null)
        AdLayoutId.SIX_B -> inflater.inflate(2131558448, null)
        AdLayoutId.SEVEN_A -> inflater.inflate(2131558451, null)
        AdLayoutId.SEVEN_B -> inflater.inflate(2131558451, null)
        AdLayoutId.EIGHT_A -> inflater.inflate(2131558454, null)
        AdLayoutId.NINE_A -> inflater.inflate(2131558456, null)
        AdLayoutId.TEN_A -> inflater.inflate(2131558458, null)
        AdLayoutId.ELEVEN_A -> inflater.inflate(2131558460, null)
        AdLayoutId.TILE -> inflater.inflate(2131558462, null)
        AdLayoutId.VIEWPAGER -> inflater.inflate(2131558448, null)
        else -> inflater.inflate(2131558460, null)
    }
}

 /**
  * Nothing happens when the params are null or lack margin support, since the is check fails for
  * both. requestLayout is needed because changing the params in place does not schedule a new
  * layout pass.
  */
 fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(left, top, right, bottom)
        requestLayout()
    }
}

 fun View.makeVisible() {
    visibility = View.VISIBLE
}

 /**
  * INVISIBLE keeps the view's space in the layout, while makeGone releases it.
  */
 fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

 fun View.makeGone() {
    visibility = View.GONE
}

 /**
  * Returns null only for a fragment that is not added. An added fragment either yields a
  * controller or throws. At each level up the parent chain, the fragment itself is checked, then
  * the primary navigation fragment of its parent manager.
  */
 fun Fragment.findNavController(): NavController? {
    if (isAdded) {
        var rootFragment: Fragment? = this
        do {
            if (rootFragment is NavHostFragment) return rootFragment.navController
            val candidate = rootFragment!!.parentFragmentManager.primaryNavigationFragment
            if (candidate is NavHostFragment) return candidate.navController

            rootFragment = rootFragment.parentFragment
        } while (rootFragment != null)

        // Find from current view
        val viewRootFragment = view
        // When the chain has no NavHostFragment, the lookup starts from this fragment's own view.
        if (viewRootFragment != null) return NavControllerLookup.findNavController(viewRootFragment)

        // A DialogFragment shows its content in a dialog window, so the window's decor view is the
        // next place to look.
        val dialogFragment = this as? DialogFragment
        val dialogView = dialogFragment?.dialog?.window?.decorView
        if ((dialogFragment != null) and (dialogView != null)) return NavControllerLookup.findNavController(dialogView!!)

        // This is reached only when the chain, the view and any dialog window all fail. Callers
        // therefore see an exception here rather than null.
        throw IllegalStateException("Fragment $this does not have a NavController set")
    } else return null
}

/** findNavController() under the name the language screen's helpers use. */
fun Fragment.findNavControllerSafely(): NavController? = findNavController()

/**
 * Short alias for makeGone, which removes the view from layout entirely.
 */
fun View.gone() = makeGone()

/** makeInvisible() / makeVisible() under the names the category pager uses. */
fun View.hide() = makeInvisible()

fun View.show() = makeVisible()

package app.billing2

import androidx.navigation.navOptions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

/** (The anim ids were written as numbers; aapt keeps type 0x7f01 for attr, so they are named here.) */
object NavAnimations {

    /**
     * Forward navigation uses the right-side slide animations, and back navigation uses the
     * left-side ones.
     */
    val slideRightOptions = navOptions {
        anim {
            enter = R.anim.slide_in_right
            exit = R.anim.slide_out_right
            popEnter = R.anim.slide_in_left
            popExit = R.anim.slide_out_left
        }
    }

    /**
     * Only enter and popEnter are set; exit and popExit stay at their defaults.
     */
    val slideLeftOptions = navOptions {
        anim {
            enter = R.anim.nav_slide_left_enter
            popEnter = R.anim.nav_slide_left_enter
        }
    }

    val fadeOptions = navOptions {
        anim {
            enter = R.anim.nav_fade_enter
            exit = R.anim.nav_fade_exit
            popEnter = R.anim.nav_fade_pop_enter
            popExit = R.anim.nav_fade_pop_exit
        }
    }
}

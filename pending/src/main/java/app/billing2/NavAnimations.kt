package app.billing2

import androidx.navigation.navOptions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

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
            enter = 2130772046
            popEnter = 2130772046
        }
    }

    val fadeOptions = navOptions {
        anim {
            enter = 2130772036
            exit = 2130772030
            popEnter = 2130772029
            popExit = 2130772031
        }
    }
}

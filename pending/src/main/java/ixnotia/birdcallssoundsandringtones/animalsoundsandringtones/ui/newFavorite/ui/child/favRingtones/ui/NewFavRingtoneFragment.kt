/*
 * Inflates the fragment_new_fav_ringtone layout without attaching it to the container and returns
 * its root as the fragment's view.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.child.favRingtones.ui

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

class NewFavRingtoneFragment(args: Int = 0):Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_new_fav_ringtone, container, false)
            ?: throw NullPointerException("rootView")
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return view as ConstraintLayout
    }
}

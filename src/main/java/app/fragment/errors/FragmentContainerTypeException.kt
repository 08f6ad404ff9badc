package app.fragment.errors

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/*
 * Exception thrown when a developer tried to add a fragment to any ViewGroup other
 * than a FragmentContainerView.
 * */
class FragmentContainerTypeException(
    fragment: Fragment,
    val container: ViewGroup
) : FragmentException(
    fragment,
    "Attempting to add fragment $fragment to container $container which is not a FragmentContainerView"
)

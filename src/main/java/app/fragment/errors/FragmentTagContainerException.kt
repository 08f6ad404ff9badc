package app.fragment.errors

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/*
 * Exception thrown when a developer tried to add a fragment using the
 * <fragment> tag to an incompatible container.
 * */
class FragmentTagContainerException(
    fragment: Fragment,
    val container: ViewGroup
) : FragmentException(
    fragment,
    "Attempting to use <fragment> tag to add fragment $fragment to container $container"
)

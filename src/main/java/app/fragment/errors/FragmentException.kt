package app.fragment.errors

import androidx.fragment.app.Fragment

/*
 * Base class for exceptions reporting an incorrect use of a fragment.
 * */
abstract class FragmentException(val fragment: Fragment, errorMessage: String) :
    RuntimeException(errorMessage)

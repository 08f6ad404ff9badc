/*
 * Concrete FragmentException that carries a caller-supplied message about misuse of a fragment.
 */
package app.fragment.errors

import androidx.fragment.app.Fragment

class FragmentSimpleException(fragment: Fragment, errorMessage: String) :
    FragmentException(fragment, errorMessage)

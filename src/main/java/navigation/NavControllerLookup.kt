package navigation

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

object NavControllerLookup {
    fun findNavController(view: View): NavController = Navigation.findNavController(view)
}

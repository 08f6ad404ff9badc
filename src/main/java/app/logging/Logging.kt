package app.logging

import android.util.Log

/** Debug log of the data layer. */
fun log(message: String) {
    Log.d("AnimalSounds", message)
}

/*
 * Subclasses the AndroidX FileProvider and adds no behaviour of its own.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils

import androidx.core.content.FileProvider

class MyProvider : FileProvider()

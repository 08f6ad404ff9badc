package app.favorite

import app.config.AppConfig
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog

/**
 * A favourites row's sheet: the sound's set-as sheet (ringtone, download, favourite, ...). When it
 * takes the sound out of the favourites, [onDone] drops the row.
 */
object DownloadSheetDialog2 {
    fun newInstance(@Suppress("UNUSED_PARAMETER") id: Int, name: String, url: String, onDone: () -> Unit): MainBottomSheetDialog {
        val sound = AppConfig.animalsState.value.firstOrNull { it.name == name }
            ?: SoundsModel(0, ArrayList(), name, url, soundInfo = "", category = 0)
        return MainBottomSheetDialog(sound, "animalFav") { if (it == "fav") onDone() }
    }
}

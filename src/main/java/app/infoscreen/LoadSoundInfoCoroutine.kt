package app.infoscreen

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.info.InfoFragment
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSoundInfo(fragment: InfoFragment, from: String?): String {
    val sound = AppConfig.animalsState.value.firstOrNull { item: SoundsModel? ->
        item?.name == from
    }
    // With no match, the null value's toString() gives the string "null", which is not loaded
    // but is still returned.
    val info = sound?.soundInfo
    val url = info.toString()
    if (info != null) {
        withContext(Dispatchers.Main) {
            fragment.binding!!.webView.loadUrl(url)
        }
    }
    return url
}

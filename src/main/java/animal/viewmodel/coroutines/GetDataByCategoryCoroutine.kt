package animal.viewmodel.coroutines

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.config.AppConfig

suspend fun getDataByCategory(vm: AnimalViewModel) {
    val animalsFlow = AppConfig.animalsState
    val categoryCollector = CategoryListCollector(vm)
    // Each animals list emitted by animalsState is handed to CategoryListCollector.
    animalsFlow.collect(categoryCollector)
}

package animal.viewmodel.coroutines

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.config.AppConfig
import kotlinx.coroutines.flow.combine

suspend fun getDataByCategory(vm: AnimalViewModel) {
    val animalsFlow = AppConfig.animalsState
    val categoryCollector = CategoryListCollector(vm)
    // The animals list is handed to CategoryListCollector whenever it or the categories change,
    // so the per-category lists are built whichever of the two arrives last.
    animalsFlow.combine(AppConfig.categoriesState) { animals, _ -> animals }.collect(categoryCollector)
}

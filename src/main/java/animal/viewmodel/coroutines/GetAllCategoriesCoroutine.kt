/*
 * Fetches categories once, since a non-empty categoriesState skips the request entirely.
 */
package animal.viewmodel.coroutines

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.config.AppConfig

suspend fun getAllCategories(vm: AnimalViewModel) {
    if (AppConfig.categoriesState.value.isNotEmpty()) {
        return
    }

    val flow = vm.animalsRepository.getCategories()
    // CategoriesCollector writes each non-null emission to categoriesState.
    flow.collect(CategoriesCollector)
}

package animal.viewmodel.coroutines

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.categoryModels.CategoryListModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.config.AppConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * For every known category, builds a CategoryListModel from the current
 * animals and adds it to the history state, then starts loading.
 */
class CategoryListCollector(
    private val viewModel: AnimalViewModel
) : FlowCollector<List<SoundsModel>> {

    override suspend fun emit(value: List<SoundsModel>) {
        val animals = value // The flow value

        val categoriesFlow = AppConfig.categoriesState
        // Needs both categories and animals loaded; otherwise nothing is added, but startLoading
        // still runs.
        if (categoriesFlow.value.isNotEmpty() && animals.isNotEmpty()) {
            // One entry per category, rebuilt from the current lists on every emission.
            // With categories 1 and 2 and animals only in 1, category 2 gets an empty list.
            AppConfig.categorySoundsState.value = categoriesFlow.value.map { element ->
                CategoryListModel(
                    catId = element.id,
                    catList = animals.filter { it.category == element.id }
                )
            }
        }
        viewModel.startLoading()
    }
}

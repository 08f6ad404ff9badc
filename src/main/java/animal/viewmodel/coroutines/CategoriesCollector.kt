/*
 * Collects the repository's category list into AppConfig.categoriesState, which getAllCategories
 * checks before fetching again and getDataByCategory combines with the animals.
 */
package animal.viewmodel.coroutines

import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema
import app.config.AppConfig
import kotlinx.coroutines.flow.FlowCollector

object CategoriesCollector : FlowCollector<List<AnimalRetrofitSchema.Category>?> {
    override suspend fun emit(value: List<AnimalRetrofitSchema.Category>?) {
        val categoryModels = value
        Log.i(
            "checkApiResponse",
            "getAllCategoriesViewModel 1:$categoryModels "
        )

        // A null emission is only logged, and the state keeps its previous list.
        categoryModels?.let {
            Log.i(
                "checkApiResponse",
                "getAllCategoriesViewModel 2:$categoryModels "
            )
            AppConfig.categoriesState.value = categoryModels
        }
    }
}

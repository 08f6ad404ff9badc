/*
 * Collects the shared categories state and logs the size of each emitted list. A non-empty list is
 * turned into category tabs on the main thread through CategoryTabsSuspendLambda. An empty list is
 * logged but changes nothing in the UI.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema
import app.config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import logging.AdLogger

class CategoriesObserverSuspendLambda(
    private val scope: CoroutineScope,
    private val homeFragment: HomeFragment
) {
    suspend fun run() {
        class CategoriesCollector : FlowCollector<List<AnimalRetrofitSchema.Category>> {
            override suspend fun emit(value: List<AnimalRetrofitSchema.Category>) {
                val it = value
                AdLogger.d(scope, "checkingCategories ::: Categories "+it.size)
                if (it.isNotEmpty()) {
                    // Tab views must be changed on the main thread, so the tab-building step
                    // switches dispatcher here.
                    withContext(Dispatchers.Main) {
                        CategoryTabsSuspendLambda(homeFragment, it).run()
                    }
                }
            }
        }

        AppConfig.categoriesState.collect(CategoriesCollector())
    }
}

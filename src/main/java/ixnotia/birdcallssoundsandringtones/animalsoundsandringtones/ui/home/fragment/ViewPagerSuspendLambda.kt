/*
 * Collects the shared animals state. Each emitted sound list, empty ones included, rebuilds the
 * home pager on the main thread through ViewPagerSetupSuspendLambda.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ViewPagerSuspendLambda(
    private val homeFragment: HomeFragment
) {
    suspend fun run() {
        class ViewPagerDataCollector : FlowCollector<List<SoundsModel>> {
            override suspend fun emit(value: List<SoundsModel>) {
                val it = value
                withContext(Dispatchers.Main) {
                    ViewPagerSetupSuspendLambda(it, homeFragment).run()
                }
            }
        }

        AppConfig.animalsState.collect(ViewPagerDataCollector())
    }
}

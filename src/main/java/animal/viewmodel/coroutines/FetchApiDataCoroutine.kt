/*
 * Delegates to the view model's repository fetchData and suspends until it returns.
 */
package animal.viewmodel.coroutines

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel

suspend fun fetchApiData(vm: AnimalViewModel) {
    vm.animalsRepository.fetchData()
}

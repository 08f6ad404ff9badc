/*
 * Hands the stored sound list to HomeFragment2.populateList in one suspend call, passing 0 as the
 * second argument.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel

class AllAnimalListSuspendLambda(
    private val fragment: HomeFragment2,
    private val sounds: List<SoundsModel>
) {
    suspend fun run() {
        fragment.populateList(sounds, 0)
    }
}

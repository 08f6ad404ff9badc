/*
 * Sends the question to petDoctorRepo and routes every result state through
 * PetDoctorResponseCallback to the caller's handler.
 */
package animal.viewmodel.coroutines

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import app.pronunciation.PronunciationResultHandler as PetDoctorResponseHandler

suspend fun getPetDoctorResponse(vm: AnimalViewModel,question:String,callback: PetDoctorResponseHandler) {
    vm.petDoctorRepo.fetchPetDoctorResponse( question, PetDoctorResponseCallback(callback))
}

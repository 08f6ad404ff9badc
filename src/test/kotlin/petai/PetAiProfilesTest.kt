/*
 * Drives MainActivity's Pet AI screens under Robolectric, starting from home. Each test first
 * calls PetAiTestSupport.openHome, which sets up a returning buyer with no selected pet. It then
 * taps real views and waits on the NavController destination, shown views, toasts or the pets read
 * back from the repository. throughStep2 and openUpdate take a test to step 3 of adding a pet or
 * to the update screen, so the tests that use them add only their own steps. The activity,
 * controller and nav live in PetAiTestSupport as shared state, so openHome has to run before any
 * of them is used.
 */
package petai

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing2.PurchaseManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import petai.PetAiTestSupport.activity
import petai.PetAiTestSupport.nav
import petai.PetAiTestSupport.pets
import petai.PetAiTestSupport.row
import petai.PetAiTestSupport.sheet
import petai.PetAiTestSupport.tap
import petai.PetAiTestSupport.text
import petai.PetAiTestSupport.waitFor
import server.StandInServer
import java.io.File

/** Home's Pet AI button, adding a pet in three steps, switching, updating and deleting pets. */
@RunWith(RobolectricTestRunner::class)
class PetAiProfilesTest {

    /**
     * Runs before openHome, so StandInServer is up before the activity is built.
     */
    @Before fun setUp() { StandInServer.start() }
    /**
     * openHome sets this flag to true; resetting it here keeps the purchase state from carrying
     * into the next test.
     */
    @After fun tearDown() { PurchaseManager.hasPurchases = false }

    @Test
    fun homesPetAiButtonOpensThePetAiHomeInItsAddPetState() {
        PetAiTestSupport.openHome()
        PetAiTestSupport.openPetAiHome()
        // openHome sets selectedPetId to -1 and no pet is stored, so the Pet AI home shows its
        // title label and keeps the pet name hidden.
        waitFor("add-pet state") { activity.findViewById<View>(R.id.pet_title_label).isShown }
        assertTrue(!activity.findViewById<View>(R.id.pet_home_name).isShown)
    }

    @Test
    fun anEnterInTheEmptySymptomSearchLeavesTheNextLettersToSearch() {
        PetAiTestSupport.openHome()
        PetAiTestSupport.openPetAiHome()
        // The symptom search is reached from the Pet AI home in its add-pet state.
        tap(R.id.pet_home_diagnose)
        val symptoms = sheet("autoDiagnoseBottomSheetDialogFragment")
        val field = symptoms.findViewById<EditText>(R.id.pet_search_input)
        // The newline typed into the empty field is dropped, so after the next letter the field
        // reads only "v" and no symptom chip has been added.
        field.text.append("\n")
        field.text.append("v")
        assertEquals("v", field.text.toString())
        assertEquals(0, symptoms.findViewById<ViewGroup>(R.id.pet_symptom_chips).childCount)
    }

    /** Step 1 picks the type, step 2 fills name, date of birth (month-year sheet) and breed (breed sheet). */
    private fun throughStep2(pickBreed: Boolean) {
        // Precondition: the Pet AI home is open and no pet is stored.
        waitFor("add-pet state") { activity.findViewById<View>(R.id.pet_title_label).isShown }
        tap(R.id.pet_top_panel)
        waitFor("step 1") { nav.currentDestination?.id == R.id.addPetFragment }
        val types = activity.findViewById<RecyclerView>(R.id.recyclerView)
        tap(row(types, 1).findViewById(R.id.contentLayout)) // Cat
        // This control leaves step 1 once a type is chosen, which the wait on
        // addPetStep2InfoFragment confirms.
        tap(R.id.textView)
        waitFor("step 2") { nav.currentDestination?.id == R.id.addPetStep2InfoFragment }
        activity.findViewById<EditText>(R.id.petNameInput).setText("Tom")
        tap(R.id.dobButton)
        val dob = sheet("dobBottomSheetDialogFragment")
        val days = dob.findViewById<RecyclerView>(R.id.daysRecycler)
        // Looks from position 7 onward for the first row whose title reads "1"; first throws if no
        // such row exists, which fails the test.
        val day1 = (7 until days.adapter!!.itemCount).first { row(days, it).findViewById<TextView>(R.id.titleText).text == "1" }
        tap(row(days, day1))
        // The pet is later stored with the DOB "0 year", so an age is kept rather than the picked
        // date.
        tap(dob.findViewById(R.id.confirmLayout))
        // Skipping the breed makes submit fail, which step2WithoutABreedStaysWithItsToast checks.
        if (pickBreed) {
            tap(R.id.breedButton)
            val breeds = sheet("breedBottomSheetDialogFragment").findViewById<RecyclerView>(R.id.search_list)
            tap(row(breeds, 0).findViewById(R.id.textView)) // Persian
        }
        // On success this leads to step 3; callers wait for the destination themselves.
        tap(R.id.submitButton)
    }

    @Test
    fun addingAPetInThreeStepsStoresItAndThePetAiHomeShowsIt() {
        PetAiTestSupport.openHome()
        PetAiTestSupport.openPetAiHome()
        throughStep2(pickBreed = true)
        waitFor("step 3") { nav.currentDestination?.id == R.id.addPetStep3ImageFragment }
        // the image from the gallery: the picker's result is a file of this machine
        val photo = File.createTempFile("pet", ".png").apply { writeBytes(File("stubs/data/media/images/cat_1.png").readBytes()) }
        // Copies a bundled image into a temp file, so the gallery result can carry a file Uri that
        // the app reads and stores.
        tap(R.id.pet_step3_image)
        tap(sheet("petImageBottomSheetDialogFragment").findViewById(R.id.pet_sheet_gallery))
        // Robolectric records the gallery intent instead of opening a picker; receiveResult then
        // hands RESULT_OK and the photo's Uri back as the picker's answer.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Waiting for this toast makes sure the image is taken before continue is tapped.
        waitFor("image saved") { ShadowToast.getTextOfLatestToast() == "Image saved successfully!" }
        tap(R.id.pet_step3_continue)

        // The pet is stored asynchronously, so the test polls the repository until a row appears.
        waitFor("stored pet") { pets().isNotEmpty() }
        // single fails if the flow stored more than one pet.
        val pet = pets().single()
        // The stored image is the picked file's Uri string, and the day-1 pick is stored as "0
        // year".
        assertEquals(listOf("Cat", "Tom", "Persian", "0 year", Uri.fromFile(photo).toString()),
            listOf(pet.animalType, pet.animalName, pet.animalBreed, pet.animalDOB, pet.animalImage))
        assertEquals(R.id.homePetAIFragment, nav.currentDestination?.id)
        waitFor("pet shown") { activity.findViewById<View>(R.id.pet_home_name).isShown && text(R.id.pet_home_name) == "Tom" }
        // Details join breed and DOB with " - ", for example "Persian - 0 year".
        assertEquals("Persian - 0 year", text(R.id.pet_home_details))
    }

    @Test
    fun step2WithoutABreedStaysWithItsToast() {
        PetAiTestSupport.openHome()
        PetAiTestSupport.openPetAiHome()
        throughStep2(pickBreed = false)
        assertEquals("Please fill all the required fields", ShadowToast.getTextOfLatestToast())
        // The unchanged destination and the latest toast show that submit was refused.
        assertEquals(R.id.addPetStep2InfoFragment, nav.currentDestination?.id)
    }

    @Test
    fun switchingPetsInTheSheetChangesTheShownPet() {
        PetAiTestSupport.openHome()
        // Both pets are inserted through the repository before the Pet AI home opens; Rex,
        // inserted first, is the one shown at first.
        PetAiTestSupport.addPet("Dog", "Rex", "3 year", "Beagle")
        PetAiTestSupport.addPet("Cat", "Tom", "1 year", "Persian")
        PetAiTestSupport.openPetAiHome()
        waitFor("first pet") { text(R.id.pet_home_name) == "Rex" }
        tap(R.id.pet_home_switch)
        val list = sheet("petProfileBottomSheetDialogFragment").findViewById<RecyclerView>(R.id.recyclerView)
        // Row 1 of the switch sheet is Tom; tapping its image selects him, and the home refreshes
        // his name and details.
        tap(row(list, 1).findViewById(R.id.imageView))
        waitFor("second pet") { text(R.id.pet_home_name) == "Tom" }
        assertEquals("Persian - 1 year", text(R.id.pet_home_details))
    }

    /** My pets lists the saved pets; a row's icon opens its update screen. */
    private fun openUpdate() {
        PetAiTestSupport.openHome()
        PetAiTestSupport.addPet("Dog", "Rex", "3 year", "Beagle")
        // My pets is reached through the NavController directly, not through a button.
        nav.navigate(R.id.myPetsFragment)
        waitFor("my pets") { nav.currentDestination?.id == R.id.myPetsFragment }
        // The icon of row 0 (Rex) opens the update screen, which is prefilled with his name.
        tap(row(activity.findViewById(R.id.pet_list), 0).findViewById(R.id.imageView))
        waitFor("update") { nav.currentDestination?.id == R.id.updatePetFragment }
        assertEquals("Rex", text(R.id.pet_update_name))
    }

    @Test
    fun updateChangesTheStoredRow() {
        openUpdate()
        activity.findViewById<EditText>(R.id.pet_update_name).setText("Max")
        tap(R.id.pet_update_breed)
        val breeds = sheet("breedBottomSheetDialogFragment").findViewById<RecyclerView>(R.id.search_list)
        // Picking Beagle again leaves the stored breed the same, so only the name changes.
        tap(row(breeds, 2).findViewById(R.id.textView)) // Beagle
        tap(R.id.pet_update_save)
        waitFor("updated row") { pets().single().animalName == "Max" }
        val pet = pets().single()
        // Type and DOB pass through the update unchanged, and saving returns to My pets.
        assertEquals(listOf("Dog", "Max", "3 year", "Beagle"), listOf(pet.animalType, pet.animalName, pet.animalDOB, pet.animalBreed))
        assertEquals(R.id.myPetsFragment, nav.currentDestination?.id)
    }

    @Test
    fun updateSheetsRestoredByARotationCloseThemselves() {
        openUpdate()
        // Each pair is a button on the update screen and the tag of the sheet it opens.
        for ((button, tag) in listOf(R.id.pet_update_breed to "breedBottomSheetDialogFragment", R.id.pet_update_dob to "dobBottomSheetDialogFragment",
                R.id.pet_update_avatar to "petImageBottomSheetDialogFragment", R.id.pet_update_delete to "deleteBottomSheetDialogFragment")) {
            tap(button)
            sheet(tag)
            // recreate rebuilds the activity as a rotation would; the new instance is written back
            // so that nav and the other helpers read it.
            PetAiTestSupport.activity = PetAiTestSupport.controller.recreate().get()
            // The restored sheet has to remove itself, while the update screen stays the
            // destination.
            waitFor("restored $tag closed") { activity.supportFragmentManager.findFragmentByTag(tag) == null }
            assertEquals(R.id.updatePetFragment, nav.currentDestination?.id)
        }
        // The rotation closed the delete sheet without confirming it, so Rex is still stored.
        assertEquals(1, pets().size)
    }

    @Test
    fun deleteAsksAndRemovesThePet() {
        openUpdate()
        tap(R.id.pet_update_delete)
        // Confirming deletes the pet; the sheet alone removes nothing.
        tap(sheet("deleteBottomSheetDialogFragment").findViewById(R.id.confirmButton))
        waitFor("row removed") { pets().isEmpty() }
        // After the delete the app returns to My pets.
        assertEquals(R.id.myPetsFragment, nav.currentDestination?.id)
    }
}

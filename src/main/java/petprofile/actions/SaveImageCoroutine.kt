package petprofile.actions

import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep3ImageFragment
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun saveImage(fragment: AddPetStep3ImageFragment, imageUri: Uri) {
    try {
        // Define the directory and file for saving the image
        val mainDir =
            File(fragment.context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Pet Ai")
        if (!mainDir.exists()) {
            mainDir.mkdirs() // Create the directory if it doesn't exist
        }

        // A millisecond timestamp names each copy, as IMG_<milliseconds>.jpg.
        val destinationFile = File(mainDir, "IMG_${System.currentTimeMillis()}.jpg")

        // Save the image from the URI to the file system
        fragment.context?.contentResolver?.openInputStream(imageUri)?.use { inputStream ->
            destinationFile.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }

        // Switch to the Main dispatcher to update the UI and show a success message
        withContext(Dispatchers.Main) {
            fragment.context?.let {
                // The image view loads the picked URI, not the saved copy.
                Glide.with(it).load(imageUri).into(fragment.binding.petImageView)
            }
            fragment.context?.let {
                Toast.makeText(it, "Image saved successfully!", Toast.LENGTH_SHORT).show()
            }
        }
    } catch (e: Exception) {
        // Handle any exceptions, switching to the Main dispatcher to show an error message
        withContext(Dispatchers.Main) {
            // Any failure is logged and reported by toast on the main thread.
            Log.e("PhotoPicker1122", "Error saving image: ${e.message}", e)
            fragment.context?.let {
                Toast.makeText(it, "Error saving image", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

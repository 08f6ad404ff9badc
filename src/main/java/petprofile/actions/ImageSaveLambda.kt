/*
 * Handles a picked image Uri for UpdatePetFragment. The Uri string is stored on the fragment, and
 * the content is copied into a "Pet Ai" folder under the app's external pictures directory. The
 * copy is then loaded into the pet image view with Glide. Only kind 0 does anything; other kinds
 * ignore the call.
 */
package petprofile.actions

import android.net.Uri
import android.os.Environment
import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class ImageSaveLambda(
    private val target: Any,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(argument: Any) {
        when (kind) {
            0 -> {
                // copy the picked image into the app's pictures folder and show the copy
                val param = argument as Uri
                val receiver = target as UpdatePetFragment

                // The fragment keeps the picked Uri's string, not the path of the copy made below.
                receiver.petImage = param.toString()

                val directory = File(
                    receiver.context?.getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES
                    ), "Pet Ai"
                )
                if (!directory.exists()) {
                    // mkdirs also creates any missing parent folders.
                    directory.mkdirs()
                }
                // The name comes from the current time in milliseconds, for example
                // IMG_123456789.jpg.
                val imageName = "IMG_" + System.currentTimeMillis() + ".jpg"
                val file = File(directory, imageName)

                try {
                    val inputStream: InputStream? =
                        receiver.context?.contentResolver?.openInputStream(param)
                    val outputStream = FileOutputStream(file)
                    // use closes both streams after copying in 8 KiB chunks; with no input stream,
                    // nothing is copied.
                    inputStream?.use { input ->
                        outputStream.use { output ->
                            input.copyTo(
                                output,
                                8 * 1024
                            )
                        }
                    }

                    val uri = Uri.fromFile(file)
                    receiver.context?.let {
                        Glide.with(it)
                            .load(uri)
                            .into(receiver.binding.petImageView)
                    }
                } catch (e: Exception) {
                    // An exception while opening or copying is printed and logged, and the image
                    // view is left unchanged.
                    e.printStackTrace()
                    Log.d("Exception", "$Unit ")
                }
            }
        }
    }
}

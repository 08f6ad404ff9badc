/*
 * Bottom sheet that gets one image Uri from the gallery or the camera and passes it to
 * onImageSelected before closing. The gallery path runs LaunchImagePickerAction into
 * pickMediaLauncher, whose callback delivers the picked Uri on the main thread. The camera path
 * runs CheckCameraPermissionAction into launchCamera, which stores a FileProvider Uri for a new
 * file in imageUri before starting the capture. onActivityResult clears that Uri unless the
 * capture returns RESULT_OK, and onResume, which runs after the result arrives, delivers whatever
 * is left.
 */
package app.rallarel

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.adlayout.setClickListener
import app.ui.binding.CardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class PetImageBottomSheetFragment(
    private val onImageSelected: ((Uri) -> Unit)? = null
) : BottomSheetDialogFragment() {


    /**
     * Shared by launchCamera, onActivityResult and onResume. A non-null value on resume means a
     * capture target is ready to hand back.
     */
    private var imageUri: Uri? = null
    /**
     * Matches the capture started in launchCamera to its result in onActivityResult.
     */
    private val REQUEST_CODE: Int = 1001

    private lateinit var binding: CardBinding


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // DialogShowListener opens the sheet expanded and turns off cancelling by back press
            // and outside tap, so the sheet closes only through dismiss() calls.
            setOnShowListener(DialogShowListener())
        }
    }

    /**
     * Registered in a property initializer because registerForActivityResult has to be called
     * before the fragment is created.
     */
    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // The stream is opened and decoded off the main thread first. With no context
                    // or no stream this step is skipped, and the Uri is still delivered.
                    context?.contentResolver?.openInputStream(uri)?.use { stream ->
                        BitmapFactory.decodeStream(stream)
                    }
                    // Switches back to the main thread for the callback and dismiss.
                    withContext(Dispatchers.Main) {
                        onImageSelected?.invoke(uri)
                        dismiss()
                    }
                }
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // its own layout: 2131558571 is the detection history page's (fragment_detection_animal_history)
        val inflate = layoutInflater.inflate(R.layout.sheet_pet_image, null, false)
        // Id of the view being looked up, reported if it is missing
        var id = 2131362096
        // Same lookup chain as BreedPickerDialog: id is advanced before each lookup, so the
        // exception below names the first missing view.
        val titleTex = ViewBindings.findChildViewById<View>(inflate, 2131362096) as TextView?
        if (titleTex != null) {
            id = 2131362103
            val ic_mesages = ViewBindings.findChildViewById<View>(inflate, 2131362103) as ImageView?
            if (ic_mesages != null) {
                id = 2131362118
                val tv_title = ViewBindings.findChildViewById<View>(inflate, 2131362118) as TextView?
                if (tv_title != null) {
                    id = 2131363258
                    if ((ViewBindings.findChildViewById<View>(inflate, 2131363258) as TextView?) != null) {
                        id = 2131363274
                        if ((ViewBindings.findChildViewById<View>(inflate, 2131363274) as TextView?) != null) {
                            id = 2131363307
                            val divider = ViewBindings.findChildViewById<View>(inflate, 2131363307) as View?
                            if (divider != null) {
                                val layout = inflate as ConstraintLayout
                                binding = CardBinding(layout, titleTex, ic_mesages, tv_title, divider)
                                return layout
                            }
                        }
                    }
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    companion object {
        @JvmStatic
        fun launchCamera(v: PetImageBottomSheetFragment) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.TITLE, "New Picture")
                put(MediaStore.Images.Media.DESCRIPTION, "From the Camera")
            }

            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The file name carries the current local time to the second in yyyyMMdd_HHmmss form.
            // It is placed in a "Pet Ai" folder under the app-specific external pictures
            // directory, and that folder is created on first use.
            val imageFileName = "FOTO_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg"
            val storageDir = File(v.context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Pet Ai")
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            val image = File(storageDir, imageFileName)

            val context = v.context
            // FileProvider turns the file into a content Uri that the camera app can write to, and
            // the authority string has to match a provider declared in the manifest. Without a
            // context, imageUri becomes null.
            v.imageUri = if (context != null) {
                FileProvider.getUriForFile(
                    context,
                    "ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.fileprovider",
                    image
                )
            } else {
                null
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, v.imageUri)
            // The result comes back to onActivityResult under REQUEST_CODE.
            v.startActivityForResult(intent,  v.REQUEST_CODE)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK for this request clears imageUri, so onResume does not
        // hand back a file the camera never wrote.
        if (requestCode == REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            imageUri = null
        }
    }


    override fun onResume() {
        super.onResume()
        // A sheet the system restored has lost its caller's callback, so it closes instead of
        // taking a pick that reaches no screen.
        if (onImageSelected == null) return dismiss()
        (imageUri)?.let {
            // The Uri is delivered once and then the sheet closes; while imageUri is null, the
            // sheet stays open.
            onImageSelected?.invoke(it)
            dismiss()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment has no activity, none of the buttons gets a listener.
        val fragmentActivity = activity ?: return
        binding.galleryButton.setClickListener(action = LaunchImagePickerAction(this))
        binding.cameraButton.setClickListener(action = CheckCameraPermissionAction(fragmentActivity, this))

        binding.closeButton.setClickListener {
            dismiss()
        }

    }
}

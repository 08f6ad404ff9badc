/*
 * Shows a CameraX preview with a shutter, a camera flip button and a gallery picker, and turns a
 * shot photo or a picked image into a file in the app cache. The isProfile argument chooses where
 * that file goes: "profile" opens resultFragment and "update" opens UpdateProfileFragment, both
 * with the path set in the shared CameraViewModel. Any other value opens fullScreenFragment with
 * the path in a bundle. Every branch pops the camera screen off the back stack. In onViewCreated
 * the executor is created first, then the provider is fetched and startCamera runs on the main
 * thread.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.animalDetection.fragments

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import databinding.FragmentCameraDetectionBinding
import detection.CameraBackCallback
import app.ui.adlayout.findNavControllerSafely
import detection.setOnDebouncedClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.logDebug
import viewmodel.CameraViewModel
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class CameraDetectionFragment : Fragment() {

    private var binding: FragmentCameraDetectionBinding? = null
    private var cameraSetup: Camera? = null
    private var cameraExecutor: ExecutorService? = null
    private var imageCapture: ImageCapture? = null
    private var preview: Preview? = null
    private var backCallback: OnBackPressedCallback? = null
    private var cameraSelector: CameraSelector? = null
    private var cameraControl: CameraControl? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private val viewModel: CameraViewModel by activityViewModels()
    /**
     * Holds the isProfile argument as text and is compared only with "profile" and "update".
     */
    var isProfile = "profile"
    /**
     * Set while a capture is in flight. It blocks a second shutter press and the gallery picker
     * until takePhoto calls back.
     */
    private var isCapturing = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCameraDetectionBinding.inflate(layoutInflater)
        return binding!!.root
    }

    /**
     * The camera use cases are bound to viewLifecycleOwner, so CameraX unbinds them when the view
     * is destroyed. cameraProvider is kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        cameraSetup = null
        cameraExecutor?.shutdown()
        cameraExecutor = null
        imageCapture = null
        preview = null
        backCallback = null
        cameraSelector = null
        cameraControl = null
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the result
     * API requires. The uri is null when the user cancels.
     */
    private val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let {

                logDebug("checkingCameraClicks :::1 $uri")
                // The result can arrive after the fragment is detached, and requireContext would
                // throw then.
                if (isAdded) {

                    logDebug("checkingCameraClicks :::2 $uri")
                    // The picked content is copied into the cache on the main thread, and file is
                    // null if the copy does not exist.
                    val file = File(
                        getRealPathFromURI(requireContext(), it)
                    ).takeIf { picked -> picked.exists() }

                    lifecycleScope.launch {
                        logDebug("checkingCameraClicks :::3 $uri")

                        // This bundle is used only by the fullScreenFragment branch, where
                        // isPicker true tells it apart from a shutter photo.
                        val bundle = Bundle().apply {
                            putString("imageUri", file?.path)
                            putBoolean("isPicker", true)
                        }
                        // Navigates only while this screen is still the current destination, so a
                        // late or repeated result can't navigate twice.
                        if (findNavControllerSafely()?.currentDestination?.id == R.id.cameraDetectionFragment) {
                            logDebug("checkingCameraClicks :::4 $uri")

                            // Leave the camera screen off the back stack
                            val options = NavOptions.Builder()
                                .setPopUpTo(R.id.cameraDetectionFragment, inclusive = true)
                                .build()

                            if (isProfile == "profile") {
                                viewModel.imagePath = file?.path
                                findNavControllerSafely()?.navigate(
                                    R.id.resultFragment,
                                    null,
                                    options
                                )
                            } else if (isProfile == "update") {
                                viewModel.imagePath = file?.path
                                findNavControllerSafely()?.navigate(
                                    R.id.UpdateProfileFragment,
                                    null,
                                    options
                                )
                            } else {
                                findNavControllerSafely()?.navigate(
                                    R.id.fullScreenFragment,
                                    bundle,
                                    options
                                )
                            }

                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes the text "null" through toString(). For example, with no
        // arguments isProfile is "null", which matches neither case, so both paths open
        // fullScreenFragment.
        isProfile = arguments?.getString("isProfile").toString()

        cameraExecutor = Executors.newSingleThreadExecutor()

        cameraExecutor?.let { AtomicBoolean() }
        activity?.let {
            // Only the provider request starts here. Binding happens in the future's listener on
            // the main executor.
            lifecycleScope.launch(Dispatchers.IO) {
                setUpCamera(it, this@CameraDetectionFragment)
            }
        }

        // Back press
        activity?.let { act ->
            backCallback = CameraBackCallback(this@CameraDetectionFragment)
            // This view owns the registration, as on the history screen.
            act.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback as OnBackPressedCallback)
        }

        binding?.apply {
            ivShutter.setOnDebouncedClick {
                // The flag and the disabled button together keep a second press from starting
                // another capture.
                if (!isCapturing) {
                    isCapturing = true
                    it.isEnabled = false
                    // The callback clears the flag, and it re-enables the shutter only if the view
                    // still exists.
                    takePhoto {
                        isCapturing = false
                        if (isAdded && binding != null) { // safety check
                            binding?.ivShutter?.isEnabled = true
                        }
                    }
                }
            }

            ivflipCamera.setOnDebouncedClick {
                // cameraSelector starts null, which stands for the back camera, so the
                // first flip picks the front camera.
                cameraSelector =
                    if ((cameraSelector ?: CameraSelector.DEFAULT_BACK_CAMERA) == CameraSelector.DEFAULT_BACK_CAMERA)
                        CameraSelector.DEFAULT_FRONT_CAMERA
                    else CameraSelector.DEFAULT_BACK_CAMERA
                // Rebinds with the new selector. startCamera unbinds the old camera first.
                startCamera()
            }

            ivGallery.setOnDebouncedClick {
                if (!isCapturing) {
                    pickMedia.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            }
        }
    }


    /** Gets the camera provider, then starts the camera on the main thread. */
    private fun setUpCamera(activity: FragmentActivity, fragment: CameraDetectionFragment) {
        val future = ProcessCameraProvider.getInstance(activity)
        future.addListener({
            // If the provider fails, it stays null and startCamera then returns without binding.
            fragment.cameraProvider = runCatching { future.get() }.onFailure { logDebug("camera unavailable: $it") }.getOrNull()
            // The view may already be gone when the future completes, and startCamera would bind
            // to a destroyed view.
            if (fragment.binding != null) fragment.startCamera()
        }, ContextCompat.getMainExecutor(activity))
    }

    /** Binds the preview and the capture of the chosen camera (the back one at first) to this screen. */
    private fun startCamera() {
        val provider = cameraProvider ?: return
        // If binding is null, no surface provider is set and no preview is shown.
        val preview = Preview.Builder().build().also { it.surfaceProvider = binding?.previewView?.surfaceProvider }
        val capture = ImageCapture.Builder().build()
        this.preview = preview
        imageCapture = capture
        // Earlier bindings are cleared so that a flip replaces the old camera instead of adding
        // use cases to it.
        provider.unbindAll()
        // If binding fails, cameraSetup and cameraControl stay null.
        cameraSetup = runCatching {
            provider.bindToLifecycle(viewLifecycleOwner, cameraSelector ?: CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
        }.onFailure { logDebug("camera not started: $it") }.getOrNull()
        cameraControl = cameraSetup?.cameraControl
    }

    /** Saves a photo and opens it where the gallery's picture would go ([isProfile]); [onDone] when it is over. */
    private fun takePhoto(onDone: () -> Unit) {
        // With no capture use case yet, onDone runs at once so the shutter is enabled again.
        val capture = imageCapture ?: return onDone()
        // Each shot gets its own cache file, named from the current time in milliseconds.
        val file = File(requireContext().cacheDir, "detection_${System.currentTimeMillis()}.jpg")
        // The save callbacks run on cameraExecutor, so each one moves to the main thread with
        // lifecycleScope.launch before it touches the UI or navigation.
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), cameraExecutor!!,
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    lifecycleScope.launch {
                        // onDone runs before the destination check, so the shutter state is reset
                        // even when navigation is skipped.
                        onDone()
                        val nav = findNavControllerSafely()
                        if (nav?.currentDestination?.id != R.id.cameraDetectionFragment) return@launch
                        val options = NavOptions.Builder().setPopUpTo(R.id.cameraDetectionFragment, inclusive = true).build()
                        when (isProfile) {
                            "profile", "update" -> {
                                // The profile screens read the path from the activity-scoped view
                                // model. The full-screen view gets it in the bundle, with isPicker
                                // false.
                                viewModel.imagePath = file.path
                                nav.navigate(if (isProfile == "profile") R.id.resultFragment else R.id.UpdateProfileFragment, null, options)
                            }
                            else -> nav.navigate(R.id.fullScreenFragment, bundleOf("imageUri" to file.path, "isPicker" to false), options)
                        }
                    }
                }

                override fun onError(exception: ImageCaptureException) {
                    logDebug("photo not taken: $exception")
                    // A failed capture still resets the shutter, on the main thread.
                    lifecycleScope.launch { onDone() }
                }
            })
    }

    companion object {
        /** A file with the picture [uri] points to (a copy in the app's cache), for the detection screen. */
        fun getRealPathFromURI(context: Context, uri: Uri): String {
            // createTempFile adds a unique part between "picked" and ".jpg", so repeated picks
            // never overwrite each other.
            val file = File.createTempFile("picked", ".jpg", context.cacheDir)
            // The copy runs on the calling thread. If the resolver returns no stream, the file
            // stays empty but its path is still returned.
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            return file.path
        }
    }
}

/*
 * Shows a non-cancelable permission prompt as a bottom sheet and fills its icon, texts and allow
 * button according to dialogType. onCreateView builds the binding by hand and must run before
 * onViewCreated, which reads it. The allow button gets a listener that depends on the type, and
 * the deny button always opens a follow-up PermissionBottomSheet. The single-permission launcher
 * returns its result to PermissionResultListener, which passes "allowed" to callback when access
 * is granted.
 */
package app.pronunciation

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.ui.binding.PermissionDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings

/**
 * dialogType defaults to an empty string and callback defaults to null.
 */
class PermissionDialogFragment(val dialogType: String? = "", val callback: ((String) -> Unit)? = null) : BottomSheetDialogFragment(){
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PermissionDialogBinding
    /**
     * Used by ActivityCompat.requestPermissions on versions before Android 13, where the result
     * does not come back through permissionLauncher.
     */
    val requestCode = 1001
    /**
     * Registered while the fragment is being constructed, because the Activity Result API allows
     * registration only before the fragment reaches the CREATED state. The boolean result goes to
     * PermissionResultListener.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultListener(this))

    /**
     * Used as the follow-up sheet's callback: whatever text it receives, it passes "allowed" to
     * this fragment's callback, and does nothing when that callback is null.
     */
    class PermissionCallbackFunction(private val fragment:PermissionDialogFragment):(String)-> Unit {
        override fun invoke(text: String) {
            Log.i("checkingCameraGiven", "initClickListeners: 2")
            fragment.callback?.invoke("allowed")
        }
    }
    override fun getTheme(): Int {
        return R.style.CustomDialog
    }

    /**
     * The show listener can only be set here, once super.onCreateDialog has built the dialog
     * object.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(DialogShowListener())
        return dialog
    }

    /**
     * Inflates the layout and checks nine required children in a fixed order. It returns the
     * binding root only if every one is found, and otherwise throws naming the first one that was
     * missing. Two of the nine are only checked for presence and are not stored in the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = layoutInflater.inflate(R.layout.permission_dialog, null, false)
        // Each required child view is looked up in turn; the first missing one is reported
        var missingId = 2131362088
        val allowButton = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
        if (allowButton != null) {
            missingId = 2131362097
            val denyButton = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
            if (denyButton != null) {
                missingId = 2131362530
                if ((ViewBindings.findChildViewById<View>(rootView, missingId) as ImageView?) != null) {
                    missingId = 2131362532
                    val iconView = ViewBindings.findChildViewById<View>(rootView, missingId) as ImageView?
                    if (iconView != null) {
                        missingId = 2131363248
                        val denyLabel = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
                        if (denyLabel != null) {
                            missingId = 2131363255
                            val titleText = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
                            if (titleText != null) {
                                missingId = 2131363259
                                if ((ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?) != null) {
                                    missingId = 2131363271
                                    val headlineText = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
                                    if (headlineText != null) {
                                        missingId = 2131363276
                                        val messageText = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
                                        if (messageText != null) {
                                            // The root is cast to ConstraintLayout, so a layout
                                            // whose root is another type throws ClassCastException
                                            // here.
                                            binding = PermissionDialogBinding(
                                                rootView as ConstraintLayout, allowButton, denyButton, iconView,
                                                denyLabel, titleText, headlineText, messageText
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the ID whose lookup returned null, because each assignment comes
        // right before its check.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Blocks cancellation and then fills the views for the matching type. Without an attached
     * activity it returns before any click listener is set, including the deny one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        val context = (activity ?: return)
        // Matching is exact and case-sensitive: "modifySettings", "contacts", "ReadWrite" or
        // "cameraPermission". Any other value, null included, keeps the layout's default icon and
        // texts and leaves the allow button without a listener.
        when (dialogType) {
            "modifySettings"->{
                binding.iconView.setImageResource(R.drawable.ic_write_settings)
                binding.titleText.text = context.resources.getString(R.string.write_settings_permission)
                binding.headlineText.text = context.resources.getString(R.string.write_settings_headline)
                binding.messageText.text = context.resources.getString(R.string.write_settings_text)
                binding.denyLabel.text = context.resources.getString(R.string.write_settings_menu)
                binding.allowButton.setOnClickListener(WriteSettingsClickListener2(this))
            }
            "contacts"->{
                binding.iconView.setImageResource(R.drawable.ic_contact_permission)
                binding.titleText.text = context.resources.getString(R.string.read_write_permission)
                binding.headlineText.text = context.resources.getString(R.string.contact_headline)
                binding.messageText.text = context.resources.getString(R.string.contact_permission_text)
                binding.denyLabel.text = context.resources.getString(R.string.permission_menu)
                binding.allowButton.setOnClickListener(ContactsPermissionClickListener2(this))
            }
            "ReadWrite"->{
                binding.iconView.setImageResource(R.drawable.ic_files)
                binding.titleText.text = context.resources.getString(R.string.gallery_permission_headline)
                binding.headlineText.text = context.resources.getString(R.string.headline_text)
                binding.messageText.text = context.resources.getString(R.string.read_write_permission_text)
                binding.denyLabel.text = context.resources.getString(R.string.cancel)
                binding.allowButton.setOnClickListener(StoragePermissionClickListener(this))
            }
            "cameraPermission"->{
                binding.iconView.setImageResource(R.drawable.ic_launcher_camera_day)
                // This title is a literal string rather than a string resource, unlike the other
                // types.
                binding.titleText.text = "Give Camera Permission"
                binding.headlineText.text = context.resources.getString(R.string.enabling_location)
                binding.messageText.text = context.resources.getString(R.string.desc_location_permission)
                binding.denyLabel.text = context.resources.getString(R.string.permission_menu)
                // That listener requests access through this fragment's permissionLauncher or
                // requestCode, so on Android 13 and above the result reaches
                // PermissionResultListener.
                binding.allowButton.setOnClickListener(CameraPermissionClickListener(this))
            }
        }
        // Set for every type, so denying always leads to a follow-up sheet through
        // DenialSheetClickListener.
        binding.denyButton.setOnClickListener(DenialSheetClickListener(this))
    }
}

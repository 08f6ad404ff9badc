/*
 * Bottom sheet that explains one permission and offers a button to grant it. permissionType, fixed
 * at construction, picks which strings fill the row layout and which listener handles titleText.
 * Most types also make subtitleText dismiss the sheet. The multiple-permission launcher is
 * registered as a field, so it exists before the fragment is created, and its results go to
 * PermissionMapListener.
 */
package app.pronunciation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.setClickListener
import app.ui.binding.ItemRowBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PermissionBottomSheet(
    private val permissionType: String? = "",
    val callback: ((String) -> Unit)? = null
) : BottomSheetDialogFragment() {

    val requestCode = 1001
    lateinit var binding: ItemRowBinding

    /**
     * registerForActivityResult must run before the fragment reaches the created state, which a
     * field initializer guarantees. Calling it later, for example in a click handler, would throw.
     */
    val permissionLauncher = registerForActivityResult<Array<String>, Map<String, Boolean>>(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionMapListener(this)
    )

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener is attached here because the dialog exists only after
        // super.onCreateDialog.
        dialog.setOnShowListener(BottomSheetShowListener())
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own layoutInflater. binding is lateinit and is first
        // assigned here, which works because onViewCreated always follows onCreateView.
        binding = ItemRowBinding.inflate(this.layoutInflater)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var context: Context? = null
        val binding2 = this.binding
        val activity = this.activity
        // The context is taken from the activity. A detached fragment has no activity, so no text
        // or listener is set and the layout stays as inflated.
        if (activity != null) {
            context = activity
        }
        if (context != null) {
            // A type matching none of the five branches, such as the default empty string, also
            // leaves the layout untouched.
            when (this.permissionType) {
                "modifySettings" -> {
                    binding2.durationText.text =
                        context.resources.getString(R.string.desc_write_settings)
                    binding2.playCountText.text = context.resources.getString(
                        R.string.enable_modify_settings
                    )
                    binding2.dateText.text = context.resources.getString(R.string.modify_settings)
                    binding2.artistText.text =
                        context.resources.getString(R.string.allow_modify_settings)
                    binding2.titleText.setOnClickListener(WriteSettingsClickListener(this))
                    // subtitleText acts as the cancel control and only dismisses the sheet.
                    binding2.subtitleText.setOnClickListener(DebouncedClickListener(null, 600L, "") {
                        dismiss()
                    })
                }

                "notification_denied" -> {
                    binding2.durationText.text =
                        context.resources.getString(R.string.notifications_are_disabled)
                    binding2.playCountText.text =
                        context.resources.getString(R.string.permission_required_message)
                    binding2.dateText.text =
                        context.resources.getString(R.string.please_enable_notification_permission)
                    binding2.artistText.text = context.resources?.getString(R.string.go_to_settings)
                    binding2.titleText.setClickListener {
                        // The request goes through the MainActivity instance, not through this
                        // fragment's launcher, and the sheet is dismissed right after.
                        MainActivity.getInstance().requestNotificationPermission()
                        dismiss()
                    }
                    binding2.subtitleText.setClickListener { dismiss() }
                }

                "ReadWrite" -> {
                    binding2.durationText.text =
                        context.resources.getString(R.string.desc_read_settings)
                    binding2.playCountText.text = context.resources.getString(
                        R.string.enable_read_write
                    )
                    binding2.dateText.text = context.resources.getString(R.string.read_settings)
                    binding2.artistText.text =
                        context.resources?.getString(R.string.allow_read_settings)
                    // Media permissions are requested by MediaPermissionClickListener. It receives
                    // this fragment, so it can reach the public permissionLauncher.
                    binding2.titleText.setOnClickListener(MediaPermissionClickListener(this))
                    binding2.subtitleText.setOnClickListener(DebouncedClickListener(null, 600L, "") {
                        dismiss()
                    })
                }

                "contacts" -> {
                    binding2.durationText.text =
                        context.resources.getString(R.string.desc_contact_permission)
                    binding2.playCountText.text = context.resources.getString(
                        R.string.enable_contacts
                    )
                    binding2.dateText.text = context.resources.getString(R.string.contacts)
                    binding2.artistText.text =
                        context.resources.getString(R.string.allow_contact_permission)
                    binding2.titleText.setOnClickListener(ContactsPermissionClickListener(this))
                    binding2.subtitleText.setOnClickListener(DebouncedClickListener(null, 600L, "") {
                        dismiss()
                    })
                }

                "cameraPermission" -> {
                    // Unlike the other branches, the camera case sets its own icon and a literal
                    // title, and gives subtitleText no listener.
                    binding2.iconImage.setImageResource(R.drawable.ic_launcher_camera_day)
                    binding2.durationText.text =
                        "Give Camera Permission"
                    binding2.playCountText.text = context.resources.getString(
                        R.string.enabling_location
                    )
                    binding2.dateText.text = context.resources.getString(R.string.or)
                    binding2.artistText.text =
                        context.resources.getString(R.string.desc_location_permission)
                    binding2.titleText.setOnClickListener(CameraPermissionRetryListener(this))
                }
            }
        }
    }


}

/*
 * Builds the follow-up action for a bottom sheet: for viewId 0 it turns a MainBottomSheetDialog
 * into a separate full-width dialog showing a SwitchRowBinding layout, and for any other id it
 * only dismisses the sheet. In the 0 case this code fills the sheet's progressDialog and
 * pronunciationPlayer fields. It then runs ShowPronunciationJob on an IO coroutine with the name
 * and binding, and hands that job to ReleaseOnDismissListener on the new dialog. The sheet itself
 * is dismissed last, after the new dialog is already showing.
 */
package app.pronunciation

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import com.google.android.exoplayer2.ExoPlayer
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.binding.SwitchRowBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Case 0: MainBottomSheetDialog — opens a separate dialog for the current sound
 * (inflates its layout, wires click listeners, starts a background job for the sound,
 * registers a listener run on dismiss) and closes the bottom sheet.
 * Otherwise: AllPetProfilesBottomSheetFragment — simply dismisses the bottom sheet.
 */
class DialogShowLambda(
    private val sheet: BottomSheetDialogFragment,
    private val viewId: Int,
) : () -> Unit {
    override fun invoke() {
        when (viewId) {
            0 -> {
                // Unchecked cast: viewId 0 must only be paired with a MainBottomSheetDialog, or
                // this throws ClassCastException.
                val dialog = sheet as MainBottomSheetDialog
                val sound = dialog.sound
                val animalName = sound?.name
                val ctx = dialog.activity
                // Without a sound, a name or an attached activity there is nothing to show, so the
                // sheet is just closed and no dialog, player or job is created.
                if (sound == null || animalName == null || ctx == null) {
                    dialog.dismiss()
                    return
                }

                dialog.progressDialog = Dialog(ctx)
                val binding = SwitchRowBinding.inflate(dialog.layoutInflater)

                // The title feature must be requested before setContentView, and setLayout comes
                // after the content so the window spans the full width while the transparent
                // background leaves only the layout visible.
                dialog.progressDialog?.apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setContentView(binding.root)
                    window?.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    create()
                    show()
                }

                binding.img.makeVisible()
                binding.playPause.makeGone()

                dialog.pronunciationPlayer = ExoPlayer.Builder(ctx).build()

                binding.letterSwitch.isEnabled = false
                binding.playPause.isClickable = false

                binding.closeBtn.setOnClickListener(DismissClickListener(dialog))
                binding.saveBtn.setOnClickListener(DismissOnClickListener(dialog))

                val playbackJob = CoroutineScope(Dispatchers.IO).launch {
                    ShowPronunciationJob(dialog, animalName, binding).run()
                }
                playbackJob.start()

                // The listener is attached only after the job exists because it is given that job;
                // it belongs to progressDialog, not to the sheet dismissed on the next line.
                dialog.progressDialog?.setOnDismissListener(
                    ReleaseOnDismissListener(dialog, playbackJob)
                )
                dialog.dismiss()
            }

            else -> {
                // Every viewId other than 0 is the pet profiles sheet (AllPetProfilesBottomSheetFragment),
                // which is simply dismissed.
                sheet.dismiss()
            }
        }
    }
}

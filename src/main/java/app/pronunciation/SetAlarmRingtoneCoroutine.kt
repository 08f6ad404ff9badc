/*
 * Registers an existing audio file in MediaStore as an alarm sound and makes it the default alarm.
 * Before Android Q the new entry points at the file's path; from Q on it is created under the
 * Ringtones folder and filled with a copy of the file's bytes. After setting the default, the code
 * reads the setting back and hands the file to the dialog's applyRingtone if the value did not
 * stick. Outcomes are reported by toasts switched to the main thread, which is why the method
 * suspends.
 */
package app.pronunciation

import android.content.ContentValues
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

class SetAlarmRingtoneCoroutine(
    private val file: File,
    private val context: Context,
    private val dialog: MainBottomSheetDialog
) {

    /**
     * The file must already exist and be readable, because the new MediaStore entry points at it
     * or receives a copy of its bytes.
     */
    suspend fun setAlarmRingtone() {
        // Any exception from the insert, the copy or the settings calls ends in the catch at the
        // bottom, so the method itself does not throw.
        try {
            val nameWithoutExtension = file.nameWithoutExtension
            // Title and display name are the file name without its extension, so Robin.ogg becomes
            // Robin; the MIME type is audio/ogg whatever the file holds.
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.TITLE, nameWithoutExtension)
                put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg")
                put(MediaStore.Audio.Media.IS_ALARM, true)
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            } else {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, nameWithoutExtension)
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES)
            }
            val resolver = context.contentResolver
            val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                resolver.insert(
                    MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    values
                )
            } ?: run {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        "Failed to add ringtone to MediaStore",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }

            // Before Q the entry already points at the file, so nothing is copied. If no output
            // stream is returned, the copy is skipped and the entry stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.openOutputStream(uri)?.use { outputStream ->
                    FileInputStream(file).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
            }

            RingtoneManager.setActualDefaultRingtoneUri(
                context,
                RingtoneManager.TYPE_ALARM,
                uri
            )

            val setRingtone = RingtoneManager.getActualDefaultRingtoneUri(
                context, RingtoneManager.TYPE_ALARM
            )

            // Uri equality compares the full string form, so a stored value that names the same
            // entry in a different form also counts as a mismatch.
            if (setRingtone != uri) {
                // The system did not keep the new alarm sound; let the dialog apply it instead

                dialog.applyRingtone(context, RingtoneManager.TYPE_ALARM, file)
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        "Alarm ringtone set successfully",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }

        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // If the exception has no message, the string template inserts the word null.
                Toast.makeText(
                    context,
                    "Failed to set alarm ringtone: ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

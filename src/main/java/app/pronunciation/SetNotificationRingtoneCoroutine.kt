/*
 * Registers an audio file as a MediaStore notification sound, makes it the default notification
 * sound, and posts the result as toasts on the main thread. start() inserts a row and, on Android
 * Q and later, copies the bytes into it. It then sets the default through RingtoneManager and
 * reads it back. If the readback differs, the dialog's applyRingtone is called with the same
 * context, type and file instead of showing a success toast.
 */
package app.pronunciation

import android.content.ContentValues
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The dialog is used only for the fallback when the system default does not match the inserted
 * row.
 */
class SetNotificationRingtoneCoroutine(
    private val file: File,
    private val context: Context,
    private val dialog: MainBottomSheetDialog
) {
    suspend fun start() {

        try {
            // "robin.ogg" gives the title and display name "robin".
            val fileName = file.nameWithoutExtension

            val values = ContentValues().apply {
                put(MediaStore.Audio.Media.TITLE, fileName)
                put(MediaStore.Audio.Media.MIME_TYPE, "audio/ogg")
                // Flags the row as a notification sound, where the call-ringtone path sets
                // IS_RINGTONE instead.
                put(MediaStore.Audio.Media.IS_NOTIFICATION, true)

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // DATA is deprecated on newer APIs but is the only file reference written on
                    // versions before Q.
                    @Suppress("DEPRECATION")
                    put(MediaStore.Audio.Media.DATA, file.absolutePath)
                } else {
                    put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES)
                }
            }

            val resolver = context.contentResolver
            val ringtoneUri: Uri? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                // Targets the primary external volume, the same one used for call ringtones.
                val volumeName = "external_primary"
                resolver.insert(MediaStore.Audio.Media.getContentUri(volumeName), values)
            }

            // Without a row there is nothing to copy or set, so the method returns after the
            // toast.
            if (ringtoneUri == null) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Failed to add ringtone to MediaStore", Toast.LENGTH_SHORT).show()
                }
                return
            }

            // پر کردن فایل
            // Before Q the row already points at the file itself, so nothing is copied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.openOutputStream(ringtoneUri)?.use { out ->
                    file.inputStream().use { input -> input.copyTo(out) }
                }
            }

            // تنظیم نوتیفیکیشن
            RingtoneManager.setActualDefaultRingtoneUri(
                context,
                RingtoneManager.TYPE_NOTIFICATION,
                ringtoneUri
            )

            // The readback catches a write the system ignored; a null result also counts as a
            // mismatch.
            val actualRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION)

            // Fall back to the dialog when the system did not take the new sound
            if (actualRingtoneUri != ringtoneUri) {

                // Called without switching to the main thread, and no toast is shown on this path.
                dialog.applyRingtone(context,RingtoneManager.TYPE_NOTIFICATION,file)
            } else
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Notification ringtone set successfully", Toast.LENGTH_SHORT).show()
                }

        } catch (e: Exception) {
            // Any exception, including one thrown by applyRingtone, is reported here with its
            // message.
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Failed to set notification ringtone: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

}

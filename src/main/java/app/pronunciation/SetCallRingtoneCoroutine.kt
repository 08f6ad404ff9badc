/*
 * Registers an audio file as a MediaStore ringtone entry, makes it the default phone ringtone and
 * reports the outcome with a toast. start() builds the row's values and inserts the row. On
 * Android Q and later it then copies the file's bytes into the row. After that it writes the
 * default, reads it back and retries once through RingtoneManager if the readback differs.
 */
package app.pronunciation

import android.content.ContentValues
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Holds the source file and the context whose content resolver and settings are used; nothing is
 * cached, so each start() call inserts a new MediaStore row.
 */
class SetCallRingtoneCoroutine(
    private val file: File,
    private val context: Context
) {
    /**
     * Suspends only to post toasts on Dispatchers.Main, so it can be called from a background
     * dispatcher; the insert, copy and settings writes run on whatever dispatcher calls it.
     */
    suspend fun start() {
        try {
            // The title drops the extension, so "robin.ogg" becomes "robin".
            val fileName = file.nameWithoutExtension

            val values = ContentValues().apply {
                put(MediaStore.Audio.Media.TITLE, fileName)
                // The MIME type is set to audio/ogg for every file, whatever its extension.
                put(MediaStore.Audio.Media.MIME_TYPE, "audio/ogg")
                put(MediaStore.Audio.Media.IS_RINGTONE, true)

                // Before Q the row points at the existing file by absolute path; from Q the
                // provider creates its own file under the Ringtones directory named by
                // DISPLAY_NAME, which is why the bytes are copied in later.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                    put(MediaStore.Audio.Media.DATA, file.absolutePath)
                } else {
                    put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES)
                }
            }

            val resolver = context.contentResolver
            val ringtoneUri: Uri? = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                // Names the primary external storage volume passed to MediaStore.getContentUri.
                val volumeName = "external_primary"
                val audioUri = MediaStore.Audio.Media.getContentUri(volumeName)
                resolver.insert(audioUri, values)
            }

            // A null from insert means no row was created, so the method stops here without
            // touching any settings.
            if (ringtoneUri == null) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Failed to add ringtone to MediaStore", Toast.LENGTH_SHORT).show()
                }
                return
            }

            // From Q the bytes are written before the default is set, so the new ringtone is never
            // an empty row; before Q the row already points at the file itself.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) resolver.openOutputStream(ringtoneUri)?.use { out ->
                file.inputStream().use { input ->
                    input.copyTo(out)
                }
            }

            // Set ringtone
            if (Settings.System.canWrite(context)) {
                // With write-settings permission the URI string is stored directly under the
                // system RINGTONE key.
                Settings.System.putString(context.contentResolver, Settings.System.RINGTONE, ringtoneUri.toString())
            } else {
                RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE,
                    ringtoneUri
                )
            }

            // Reads the default back to check that the write took effect; any mismatch, a null
            // result included, triggers the single retry below.
            val newRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)

            // Try once more through RingtoneManager when the system did not take the new ringtone
            if (newRingtoneUri != ringtoneUri) {
                RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE,
                    ringtoneUri
                )
                // After a retry, the choice between the success and failure toast depends only on
                // this second readback.
                val retried = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE) == ringtoneUri
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, if (retried) "Ringtone set successfully" else "Failed to set call ringtone", Toast.LENGTH_SHORT).show()
                }
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Ringtone set successfully", Toast.LENGTH_SHORT).show()
                }
            }

        } catch (e: Exception) {
            // Any exception from the insert, copy or settings calls ends here, and its message is
            // appended to the failure toast.
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Failed to set call ringtone: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }


}

/*
 * Fetches the pronunciation of one word and shows it in a switch row of MainBottomSheetDialog.
 * run() starts the fetch in the dialog's view model scope and passes in a callback. On success the
 * callback stores the WordItem list on the dialog, loads phonetic audio into the dialog's player
 * and plays it. It then fills the row text in two passes, word text first and then phonetic text.
 * On failure the row is disabled. The dialog shares wordItems, the player and the settings with
 * this class.
 */
package app.pronunciation

import android.util.Log
import androidx.lifecycle.viewModelScope
import animal.viewmodel.coroutines.getPronunciation
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model.WordItem
import kotlinx.coroutines.Dispatchers
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.binding.SwitchRowBinding
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.launch

class ShowPronunciationJob(
    private val dialog: MainBottomSheetDialog,
    private val word: String,
    private val binding: SwitchRowBinding
) {
    fun run() {
        val viewModel = dialog.viewModel
        val onResult: (result: PronunciationState) -> Unit = { result ->
            when (result) {
                is PronunciationState.SuccessResult -> {
                    // Elements that are not WordItem are dropped, and data that is not a list
                    // gives an empty list. With no items every loop below is skipped, so the
                    // progress bar stays visible.
                    dialog.wordItems = ArrayList((result.data as? List<*>)?.filterIsInstance<WordItem>() ?: emptyList())
                    // Load the first phonetic audio clip of each word item into the player
                    for (i in dialog.wordItems!!.indices) {
                        if (dialog.wordItems!![i].phonetics != null) {
                            for (j in dialog.wordItems!![i].phonetics!!) {
                                // The break below only leaves this item's phonetics loop. A later
                                // word item with audio replaces the media item and calls play
                                // again.
                                if (j.audio != null && j.audio != "") {
                                    dialog.pronunciationPlayer?.setMediaItem(MediaItem.fromUri(j.audio!!))
                                    dialog.pronunciationPlayer?.volume = 1.0f
                                    dialog.pronunciationPlayer?.pause()
                                    dialog.pronunciationPlayer?.prepare()
                                    // Both branches call play() and break. The only difference is
                                    // that a ratingShow of 0 is first marked as shown.
                                    if (dialog.settings?.ratingShow == 0) {
                                        dialog.settings?.setRatingShown()
                                        dialog.pronunciationPlayer?.play()
                                        break
                                    } else {
                                        dialog.pronunciationPlayer?.play()
                                        break
                                    }
                                }
                                // This is reached only for phonetics whose audio is null or empty,
                                // because a clip that loads breaks out first.
                                Log.d("checkAudio", "showPronunciationDialogElse: " + j.audio)
                            }

                        }
                    }
                    // Show the first word text that is available
                    var phoneticFound = false
                    // The loop stops at the first item with non-null text. Items before it write
                    // the not-found text for a moment. For example, with items [null, "/hə/"] the
                    // row first shows "Pronunciation not found" and then "hə".
                    for (j in dialog.wordItems!!.indices) {
                        if (dialog.wordItems!![j].text != null) {
                            phoneticFound = true
                            binding.textView.text = dialog.wordItems!![j].text?.let {
                                it.trim('/')
                            }.toString()
                            binding.switchControl.isEnabled = true
                            binding.imageView.isClickable = true
                            binding.progressBar.makeGone()
                            binding.imageView.makeVisible()

                            break
                        } else {
                            // If no item has text, the image stays hidden while the switch keeps
                            // its previous enabled state.
                            binding.textView.text = "Pronunciation not found"
                            binding.imageView.makeGone()
                            binding.progressBar.makeGone()
                        }
                    }
                    // A phonetic text, where present, replaces the word text
                    for (p in dialog.wordItems!!.indices) {
                        // This pass runs after the word-text pass, so any non-empty phonetic text
                        // overrides the word text. The break only leaves the inner loop, so each
                        // later item with phonetic text writes again and the last one decides the
                        // text.
                        if (dialog.wordItems!![p].phonetics != null) {
                            for (s in dialog.wordItems!![p].phonetics!!) {
                                if (s.text != null && s.text != "") {
                                    phoneticFound = true
                                    binding.textView.text =
                                        s.text!!.trim('/')
                                    binding.switchControl.isEnabled = true
                                    binding.imageView.isClickable = true
                                    binding.progressBar.makeGone()
                                    binding.imageView.makeVisible()
                                    break
                                } else if (!phoneticFound) {
                                    binding.textView.text = "Pronunciation not found"
                                    binding.imageView.makeGone()
                                    binding.progressBar.makeGone()
                                }
                            }
                        }
                    }
                }
                is PronunciationState.FailureResult -> {
                    // Failure disables both the switch and the image, unlike the success path,
                    // which only enables them.
                    binding.textView.text = "No Pronunciation Found"
                    binding.switchControl.isEnabled = false
                    binding.imageView.isClickable = false
                    binding.progressBar.makeGone()
                    binding.imageView.makeGone()
                }
                // The Idle state leaves the row unchanged.
                PronunciationState.Idle -> {

                }
            }

        }

        Log.d("checkPronunciations", "getPronunciationviewmodel:1 ")
        // getPronunciation reports its result through onResult.
        viewModel.viewModelScope.launch(Dispatchers.IO) { getPronunciation(viewModel, word, onResult) }
        // The listeners are attached right away, before any result arrives.
        binding.imageView.setOnClickListener(BottomSheetClickListener(dialog))
        binding.switchControl.setOnCheckedChangeListener(DialogCheckedChangeListener(dialog))

    }
}

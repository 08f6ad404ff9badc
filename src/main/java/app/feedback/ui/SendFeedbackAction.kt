/*
 * Checks the feedback form in a fixed order: a checked chip in the fragment binding's chipGroup, a
 * non-empty inputFirst, then an inputSecond that matches an e-mail pattern. On success it builds a
 * plain-text report from device fields, checked chip labels, inputFirst, inputSecond and a
 * timestamp. It then launches a multi-attachment send intent, preferring a matching mail app.
 * Failed checks show a toast and reveal the matching error labels. fragment.binding must be
 * non-null whenever the action runs.
 */
package app.feedback.ui

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.feedback.FeedbackFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.makeVisible
import app.ui.binding.SearchFilterBinding
import com.google.android.material.chip.Chip
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

// Validates the feedback form and sends it by e-mail, preferring a Gmail app when one resolves
class SendFeedbackAction(
    val binding: SearchFilterBinding,
    val fragment: FeedbackFragment
) : () -> Unit {

    override fun invoke() {
        // The ids listed in the report come from this binding's chipGroup, while the checks below
        // use the fragment binding's chipGroup.
        val checkedChipIds = binding.chipGroup.checkedChipIds
        // With no attached activity the action returns at once, without showing any error toasts.
        val activity = fragment.activity ?: return
        val feedbackBinding = fragment.binding!!
        // When no chip is checked or inputFirst is empty, control drops to the generic
        // required-fields path at the end.
        if (feedbackBinding.chipGroup.checkedChipIds.size > 0) {
            val inputFirst = feedbackBinding.inputFirst.text
            if (inputFirst != null && inputFirst.length != 0) {
                val email = feedbackBinding.inputSecond.text.toString().trim()
                val pattern = Pattern.compile(
                    "^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})\$"
                )
                val matcher = pattern.matcher(email)
                if (matcher.matches()) {
                    // Pattern gives the day, the full month name, a four-digit year and 24-hour
                    // time, using the default locale.
                    val timestamp = SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss")
                        .format(Calendar.getInstance().time)

                    val deviceInfo = Build.DEVICE
                    val model = Build.MODEL
                    val brand = Build.BRAND
                    val manufacturer = Build.MANUFACTURER

                    // The report is built by concatenation. Each checked chip then adds a line
                    // made of "-" followed by its label.
                    var feedback = ("Device Info:\n\nDevice:" + deviceInfo + "\nModel:" + model +
                            "\nbrand:" + brand + "\nmanufacturer :" + manufacturer +
                            "\n\nIssues marked by User:\n")

                    for (chipId in checkedChipIds) {
                        val chipText = feedbackBinding.chipGroup.findViewById<Chip>(chipId).text
                        feedback = "$feedback\n-$chipText"
                    }

                    val inputFirstText = feedbackBinding.inputFirst.text
                    // inputFirst was already required to be non-empty above, so this section is
                    // added whenever the form passes.
                    if (inputFirstText.length > 0) {
                        feedback = feedback + "\n\nUser Text feedback:\n\n" +
                                feedbackBinding.inputFirst.text.toString().trim()
                    }

                    // The trimmed inputSecond goes in, and the timestamp closes the report.
                    val fullFeedback = feedback + "\n\nUser entered Email:\n\n" +
                            feedbackBinding.inputSecond.text.toString().trim() +
                            "\n\n " + timestamp

                    val imageUris: ArrayList<Uri> = ArrayList()
                    for (uri in fragment.imageUris) {
                        if (uri.toString().startsWith("content://")) {
                            imageUris.add(uri)
                        }
                    }

                    try {
                        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                        // The rfc822 MIME type narrows resolution to activities that declare they
                        // handle mail messages.
                        intent.type = "message/rfc822"
                        intent.putExtra(
                            Intent.EXTRA_EMAIL,
                            arrayOf("feedback@mail.example")
                        )
                        intent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            "Animal Ringtone Feedback"
                        )
                        intent.putExtra(Intent.EXTRA_TEXT, fullFeedback)
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)

                        // With flags 0, every activity that can take this intent is listed. The
                        // list decides both which app is preferred and whether anything launches.
                        val resolveList = activity.packageManager.queryIntentActivities(intent, 0)
                        var gmailResolve: ResolveInfo? = null
                        for (resolveInfo in resolveList) {
                            val packageName = resolveInfo.activityInfo.packageName
                            // The first activity whose package ends in .gm, or whose lowercased
                            // class name contains "gmail", wins. Otherwise the intent stays
                            // implicit.
                            if (packageName.endsWith(".gm") ||
                                resolveInfo.activityInfo.name.lowercase(Locale.getDefault()).contains("gmail")
                            ) {
                                gmailResolve = resolveInfo
                                break
                            }
                        }
                        if (gmailResolve != null) {
                            intent.setClassName(
                                gmailResolve.activityInfo.packageName,
                                gmailResolve.activityInfo.name
                            )
                        }
                        // When no activity matches, nothing is launched and no message is shown.
                        if (resolveList.isNotEmpty()) {
                            // The app navigates up from the feedback screen before the mail app
                            // starts.
                            findNavController(fragment)?.navigateUp()
                            activity.startActivity(intent)
                        }
                        return
                    } catch (ignored: Exception) {
                        // Any exception while building or launching the intent ends the action
                        // silently.
                        return
                    }
                }
                // Reached only when inputSecond fails the pattern; labelThree then marks the
                // e-mail field.
                fragment.context?.let {
                    Toast.makeText(
                        it,
                        R.string.enter_valid_email,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                feedbackBinding.labelThree.makeVisible()
                return
            }
        }

        // This is the generic failure path. One toast is shown, then each unmet requirement
        // reveals its own label, so several labels can appear together.
        fragment.context?.let {
            Toast.makeText(
                it,
                fragment.getString(R.string.enter_all_required_fields),
                Toast.LENGTH_SHORT
            ).show()
        }
        if (feedbackBinding.chipGroup.checkedChipIds.size == 0) {
            feedbackBinding.labelOne.makeVisible()
        }
        val inputSecondText = feedbackBinding.inputSecond.text
        if (inputSecondText == null || inputSecondText.length == 0) {
            feedbackBinding.labelThree.makeVisible()
        }
        val inputFirstText2 = feedbackBinding.inputFirst.text
        if (inputFirstText2 == null || inputFirstText2.length == 0) {
            feedbackBinding.labelTwo.makeVisible()
        }
    }
}

/*
 * Wires the history list, then keeps it in step with the stored detections. The recycler view gets
 * its layout manager and adapter on the main thread before collection starts, so the adapter is
 * attached before any list reaches it. Each emitted list is then handed to the adapter on the main
 * thread.
 */
package fragmentactions

import androidx.recyclerview.widget.LinearLayoutManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.animalDetection.fragments.DetectionAnimalHistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Lists the stored detections on the history page, again each time they change. */
class HistoryCoroutineBlock(
    private val fragment: DetectionAnimalHistoryFragment,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            // With no binding the list setup is skipped, but collection still starts.
            fragment.binding?.rvHistory?.let {
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = fragment.adapter
            }
        }
        // collect suspends for as long as emissions continue, so this block lasts as long as the
        // caller's coroutine.
        fragment.viewModel.getDetectionHistory().collect { list ->
            withContext(Dispatchers.Main) { fragment.adapter.submit(list) }
        }
    }
}

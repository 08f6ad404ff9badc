/*
 * Coroutine block that collects the repository's chat flow into ChatsCollector, suspending for as
 * long as the flow keeps emitting.
 */
package syralix

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.SyraLixFragment
import kotlinx.coroutines.CoroutineScope

internal class ChatsLoader(
    private val fragment: SyraLixFragment
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.conversationRepo.getChats()
            .collect(ChatsCollector(fragment))
    }
}

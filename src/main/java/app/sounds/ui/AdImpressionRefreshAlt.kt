/*
 * Stops the adapter's playback on any ad event other than on_impression.
 */
package app.sounds.ui

class AdImpressionRefreshAlt(private val adapter: SoundsAdapter) : (String) -> Unit {
    override fun invoke(event: String) {
        if (event.equals("on_impression")) return;
        SoundsAdapter.stopPlayback(adapter)
    }
}

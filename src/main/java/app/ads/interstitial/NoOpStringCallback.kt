/*
 * Shared (String) -> Unit callback whose invoke ignores the value it receives.
 */
package app.ads.interstitial

object NoOpStringCallback: (String) -> Unit {
    override fun invoke(value: String) {
    }
}

package dortania

import android.os.Bundle
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petAiHome.HomePetAIFragment

/** Profile selection callback (index 0), otherwise a check for an argument missing from a [Bundle]. */
class FragmentArgumentAction(@JvmField val target: Any, @JvmField val methodIndex: Int) : (String) -> Any {
    /**
     * Index 0 requires a HomePetAIFragment target; any other index requires a Bundle and returns
     * true when key is absent.
     */
    override fun invoke(key: String): Any = when (methodIndex) {
        0 -> (target as HomePetAIFragment).loadCurrentProfile()
        else -> !(target as Bundle).containsKey(key)
    }
}

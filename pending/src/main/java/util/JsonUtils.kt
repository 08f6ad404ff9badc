package util

import org.json.JSONObject
import r9.M0_2

object JsonUtils {
    /**
     * Whether the mode evaluated with [resolver] has ordinal 1 or 3.
     */
    @JvmStatic
    fun M0_2.isEnabledFor(resolver: g9.d_2): Boolean {
        val ordinal = d_4.a(resolver).ordinal
        // Only ordinals 1 and 3 count, so reordering that enum changes this result.
        return ordinal == 1 || ordinal == 3
    }

    /**
     * Returns the string form of a copy of this object made by [N5.b_2.c].
     */
    @JvmStatic
    fun JSONObject.copyJson(): String {
        val value = N5.b_2.c(
            this, 1
        ).toString()
        return value
    }
}

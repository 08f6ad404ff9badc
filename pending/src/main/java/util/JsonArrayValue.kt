/*
 * Wraps a JSONArray; b() returns the array serialized as JSON text.
 */
package util

import org.json.JSONArray

class JsonArrayValue(
    val jsonArray: JSONArray
) : B0.d_2(2) {
    override fun b(): String {
        return jsonArray.toString()
    }
}

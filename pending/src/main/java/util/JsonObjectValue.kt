/*
 * Wraps a JSONObject; b() returns the object serialized as JSON text.
 */
package util

import org.json.JSONObject

class JsonObjectValue(
    val value: JSONObject
) : B0.d_2(2) {
    override fun b(): String {
        return value.toString()
    }
}

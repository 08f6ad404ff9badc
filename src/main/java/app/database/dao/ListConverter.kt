package app.database.dao

import com.google.gson.Gson

/** Stores a sound's image URLs (List<String>) in one TEXT column as a JSON array. */
class ListConverter {
    fun fromList(list: List<String>?): String = Gson().toJson(list ?: emptyList<String>())

    companion object {
        @JvmStatic
        fun fromString(value: String?): List<String> =
            if (value == null) emptyList() else Gson().fromJson(value, Array<String>::class.java).toList()
    }
}

package repository

import android.content.Context

/** Breeds of an animal type, from the string arrays `breeds_<type>` in res/values/data.xml. */
class BreedRepo(private val context: Context) {
    fun getBreeds(animalType: String): List<String>? {
        val id = context.resources.getIdentifier("breeds_" + animalType.trim().lowercase(), "array", context.packageName)
        return if (id == 0) null else context.resources.getStringArray(id).toList()
    }
}

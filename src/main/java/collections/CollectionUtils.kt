package collections

object CollectionUtils {
    fun <T> newArrayList(items: Array<T>): ArrayList<T> = arrayListOf(*items)
    fun <T> arrayListOfAll(items: Array<T>): ArrayList<T> = arrayListOf(*items)
}

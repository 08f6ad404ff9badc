/*
 * Relays the data source's category state to a caller's collector, list by list; a state flow
 * never completes, so invoke suspends until cancelled.
 */
package animal.data

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Category
import kotlinx.coroutines.flow.FlowCollector

class AllCategoriesLambda(private val source: AnimalsDataSource) {

	// categories data
	suspend operator fun invoke(collector: FlowCollector<List<Category>>) {
		// The current list, even an empty one, reaches the collector first.
		source.categoriesState.collect(CategoryListCollector(collector))
	}

	private class CategoryListCollector(
		private val downstream: FlowCollector<List<Category>>
	) : FlowCollector<List<Category>> {
		override suspend fun emit(value: List<Category>) = downstream.emit(value)
	}

}

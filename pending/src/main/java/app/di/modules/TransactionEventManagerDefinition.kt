/*
 * Builds a TransactionEventManager from six values fetched through scope.a and cast to their
 * types: an F_2, a StoreMonitor, GetTransactionData, GetTransactionRequest, a
 * TransactionEventRepository and a ByteStringDataSource.
 */
package app.di.modules

import Ia.a_2
import Ja.b_2
import La.c_2
import ea.F_2
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.services.store.StoreMonitor

// Resolves its dependencies from the scope by qualifier and class.
object TransactionEventManagerDefinition : Function2<c_2, a_2, TransactionEventManager> {
	override operator fun invoke(
		scope: c_2,
		params: a_2
	): TransactionEventManager {
		// Only the F_2 and the ByteStringDataSource are requested with a b_2, built from
		// "transaction_scope" and "iap_transaction.pb"; the rest are requested by class alone.
		// Arguments must follow the constructor's order, and each cast throws if its value is null
		// or of another type.
		return TransactionEventManager(
			scope.a(b_2("transaction_scope"), null, F_2::class) as F_2,
			scope.a(null, null, StoreMonitor::class) as StoreMonitor,
			scope.a(null, null, GetTransactionData::class) as GetTransactionData,
			scope.a(null, null, GetTransactionRequest::class) as GetTransactionRequest,
			scope.a(null, null, TransactionEventRepository::class) as TransactionEventRepository,
			scope.a(b_2("iap_transaction.pb"), null, ByteStringDataSource::class) as ByteStringDataSource
		)
	}
}

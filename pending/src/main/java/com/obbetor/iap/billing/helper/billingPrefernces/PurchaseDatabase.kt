/*
 * Declares the Room database type that hands out the purchase DAO and keeps one shared, volatile
 * instance slot.
 */
package com.obbetor.iap.billing.helper.billingPrefernces

import androidx.room.RoomDatabase
import dao.PurchaseDao

abstract class PurchaseDatabase : RoomDatabase() {

    abstract fun purchaseDao(): PurchaseDao

    companion object {
        @JvmField @Volatile var instance: PurchaseDatabase? = null
    }
}

/*
 * Opens, checks and manages the SQLite database behind PurchaseDatabase, which holds a single
 * purchased_products table. createOpenHelper wraps a version-2 delegate in RoomOpenHelper, which
 * calls the delegate's hooks at the right time. On first open it calls createAllTables and
 * onCreate. On each later open it calls onValidateSchema and then onOpen, which stores the
 * connection and starts invalidation tracking. Registered RoomDatabase callbacks are passed the
 * create, open and destructive-migration events. The class also clears the table on demand and
 * lazily builds the one DAO, and it declares no type converters and no auto-migrations.
 */
package com.obbetor.iap.billing.helper.billingPrefernces

import android.os.Build
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.PurchaseDao
import dao.PurchaseDao_Impl

@Suppress("ClassName")
class PurchaseDatabase_Impl : PurchaseDatabase() {
  /**
   * The DAO is built on the first purchaseDao() call, bound to this database, and the same
   * instance is reused afterwards.
   */
  private val _purchaseDao: Lazy<PurchaseDao> = lazy {
    PurchaseDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(connection: SupportSQLiteDatabase) {
        // Only id and purchase_time are NOT NULL, and id is filled by AUTOINCREMENT when a row is
        // inserted without one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchased_products` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderId` TEXT, `productId` TEXT, `base_plan_id` TEXT, `offer_id` TEXT, `title` TEXT, `type` TEXT, `duration` TEXT, `price` TEXT, `price_micro` INTEGER, `currency_code` TEXT, `currency_symbol` TEXT, `purchase_time` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This stores the same string passed as the first identity argument below, so the two must
        // change together.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1be5d9c8e1d136608f81e612ab329848')")
      }

      public override fun dropAllTables(connection: SupportSQLiteDatabase) {
        connection.execSQL("DROP TABLE IF EXISTS `purchased_products`")
        // mCallbacks is null when no callbacks were registered, so the loop is skipped; otherwise
        // each callback hears about the drop after it happens.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            (_callback).onDestructiveMigration(connection)
          }
        }
      }

      public override fun onCreate(connection: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            (_callback).onCreate(connection)
          }
        }
      }

      public override fun onOpen(connection: SupportSQLiteDatabase) {
        // mDatabase is set before the invalidation tracker and callbacks run, so they see the open
        // connection.
        mDatabase = connection
        internalInitInvalidationTracker(connection)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            (_callback).onOpen(connection)
          }
        }
      }

      public override fun onPreMigrate(connection: SupportSQLiteDatabase) {
        // FTS sync triggers are removed before any migration touches the schema.
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // The capacity of 13 matches the 13 columns described below.
        val _columnsPurchasedProducts: MutableMap<String, TableInfo.Column> = HashMap(13)
        // Primary key position 1 and notNull true make id the only key column.
        _columnsPurchasedProducts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchasedProducts.put("orderId", TableInfo.Column("orderId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchasedProducts.put("productId", TableInfo.Column("productId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchasedProducts.put("base_plan_id", TableInfo.Column("base_plan_id", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchasedProducts.put("offer_id", TableInfo.Column("offer_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchasedProducts.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchasedProducts.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchasedProducts.put("duration", TableInfo.Column("duration", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchasedProducts.put("price", TableInfo.Column("price", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchasedProducts.put("price_micro", TableInfo.Column("price_micro", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchasedProducts.put("currency_code", TableInfo.Column("currency_code", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchasedProducts.put("currency_symbol", TableInfo.Column("currency_symbol", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull true here must match the NOT NULL in the CREATE statement, or validation fails.
        _columnsPurchasedProducts.put("purchase_time", TableInfo.Column("purchase_time", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected, so an index present on disk would make the
        // comparison fail.
        val _foreignKeysPurchasedProducts: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPurchasedProducts: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoPurchasedProducts: TableInfo = TableInfo("purchased_products",
            _columnsPurchasedProducts, _foreignKeysPurchasedProducts, _indicesPurchasedProducts)
        val _existingPurchasedProducts: TableInfo = TableInfo.read(connection, "purchased_products")
        // The table is compared field by field with what is read from disk. On any difference, the
        // message names the table and its entity class and prints both forms.
        if (!_infoPurchasedProducts.equals(_existingPurchasedProducts)) {
          return RoomOpenHelper.ValidationResult(false,
              "purchased_products(com.obbetor.iap.billing.helper.billingPrefernces.PurchasedProduct).\n"
                  + " Expected:\n" + _infoPurchasedProducts + "\n" + " Found:\n" +
                  _existingPurchasedProducts)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "1be5d9c8e1d136608f81e612ab329848", "532de476a2277259848d9f6103a2128d")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    // The helper comes from the factory in config, and no database is opened in this method.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    // Only purchased_products is observed, with no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "purchased_products")
  }

  public override fun clearAllTables() {
    // This call fails when made on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    // On API 21 and above, foreign-key checks are deferred inside the transaction. Below that,
    // they are switched off before the transaction and back on afterwards.
    val _supportsDeferForeignKeys: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE")
      }
      super.beginTransaction()
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      }
      // All rows are deleted, but the AUTOINCREMENT counter kept by SQLite is not reset, so new
      // ids continue from the old maximum.
      _db.execSQL("DELETE FROM `purchased_products`")
      super.setTransactionSuccessful()
    } finally {
      // This runs even if the delete throws. Without setTransactionSuccessful, ending the
      // transaction rolls the delete back.
      super.endTransaction()
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE")
      }
      // A full WAL checkpoint runs first. VACUUM runs only when no outer transaction is open,
      // because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // The DAO needs no type converters.
    _typeConvertersMap.put(PurchaseDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // The empty set means no auto-migration specs are required.
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No auto-migrations exist, so version changes rely on manual migrations or destructive
    // fallback.
    val _migrations: MutableList<Migration> = ArrayList()
    return _migrations
  }

  /**
   * Each call returns the same lazily created DAO.
   */
  public override fun purchaseDao(): PurchaseDao = _purchaseDao.value
}

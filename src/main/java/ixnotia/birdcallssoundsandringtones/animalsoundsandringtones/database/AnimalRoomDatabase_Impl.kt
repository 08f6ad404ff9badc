/*
 * Supplies the concrete Room database behind AnimalRoomDatabase: it builds the SQLite open helper
 * whose callback creates, drops, opens and checks the tables, and hands out one DAO object of each
 * kind on demand. When the file is opened, Room calls the delegate: createAllTables and then
 * onCreate for a new file; onPreMigrate, the migrations and then onValidateSchema for an upgrade;
 * and onOpen last. The invalidation tracker watches the same table names that the CREATE
 * statements make. clearAllTables empties those tables in one transaction and then compacts the
 * file.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database

import android.content.Context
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
import app.database.dao.DetectionDao
import app.database.dao.DetectionDaoImpl
import app.database.dao.FavSoundDao
import app.database.dao.FavSoundDaoImpl
import app.database.dao.PetAiDao
import app.database.dao.PetAiDaoImpl
import app.database.dao.PetChatDao
import app.database.dao.PetChatDaoImpl
import java.util.Collections

public class AnimalRoomDatabase_Impl : AnimalRoomDatabase() {
  /**
   * Each DAO is built on first use with this database as its owner. Kotlin's default lazy is
   * synchronized, so concurrent first calls still share one DAO.
   */
  private val _favSoundDao: Lazy<FavSoundDao> = lazy {
    FavSoundDaoImpl(this)
  }

  private val _petChatDao: Lazy<PetChatDaoImpl> = lazy {
    PetChatDaoImpl(this)
  }

  private val _petAiDao: Lazy<PetAiDaoImpl> = lazy {
    PetAiDaoImpl(this)
  }

  private val _detectionDao: Lazy<DetectionDao> = lazy {
    DetectionDaoImpl(this)
  }

  /**
   * Room calls this once, while building the database, to get the helper that opens the file and
   * runs the delegate below.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(
      config,
      object : RoomOpenHelper.Delegate(17) {
        public override fun createAllTables(db: SupportSQLiteDatabase) {
          // Booleans such as isplaying and isFav are stored as INTEGER 0/1, and every column
          // except the id is NOT NULL.
          db.execSQL("CREATE TABLE IF NOT EXISTS `favsounds` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageUrl` TEXT NOT NULL, `name` TEXT NOT NULL, `soundUrl` TEXT NOT NULL, `isplaying` INTEGER NOT NULL, `soundInfo` TEXT NOT NULL, `category` INTEGER NOT NULL, `isFav` INTEGER NOT NULL)")
          // imageUrl is the only nullable column here, which matches the notNull=false entry
          // checked in onValidateSchema.
          db.execSQL("CREATE TABLE IF NOT EXISTS `petAi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageUrl` TEXT, `animalType` TEXT NOT NULL, `animalName` TEXT NOT NULL, `animalDOB` TEXT NOT NULL, `animalBreed` TEXT NOT NULL)")
          db.execSQL("CREATE TABLE IF NOT EXISTS `pet_chats` (`chatId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatText` TEXT, `chatTime` INTEGER NOT NULL, `isResponse` INTEGER NOT NULL, `petId` INTEGER NOT NULL, `requestStatus` TEXT NOT NULL)")
          db.execSQL(AnimalRoomDatabase.CREATE_DETECTIONS)
          // This table stores the schema identity hash, which RoomOpenHelper compares on every
          // open to detect a schema that no longer matches this class.
          db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
          // The fixed id 42 with INSERT OR REPLACE keeps a single row. The hash must equal the
          // first string passed to RoomOpenHelper after this callback.
          db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1d5c1a0e6f24d7c9a3e8f2d4c6b8a17')")
        }

        public override fun dropAllTables(db: SupportSQLiteDatabase) {
          // This drops all four tables, so every stored row is lost.
          db.execSQL("DROP TABLE IF EXISTS `favsounds`")
          db.execSQL("DROP TABLE IF EXISTS `petAi`")
          db.execSQL("DROP TABLE IF EXISTS `pet_chats`")
          db.execSQL("DROP TABLE IF EXISTS `detections`")
          // mCallbacks is null when the builder was given no callbacks, so every loop over it is
          // guarded.
          val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
          if (_callbacks != null) {
            for (_callback: RoomDatabase.Callback in _callbacks) {
              // Callbacks are told only after the drops, so they see empty tables.
              _callback.onDestructiveMigration(db)
            }
          }
        }

        // RoomOpenHelper runs this after createAllTables, so callbacks can rely on every table
        // already existing.
        public override fun onCreate(db: SupportSQLiteDatabase) {
          val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
          if (_callbacks != null) {
            for (_callback: RoomDatabase.Callback in _callbacks) {
              _callback.onCreate(db)
            }
          }
        }

        public override fun onOpen(db: SupportSQLiteDatabase) {
          // mDatabase is set before the tracker and the callbacks run, so both see the open database.
          mDatabase = db
          // This sets up the tracking table and triggers that later invalidation checks read.
          internalInitInvalidationTracker(db)
          val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
          if (_callbacks != null) {
            for (_callback: RoomDatabase.Callback in _callbacks) {
              _callback.onOpen(db)
            }
          }
        }

        public override fun onPreMigrate(db: SupportSQLiteDatabase) {
          // Room-managed FTS content-sync triggers are removed before migrations run, so that
          // altering tables does not fire them.
          dropFtsSyncTriggers(db)
        }

        // For each table it builds the expected columns, reads the real ones from the file, and
        // returns false at the first difference. Room then refuses to open the file, and the
        // message names the table, its class and both layouts.
        public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
          val _columnsFavsounds: HashMap<String, TableInfo.Column> = HashMap(8)
          // The arguments are name, type, NOT NULL, primary-key position and default. For example,
          // id is primary-key column 1, and every other column has position 0 because it is not
          // part of the key.
          _columnsFavsounds.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsFavsounds.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsFavsounds.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsFavsounds.put("soundUrl", TableInfo.Column("soundUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsFavsounds.put("isplaying", TableInfo.Column("isplaying", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsFavsounds.put("soundInfo", TableInfo.Column("soundInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsFavsounds.put("category", TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsFavsounds.put("isFav", TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          // The empty foreign-key and index sets mean the table on disk must have neither, or the
          // comparison fails.
          val _infoFavsounds: TableInfo = TableInfo("favsounds", _columnsFavsounds, HashSet<TableInfo.ForeignKey>(0),
              HashSet<TableInfo.Index>(0))
          val _existingFavsounds: TableInfo = TableInfo.read(db, "favsounds")
          if (!_infoFavsounds.equals(_existingFavsounds)) {
            return RoomOpenHelper.ValidationResult(false,
                ("favsounds(ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel).\n"
                    + " Expected:\n" + _infoFavsounds + "\n" + " Found:\n" + _existingFavsounds))
          }
          val _columnsPetAi: HashMap<String, TableInfo.Column> = HashMap(6)
          _columnsPetAi.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsPetAi.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsPetAi.put("animalType", TableInfo.Column("animalType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsPetAi.put("animalName", TableInfo.Column("animalName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsPetAi.put("animalDOB", TableInfo.Column("animalDOB", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsPetAi.put("animalBreed", TableInfo.Column("animalBreed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          val _infoPetAi: TableInfo = TableInfo("petAi", _columnsPetAi, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
          val _existingPetAi: TableInfo = TableInfo.read(db, "petAi")
          if (!_infoPetAi.equals(_existingPetAi)) {
            return RoomOpenHelper.ValidationResult(false,
                ("petAi(ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB).\n"
                    + " Expected:\n" + _infoPetAi + "\n" + " Found:\n" + _existingPetAi))
          }
          val _columnsPetChats: HashMap<String, TableInfo.Column> = HashMap(6)
          _columnsPetChats.put("chatId", TableInfo.Column("chatId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsPetChats.put("chatText", TableInfo.Column("chatText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsPetChats.put("chatTime", TableInfo.Column("chatTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsPetChats.put("isResponse", TableInfo.Column("isResponse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsPetChats.put("petId", TableInfo.Column("petId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsPetChats.put("requestStatus", TableInfo.Column("requestStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          val _infoPetChats: TableInfo = TableInfo("pet_chats", _columnsPetChats, HashSet<TableInfo.ForeignKey>(0),
              HashSet<TableInfo.Index>(0))
          val _existingPetChats: TableInfo = TableInfo.read(db, "pet_chats")
          if (!_infoPetChats.equals(_existingPetChats)) {
            return RoomOpenHelper.ValidationResult(false,
                ("pet_chats(ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.chat.ChatConversation).\n"
                    + " Expected:\n" + _infoPetChats + "\n" + " Found:\n" + _existingPetChats))
          }
          // This is reached only when every compared table matched.
          return RoomOpenHelper.ValidationResult(true, null)
        }
      },
      "b1d5c1a0e6f24d7c9a3e8f2d4c6b8a17",
      "4d46ae9b0d9ae09b293b7fb5b5404a04"
    )
    val context: Context = config.context
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build()
    // The helper comes from the factory in config, using its context and its name.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The four table names listed here must match the CREATE TABLE statements above.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      HashMap<String, String>(0), HashMap<String, Set<String>>(0), "favsounds", "petAi", "pet_chats", "detections")

  /**
   * Each listed DAO needs no type-converter classes, so Room has nothing to look up among
   * converters supplied to the builder.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(FavSoundDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(PetChatDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(PetAiDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * There are no automatic migrations. The manual Migration(16, 17) added in getDatabase is the
   * only upgrade step.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(map: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  public override fun clearAllTables() {
    // This throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Deferring foreign-key checks to commit lets the deletes run in any order.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence as they are. If favsounds last
      // used id 10, the next row after clearing gets 11, not 1.
      _db.execSQL("DELETE FROM `favsounds`")
      _db.execSQL("DELETE FROM `petAi`")
      _db.execSQL("DELETE FROM `pet_chats`")
      _db.execSQL("DELETE FROM `detections`")
      super.setTransactionSuccessful()
    } finally {
      // This runs even if a DELETE throws. Without setTransactionSuccessful, every delete is
      // rolled back together.
      super.endTransaction()
      // The full checkpoint writes the WAL back into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Repeated calls return the same DAO object held by the lazy field.
   */
  public override fun favSoundDao(): FavSoundDao = _favSoundDao.value

  public override fun petChatDao(): PetChatDao = _petChatDao.value

  public override fun petAiDao(): PetAiDao = _petAiDao.value

  public override fun detectionDao(): DetectionDao = _detectionDao.value
}

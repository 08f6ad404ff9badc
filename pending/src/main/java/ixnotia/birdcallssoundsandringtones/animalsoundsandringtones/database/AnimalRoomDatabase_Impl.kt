package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database

import D0.h_2
import D0.n_2
import D0.q
import D0.s_2
import android.content.Context
import app.database.dao.FavSoundDao
import app.database.dao.FavSoundDaoImpl
import app.database.dao.PetAiDao
import app.database.dao.PetAiDaoImpl
import dao.PetChatDao
import app.database.dao.PetChatDaoImpl
import java.util.Collections

public class AnimalRoomDatabase_Impl : AnimalRoomDatabase() {
  /**
   * Each DAO is built on first access and then reused, so every accessor call returns the same
   * instance.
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

  public override fun e(config: h_2): H0.c_2 {
    val _openCallback: s_2 = s_2(
      config,
      object : s_2.a_2(16) {
        public override fun a(db: I0.c_2) {
          // These columns and NOT NULL flags must stay in step with the checks in f below, or
          // validation will report a mismatch for that table.
          db.F("CREATE TABLE IF NOT EXISTS `favsounds` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageUrl` TEXT NOT NULL, `name` TEXT NOT NULL, `soundUrl` TEXT NOT NULL, `isplaying` INTEGER NOT NULL, `soundInfo` TEXT NOT NULL, `category` INTEGER NOT NULL, `isFav` INTEGER NOT NULL)")
          db.F("CREATE TABLE IF NOT EXISTS `petAi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageUrl` TEXT, `animalType` TEXT NOT NULL, `animalName` TEXT NOT NULL, `animalDOB` TEXT NOT NULL, `animalBreed` TEXT NOT NULL)")
          db.F("CREATE TABLE IF NOT EXISTS `pet_chats` (`chatId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatText` TEXT, `chatTime` INTEGER NOT NULL, `isResponse` INTEGER NOT NULL, `petId` INTEGER NOT NULL, `requestStatus` TEXT NOT NULL)")
          db.F("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
          // The fixed id 42 with INSERT OR REPLACE keeps a single row. The hash must equal the
          // first string passed to s_2 after this callback.
          db.F("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cdfcee5c41e6896b56c7373f35ff054')")
        }

        public override fun b(db: I0.c_2) {
          // This drops all three tables, so every stored row is lost.
          db.F("DROP TABLE IF EXISTS `favsounds`")
          db.F("DROP TABLE IF EXISTS `petAi`")
          db.F("DROP TABLE IF EXISTS `pet_chats`")
          val _callbacks: List<q.b_2>? = this@AnimalRoomDatabase_Impl.g
          if (_callbacks != null) {
            for (_callback: q.b_2 in _callbacks) {
              // The loop only reads javaClass, so registered callbacks are never invoked here.
              _callback.javaClass
            }
          }
        }

        public override fun c(db: I0.c_2) {
          val _callbacks: List<q.b_2>? = this@AnimalRoomDatabase_Impl.g
          if (_callbacks != null) {
            for (_callback: q.b_2 in _callbacks) {
              _callback.javaClass
            }
          }
        }

        public override fun d(db: I0.c_2) {
          // The field is set before k and the callbacks run, so both see the open database.
          this@AnimalRoomDatabase_Impl.a = db
          this@AnimalRoomDatabase_Impl.k(db)
          val _callbacks: List<q.b_2>? = this@AnimalRoomDatabase_Impl.g
          if (_callbacks != null) {
            for (_callback: q.b_2 in _callbacks) {
              _callback.a(db)
            }
          }
        }

        public override fun e(db: I0.c_2) {
          F0.b_2.a(db)
        }

        public override fun f(db: I0.c_2): s_2.b_2 {
          // The map is sized to the eight columns checked below.
          val _columnsFavsounds: HashMap<String, F0.c_2.a_2> = HashMap(8)
          _columnsFavsounds.put("id", F0.c_2.a_2(1, "id", "INTEGER", null, true, 1))
          // The boolean mirrors NOT NULL in the CREATE statement. It is false only for imageUrl in
          // petAi and chatText in pet_chats.
          _columnsFavsounds.put("imageUrl", F0.c_2.a_2(0, "imageUrl", "TEXT", null, true, 1))
          _columnsFavsounds.put("name", F0.c_2.a_2(0, "name", "TEXT", null, true, 1))
          _columnsFavsounds.put("soundUrl", F0.c_2.a_2(0, "soundUrl", "TEXT", null, true, 1))
          _columnsFavsounds.put("isplaying", F0.c_2.a_2(0, "isplaying", "INTEGER", null, true, 1))
          _columnsFavsounds.put("soundInfo", F0.c_2.a_2(0, "soundInfo", "TEXT", null, true, 1))
          _columnsFavsounds.put("category", F0.c_2.a_2(0, "category", "INTEGER", null, true, 1))
          _columnsFavsounds.put("isFav", F0.c_2.a_2(0, "isFav", "INTEGER", null, true, 1))
          val _infoFavsounds: F0.c_2 = F0.c_2("favsounds", _columnsFavsounds, HashSet(0),
              HashSet(0))
          val _existingFavsounds: F0.c_2 = F0.c_2.a(db, "favsounds")
          // The check stops at the first mismatched table, and the message prints both the
          // expected and the found layout. Tables after it are not examined.
          if (!_infoFavsounds.equals(_existingFavsounds)) {
            return s_2.b_2(false,
                ("favsounds(ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel).\n"
                    + " Expected:\n" + _infoFavsounds + "\n" + " Found:\n" + _existingFavsounds))
          }
          val _columnsPetAi: HashMap<String, F0.c_2.a_2> = HashMap(6)
          _columnsPetAi.put("id", F0.c_2.a_2(1, "id", "INTEGER", null, true, 1))
          _columnsPetAi.put("imageUrl", F0.c_2.a_2(0, "imageUrl", "TEXT", null, false, 1))
          _columnsPetAi.put("animalType", F0.c_2.a_2(0, "animalType", "TEXT", null, true, 1))
          _columnsPetAi.put("animalName", F0.c_2.a_2(0, "animalName", "TEXT", null, true, 1))
          _columnsPetAi.put("animalDOB", F0.c_2.a_2(0, "animalDOB", "TEXT", null, true, 1))
          _columnsPetAi.put("animalBreed", F0.c_2.a_2(0, "animalBreed", "TEXT", null, true, 1))
          val _infoPetAi: F0.c_2 = F0.c_2("petAi", _columnsPetAi, HashSet(0), HashSet(0))
          val _existingPetAi: F0.c_2 = F0.c_2.a(db, "petAi")
          if (!_infoPetAi.equals(_existingPetAi)) {
            return s_2.b_2(false,
                ("petAi(ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database.PetAiRoomDB).\n"
                    + " Expected:\n" + _infoPetAi + "\n" + " Found:\n" + _existingPetAi))
          }
          val _columnsPetChats: HashMap<String, F0.c_2.a_2> = HashMap(6)
          _columnsPetChats.put("chatId", F0.c_2.a_2(1, "chatId", "INTEGER", null, true, 1))
          _columnsPetChats.put("chatText", F0.c_2.a_2(0, "chatText", "TEXT", null, false, 1))
          _columnsPetChats.put("chatTime", F0.c_2.a_2(0, "chatTime", "INTEGER", null, true, 1))
          _columnsPetChats.put("isResponse", F0.c_2.a_2(0, "isResponse", "INTEGER", null, true, 1))
          _columnsPetChats.put("petId", F0.c_2.a_2(0, "petId", "INTEGER", null, true, 1))
          _columnsPetChats.put("requestStatus", F0.c_2.a_2(0, "requestStatus", "TEXT", null, true, 1))
          val _infoPetChats: F0.c_2 = F0.c_2("pet_chats", _columnsPetChats, HashSet(0),
              HashSet(0))
          val _existingPetChats: F0.c_2 = F0.c_2.a(db, "pet_chats")
          if (!_infoPetChats.equals(_existingPetChats)) {
            return s_2.b_2(false,
                ("pet_chats(ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.conversationModels.PetDoctorConversationModel).\n"
                    + " Expected:\n" + _infoPetChats + "\n" + " Found:\n" + _existingPetChats))
          }
          // This reports success only when all three tables match exactly.
          return s_2.b_2(true, null)
        }
      },
      "3cdfcee5c41e6896b56c7373f35ff054",
      "4d46ae9b0d9ae09b293b7fb5b5404a04"
    )
    val context: Context = config.a
    val _sqliteConfig: H0.c_2.b_2 = H0.c_2.b_2(context, config.b, _openCallback, false)
    // The helper comes from the factory in config, using its context and its b value.
    val _helper: H0.c_2 = config.c.a(_sqliteConfig)
    return _helper
  }

  /**
   * The three table names listed here must match the CREATE TABLE statements above.
   */
  public override fun d(): n_2 = n_2(this,
      HashMap<String, String>(0), HashMap<String, Set<String>>(0), "favsounds", "petAi", "pet_chats")

  public override fun i(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // No DAO needs extra classes, so each one maps to an empty list.
    _typeConvertersMap.put(FavSoundDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(PetChatDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(PetAiDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * This set is empty, so no specs are supplied.
   */
  public override fun h(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * This list is always empty and ignores the map.
   */
  public override fun f(map: LinkedHashMap<*, *>): List<*> {
    val _autoMigrations: MutableList<Any> = ArrayList()
    return _autoMigrations
  }

  public override fun favSoundDao(): FavSoundDao = _favSoundDao.value

  public override fun petChatDao(): PetChatDao = _petChatDao.value

  public override fun petAiDao(): PetAiDao = _petAiDao.value
}

package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.dao.FavSoundDao
import app.database.dao.PetAiDao
import app.database.dao.PetChatDao

/**
 * The subclass AnimalRoomDatabase_Impl implements each accessor by returning one cached DAO
 * instance.
 */
abstract class AnimalRoomDatabase : RoomDatabase() {
    abstract fun favSoundDao(): FavSoundDao
    abstract fun petChatDao(): PetChatDao
    abstract fun petAiDao(): PetAiDao

    companion object {
        private var instance: AnimalRoomDatabase? = null
        private var owner: Context? = null

        /** The app's one database file, opened on first use (again when the application changes). */
        fun getDatabase(context: Context): AnimalRoomDatabase = synchronized(this) {
            val app = context.applicationContext
            if (instance == null || owner !== app) {
                instance = Room.databaseBuilder(app, AnimalRoomDatabase::class.java, "animal_database").build()
                owner = app
            }
            instance!!
        }
    }
}

/*
 * Keeps one shared Room database for the app, with four DAOs and a single upgrade step.
 * getDatabase builds it lazily under a lock, and builds it again when a different application
 * Context object is passed. The detections table statement is used both by that upgrade step and
 * when tables are created for a new file.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.database.dao.DetectionDao
import app.database.dao.FavSoundDao
import app.database.dao.PetAiDao
import app.database.dao.PetChatDao

abstract class AnimalRoomDatabase : RoomDatabase() {
    abstract fun favSoundDao(): FavSoundDao
    abstract fun petChatDao(): PetChatDao
    abstract fun petAiDao(): PetAiDao
    abstract fun detectionDao(): DetectionDao

    companion object {
        /**
         * Holds the database built for the Context kept in owner. Both fields are read and written
         * only inside the synchronized block below.
         */
        private var instance: AnimalRoomDatabase? = null
        private var owner: Context? = null

        /** Past animal detections (DetectedClasses; images as a JSON array), added in version 17. */
        const val CREATE_DETECTIONS = "CREATE TABLE IF NOT EXISTS `detections` (`detectionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `animalName` TEXT, `animalType` TEXT, `animalScientificName` TEXT, `animalInformation` TEXT, `images` TEXT NOT NULL, `date` INTEGER)"

        /** The app's one database file, opened on first use (again when the application changes). */
        fun getDatabase(context: Context): AnimalRoomDatabase = synchronized(this) {
            val app = context.applicationContext
            // The check is by identity (!==), so a different Context object triggers a rebuild
            // even if it behaves the same.
            if (instance == null || owner !== app) {
                // Only a file at version 16 is upgraded here. The step adds the detections table
                // with the same statement used for a new file, so both paths give the same table.
                instance = Room.databaseBuilder(app, AnimalRoomDatabase::class.java, "animal_database")
                    .addMigrations(Migration(16, 17) { it.execSQL(CREATE_DETECTIONS) }).build()
                owner = app
            }
            // This is non-null because the branch above assigns it whenever it was null, and the
            // lock stops two threads from each building an instance.
            instance!!
        }
    }
}

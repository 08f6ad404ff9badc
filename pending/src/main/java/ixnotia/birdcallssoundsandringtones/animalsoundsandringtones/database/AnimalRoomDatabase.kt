package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database

import D0.q
import app.database.dao.FavSoundDao
import app.database.dao.PetAiDao
import dao.PetChatDao

/**
 * The subclass AnimalRoomDatabase_Impl implements each accessor by returning one cached DAO
 * instance.
 */
abstract class AnimalRoomDatabase : q() {
    abstract fun favSoundDao(): FavSoundDao
    abstract fun petChatDao(): PetChatDao
    abstract fun petAiDao(): PetAiDao
}

/*
 * Writes one SoundsModel into the favsounds table for FavSoundDaoImpl, and holds that DAO to reach
 * its converter for the image list. Because the EntityInsertionAdapter type is raw, bind receives
 * an Object and casts it, so passing anything other than a SoundsModel throws ClassCastException.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel;

public final class FavSoundInsertAdapter extends EntityInsertionAdapter {
    private final FavSoundDaoImpl dao;

    public FavSoundInsertAdapter(FavSoundDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    @NonNull
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved sound gets a new id from the database
        // while a non-zero id targets that row. OR REPLACE overwrites a conflicting row instead of
        // failing.
        return "INSERT OR REPLACE INTO `favsounds` (`id`,`imageUrl`,`name`,`soundUrl`,`isplaying`,`soundInfo`,`category`,`isFav`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object entity) {
        SoundsModel sound = (SoundsModel) entity;
        statement.bindLong(1, sound.getId());
        // The list of image URLs is stored in one TEXT column as a JSON array.
        statement.bindString(2, dao.converter.fromList(sound.getImageUrl()));
        statement.bindString(3, sound.getName());
        statement.bindString(4, sound.getSoundUrl());
        // Booleans are stored as 1 or 0, here and in column 8.
        statement.bindLong(5, sound.isPlaying() ? 1L : 0L);
        statement.bindString(6, sound.getSoundInfo());
        statement.bindLong(7, sound.getCategory());
        statement.bindLong(8, sound.isFav() ? 1L : 0L);
    }
}

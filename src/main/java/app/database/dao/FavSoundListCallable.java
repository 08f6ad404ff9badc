/*
 * Reads every favsounds row into a list of SoundsModel for the Flow returned by
 * FavSoundDaoImpl.getAllFavSounds. Each run queries through the shared RoomSQLiteQuery, looks up
 * the eight column indices by name, then maps each row, turning NULL text columns into null and
 * integer flags into booleans. The cursor is closed on every run, while the query itself lives
 * until finalize.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.annotation.Nullable;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavSoundListCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final FavSoundDaoImpl dao;

    public FavSoundListCallable(FavSoundDaoImpl favSoundDaoImpl, RoomSQLiteQuery query) {
        this.dao = favSoundDaoImpl;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    @Nullable
    public final Object call() throws Exception {
        Cursor cursor = this.dao.__db.query(this.statement, null);
        try {
            // getColumnIndexOrThrow fails the whole read if any listed column is absent, so
            // renaming a column in the table means changing its name here too.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int soundUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "soundUrl");
            int isPlayingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isplaying");
            int soundInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "soundInfo");
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int isFavIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFav");
            // getCount sizes the list up front; an empty table gives an empty, non-null list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                String soundInfo = null;
                // The stored imageUrl text is turned into a List by ListConverter.fromString, and
                // a NULL column passes null to it.
                List imageUrls = ListConverter.fromString(cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex));
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String soundUrl = cursor.isNull(soundUrlIndex) ? null : cursor.getString(soundUrlIndex);
                // Any nonzero isplaying value counts as playing: 1 or 2 both give true, and only 0
                // gives false.
                boolean isPlaying = true;
                if (cursor.getInt(isPlayingIndex) == 0) {
                    isPlaying = false;
                }
                if (!cursor.isNull(soundInfoIndex)) {
                    soundInfo = cursor.getString(soundInfoIndex);
                }
                SoundsModel soundsModel = new SoundsModel(id, imageUrls, name, soundUrl, isPlaying, soundInfo, cursor.getInt(categoryIndex), cursor.getInt(isFavIndex) != 0);
                arrayList.add(soundsModel);
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    // The query is shared by every run of the flow, so it is released only when this callable is collected.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}

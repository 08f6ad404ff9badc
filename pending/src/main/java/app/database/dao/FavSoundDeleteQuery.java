package app.database.dao;

import androidx.annotation.NonNull;

public final class FavSoundDeleteQuery extends D0.v_2 {
    @Override
    @NonNull
    public final String b() {
        // The name is the only parameter; a NULL name matches no row, because NULL = NULL is not
        // true in SQL.
        return "Delete from favsounds where favsounds.name = ?";
    }

    public FavSoundDeleteQuery(D0.q database) {
        super(database);
    }
}

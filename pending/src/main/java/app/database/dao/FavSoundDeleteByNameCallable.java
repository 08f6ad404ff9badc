package app.database.dao;

import G9.C_2;
import H0.f_2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class FavSoundDeleteByNameCallable implements Callable {
    public final String name;
    public final FavSoundDaoImpl dao;

    public FavSoundDeleteByNameCallable(FavSoundDaoImpl favSoundDaoImpl, String str) {
        this.dao = favSoundDaoImpl;
        this.name = str;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        f_2 statement = this.dao.deleteQuery.a();
        String str = this.name;
        // A null name takes U(1) instead of s(1).
        if (str == null) {
            statement.U(1);
        } else {
            statement.s(1, str);
        }
        // The finally block hands the statement back through c() even when c(), G() or j() throws.
        try {
            this.dao.__db.c();
            try {
                statement.G();
                this.dao.__db.n();
                C_2 unit = C_2.a;
                this.dao.__db.j();
                return unit;
            } catch (Throwable th) {
                this.dao.__db.j();
                throw th;
            }
        } finally {
            this.dao.deleteQuery.c(statement);
        }
    }
}

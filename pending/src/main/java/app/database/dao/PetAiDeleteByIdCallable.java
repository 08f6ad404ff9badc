package app.database.dao;

import G9.C_2;
import H0.f_2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class PetAiDeleteByIdCallable implements Callable {
    public final Integer id;
    public final PetAiDaoImpl dao;

    public PetAiDeleteByIdCallable(PetAiDaoImpl petAiDaoImpl, Integer num) {
        this.dao = petAiDaoImpl;
        this.id = num;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        f_2 statement = this.dao.deleteQuery.a();
        // id must be non-null, because intValue() throws NullPointerException on null.
        statement.x(1, this.id.intValue());
        // c(statement) in finally returns the statement even if G() throws.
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

package app.database.dao;

import G9.C_2;
import H0.f_2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class PetChatDeleteByPetCallable implements Callable {
    public final int petId;
    public final PetChatDaoImpl dao;

    public PetChatDeleteByPetCallable(PetChatDaoImpl petChatDaoImpl, int i) {
        this.dao = petChatDaoImpl;
        this.petId = i;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        f_2 statement = this.dao.deleteQuery.a();
        // petId is widened from int to long when it is bound.
        statement.x(1, this.petId);
        // The statement goes back through c() in finally, even if the transaction calls throw.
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

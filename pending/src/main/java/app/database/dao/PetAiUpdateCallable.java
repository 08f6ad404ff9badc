package app.database.dao;

import G9.C_2;
import H0.f_2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class PetAiUpdateCallable implements Callable {
    public final String animalBreed;
    public final String animalDOB;
    public final String animalName;
    public final String animalType;
    public final String imageUrl;
    public final int id;
    public final PetAiDaoImpl dao;

    /**
     * The constructor's argument order differs from updatePet's parameters; PetAiDaoImpl reorders
     * them.
     */
    public PetAiUpdateCallable(PetAiDaoImpl petAiDaoImpl, String imageUrl, String animalName, String animalDOB, String animalBreed, String animalType, int id) {
        this.dao = petAiDaoImpl;
        this.imageUrl = imageUrl;
        this.animalName = animalName;
        this.animalDOB = animalDOB;
        this.animalBreed = animalBreed;
        this.animalType = animalType;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() throws Exception {
        f_2 statement = this.dao.updateQuery.a();
        // Indices 1 to 6 must match the placeholder order in PetAiUpdateQuery.
        statement.s(1, this.imageUrl);
        String str = this.animalName;
        if (str == null) {
            statement.U(2);
        } else {
            statement.s(2, str);
        }
        String str2 = this.animalDOB;
        if (str2 == null) {
            statement.U(3);
        } else {
            statement.s(3, str2);
        }
        String str3 = this.animalBreed;
        if (str3 == null) {
            statement.U(4);
        } else {
            statement.s(4, str3);
        }
        String str4 = this.animalType;
        if (str4 == null) {
            statement.U(5);
        } else {
            statement.s(5, str4);
        }
        // An id with no matching row updates nothing and does not throw.
        statement.x(6, this.id);
        // The statement goes back through c() in finally, whatever the transaction calls do.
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
            this.dao.updateQuery.c(statement);
        }
    }
}

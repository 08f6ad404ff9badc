/*
 * Implements DetectionDao by hand on Room's runtime classes. An insertion adapter writes one
 * detections row, and both reads go through read, which maps cursor rows back to DetectedClasses.
 * insert runs in a transaction through CoroutinesRoom.execute, and getAll is a Flow that Room runs
 * again after writes to the detections table.
 */
package app.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel.DetectedClasses
import java.util.concurrent.Callable

class DetectionDaoImpl(private val db: RoomDatabase) : DetectionDao {
    /**
     * Column order in the INSERT fixes the bind positions: animalName through images take 1 to 5
     * and date takes 6. detectionId is written as NULL so the database picks the row id, which is
     * why the entity's own detectionId is never read.
     */
    private val insertion = object : EntityInsertionAdapter<DetectedClasses>(db) {
        override fun createQuery() =
            "INSERT INTO `detections` (`detectionId`,`animalName`,`animalType`,`animalScientificName`,`animalInformation`,`images`,`date`) VALUES (NULL,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DetectedClasses) {
            // Values are bound by list position, so index 0 goes to placeholder 1, and a null
            // string becomes SQL NULL. images is first turned into a JSON array, which is [] for a
            // null list, so that column is never NULL.
            listOf(entity.animalName, entity.animalType, entity.animalScientificName, entity.animalInformation,
                ListConverter().fromList(entity.images)).forEachIndexed { i, text ->
                if (text == null) statement.bindNull(i + 1) else statement.bindString(i + 1, text)
            }
            // A null date is stored as SQL NULL, and read turns it back into null.
            entity.date?.let { statement.bindLong(6, it) } ?: statement.bindNull(6)
        }
    }

    /**
     * The true argument runs the insert inside a transaction, and the new row id comes from
     * insertAndReturnId.
     */
    override suspend fun insert(detection: DetectedClasses): Long =
        CoroutinesRoom.execute(db, true, Callable { insertion.insertAndReturnId(detection) })

    /**
     * The second sort key orders rows with equal dates by newest id first. SQLite sorts NULL as
     * smallest, so rows without a date come last in DESC order.
     */
    override fun getAll() = CoroutinesRoom.createFlow(db, false, arrayOf("detections"),
        Callable { read("SELECT * FROM detections ORDER BY date DESC, detectionId DESC") })

    /**
     * The id matches at most one row, and firstOrNull gives null when none matches.
     */
    override suspend fun findById(id: Int): DetectedClasses? =
        CoroutinesRoom.execute(db, false, Callable { read("SELECT * FROM detections WHERE detectionId = ?", id).firstOrNull() })

    /**
     * args become the query's bind arguments in order. use closes the cursor even if mapping
     * throws, and a missing column makes getColumnIndexOrThrow throw instead of reading a wrong
     * index.
     */
    private fun read(sql: String, vararg args: Any): List<DetectedClasses> = db.query(SimpleSQLiteQuery(sql, args)).use { c ->
        val list = ArrayList<DetectedClasses>(c.count)
        // Returns null for a SQL NULL value instead of calling getString on it.
        fun text(column: String) = c.getColumnIndexOrThrow(column).let { if (c.isNull(it)) null else c.getString(it) }
        while (c.moveToNext()) {
            // date is checked with isNull before getLong so a NULL date maps back to null.
            // fromString turns a NULL images value into an empty list.
            val date = c.getColumnIndexOrThrow("date")
            list.add(DetectedClasses(c.getInt(c.getColumnIndexOrThrow("detectionId")), text("animalName"), text("animalType"),
                text("animalScientificName"), text("animalInformation"), ListConverter.fromString(text("images")),
                if (c.isNull(date)) null else c.getLong(date)))
        }
        list
    }
}

package app.database.dao

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel.DetectedClasses
import kotlinx.coroutines.flow.Flow

/** Past animal detections (table detections); implemented by DetectionDaoImpl. */
interface DetectionDao {
    /** Stores a detection under a new id (its detectionId is ignored) and returns that id. */
    suspend fun insert(detection: DetectedClasses): Long
    /** Every stored detection, newest first. */
    fun getAll(): Flow<List<DetectedClasses>>
    suspend fun findById(id: Int): DetectedClasses?
}

// Stand-in for the app's servers, which are not in the tree: the content API (AnimalApi: sounds,
// categories, images, animal of the day, each animal's info page (the sounds' sound_info), and the
// media files they point to), the dictionary (DictionaryApi: word entries with phonetic audio), the
// pet-doctor chat bot (ChatbotApi) and the animal-detection service (AnimalDetectionApi). It runs on
// this machine (loopback) from the data files in stubs/data and points RetrofitClient.baseUrl at
// itself. No model runs: the chat answer is built from the words of the question, the detection
// answer from the bytes of the image.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.security.MessageDigest
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

class StandInServer private constructor(private val dataDir: File) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val catalogue = read("catalogue.json").asJsonObject
    private val dictionary = read("dictionary.json").asJsonObject
    private val chatbot = read("chatbot.json").asJsonObject
    private val detection = read("detection.json").asJsonArray
    private val uploads = ConcurrentHashMap<String, ByteArray>()

    /** Base URL of this server, e.g. http://127.0.0.1:40123/ */
    val url: String get() = "http://${http.address.address.hostAddress}:${http.address.port}/"

    init {
        http.createContext("/") { ex -> try { route(ex) } finally { ex.close() } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun read(name: String) = JsonParser.parseString(File(dataDir, name).readText())

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path
        when {
            path == "/animalvoice/api/category/" -> json(ex, catalogue["categories"])
            path == "/animalvoice/api/sound/" -> json(ex, sounds())
            path == "/animalvoice/api/image/" -> json(ex, catalogue["images"])
            path == "/animalvoice/api/animal/day" -> json(ex, animalOfDay(LocalDate.now().dayOfYear))
            path.startsWith("/api/v2/entries/en/") -> word(ex, path.removePrefix("/api/v2/entries/en/"))
            path == "/api/chatbot/" && ex.requestMethod == "POST" -> chat(ex)
            path == "/api/detect/" && ex.requestMethod == "POST" -> detect(ex)
            path.startsWith("/info/") -> info(ex, path.removePrefix("/info/"))
            path.startsWith("/media/uploads/") -> uploads[path]?.let { send(ex, 200, it, "image/png") } ?: notFound(ex)
            path.startsWith("/media/") -> media(ex, path)
            else -> notFound(ex)
        }
    }

    /** The sound at (day of year) in the catalogue, with its category, first image and colours. */
    private fun animalOfDay(day: Int): JsonObject {
        val sounds = catalogue["sounds"].asJsonArray
        val sound = sounds[day % sounds.size()].asJsonObject
        val categoryId = sound["category"].asInt
        val category = catalogue["categories"].asJsonArray.first { it.asJsonObject["id"].asInt == categoryId }
        val image = catalogue["images"].asJsonArray.firstOrNull { it.asJsonObject["sound"].asInt == sound["id"].asInt }
        val colors = catalogue["category_colors"].asJsonObject[categoryId.toString()].asJsonObject
        return JsonObject().apply {
            add("id", sound["id"])
            add("category", category)
            add("name", sound["name"])
            addProperty("url", image?.asJsonObject?.get("url")?.asString ?: sound["url"].asString)
            addProperty("sound_info", infoUrl(sound))
            add("description", sound["about"])
            add("color", colors["color"])
            add("textcolor", colors["textcolor"])
            addProperty("is_deleted", false)
            add("last_modified", sound["last_modified"])
        }
    }

    /** Address of the sound's info page on this server, through the app's one base URL setting. */
    private fun infoUrl(sound: JsonObject) = RetrofitClient.mediaUrl("/info/${sound["id"].asInt}")

    /** The catalogue's sounds as served: sound_info is the address of the animal's info page. */
    private fun sounds() = JsonArray().apply {
        catalogue["sounds"].asJsonArray.forEach { add(it.asJsonObject.deepCopy().apply { remove("about"); addProperty("sound_info", infoUrl(this)) }) }
    }

    /** Info page of the sound with this id: its name and what the catalogue says about it. */
    private fun info(ex: HttpExchange, id: String) {
        val sound = catalogue["sounds"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == id } ?: return notFound(ex)
        val page = "<html><body><h1>${sound["name"].asString}</h1><p>${sound["about"].asString}</p></body></html>"
        send(ex, 200, page.toByteArray(), "text/html; charset=utf-8")
    }

    /** Dictionary entry of the word (free-dictionary shape), audio as a full URL on this server. */
    private fun word(ex: HttpExchange, raw: String) {
        val word = raw.trim('/').lowercase()
        val entry = dictionary[word]?.asJsonObject ?: return send(ex, 404, """{"title":"No Definitions Found"}""".toByteArray(), JSON)
        val audio = url.trimEnd('/') + entry["audio"].asString
        val phonetic = JsonObject().apply { add("text", entry["text"]); addProperty("audio", audio) }
        json(ex, JsonArray().apply {
            add(JsonObject().apply {
                addProperty("id", word)
                add("text", entry["text"])
                add("phonetics", JsonArray().apply { add(phonetic) })
                add("meanings", JsonArray())
            })
        })
    }

    /** The answer names the topics found in the question and gives their advice. */
    private fun chat(ex: HttpExchange) {
        val question = Multipart.parse(ex)["question"]?.let { String(it.data).trim() }
            ?: return send(ex, 400, """{"status":"error","message":"question missing","data":null}""".toByteArray(), JSON)
        val lower = question.lowercase()
        val advice = chatbot["topics"].asJsonArray.map { it.asJsonObject }
            .filter { topic -> topic["keywords"].asJsonArray.any { lower.contains(it.asString) } }
            .map { it["advice"].asString }
            .ifEmpty { listOf(chatbot["fallback"].asString) }
        val answer = "You asked: \"$question\". " + advice.joinToString(" ")
        json(ex, JsonObject().apply {
            addProperty("status", "success")
            addProperty("message", "answered")
            addProperty("data", answer)
        })
    }

    /**
     * A new image is kept under /media/uploads/ and answered with the animal its bytes pick; an
     * image URL is answered the same way for the upload it names.
     */
    private fun detect(ex: HttpExchange) {
        val parts = Multipart.parse(ex)
        val image = parts["image"]
        val bytes: ByteArray
        val stored: String
        if (image != null) {
            bytes = image.data
            stored = "/media/uploads/" + sha1(bytes).take(12) + ".png"
            uploads[stored] = bytes
        } else {
            stored = parts["url"]?.let { URI(String(it.data).trim()).path } ?: ""
            bytes = uploads[stored] ?: return send(ex, 404, """{"detected_classes":[]}""".toByteArray(), JSON)
        }
        val index = bytes.fold(0) { acc, b -> (acc + (b.toInt() and 0xff)) % detection.size() }
        val animal = detection[index].asJsonObject.deepCopy().apply { addProperty("detectionId", index + 1) }
        json(ex, JsonObject().apply {
            add("detected_classes", JsonArray().apply { add(animal) })
            add("image", JsonObject().apply { addProperty("url", stored) })
        })
    }

    private fun media(ex: HttpExchange, path: String) {
        val file = File(dataDir, path.trimStart('/')).canonicalFile
        if (!file.path.startsWith(dataDir.canonicalPath) || !file.isFile) return notFound(ex)
        val type = when (file.extension) { "wav" -> "audio/wav"; "png" -> "image/png"; else -> "application/octet-stream" }
        send(ex, 200, file.readBytes(), type)
    }

    private fun json(ex: HttpExchange, body: Any) = send(ex, 200, Gson().toJson(body).toByteArray(), JSON)

    private fun notFound(ex: HttpExchange) = send(ex, 404, ByteArray(0), "text/plain")

    private fun send(ex: HttpExchange, code: Int, body: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
    }

    private fun sha1(bytes: ByteArray) = MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }

    companion object {
        private const val JSON = "application/json; charset=utf-8"
        private var running: StandInServer? = null

        /**
         * Starts the server on this machine (once per process) and points the app's base URL
         * (RetrofitClient.baseUrl) at it. Data comes from stubs/data under the working directory,
         * or from the directory in system property "stubs.data".
         */
        @JvmStatic
        @Synchronized
        fun start(): StandInServer {
            val server = running ?: StandInServer(File(System.getProperty("stubs.data") ?: "stubs/data")).also { running = it }
            RetrofitClient.baseUrl = server.url
            return server
        }
    }
}

/** Minimal multipart/form-data reader: part name to bytes. */
private class Multipart(val data: ByteArray) {
    companion object {
        fun parse(ex: HttpExchange): Map<String, Multipart> {
            val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            val body = ex.requestBody.readBytes()
            if (boundary.isNullOrEmpty()) return emptyMap()
            val text = String(body, Charsets.ISO_8859_1)
            return text.split("--$boundary").mapNotNull { section ->
                val headerEnd = section.indexOf("\r\n\r\n")
                if (headerEnd < 0) return@mapNotNull null
                val name = Regex("name=\"([^\"]*)\"").find(section.substring(0, headerEnd))?.groupValues?.get(1) ?: return@mapNotNull null
                name to Multipart(section.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
            }.toMap()
        }
    }
}

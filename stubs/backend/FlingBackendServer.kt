// Stand-in for the app's REST backend (not available): a small HTTP server on this machine, built
// on the JDK's com.sun.net.httpserver. It answers the endpoints of FlingBackendApi that the app
// calls (search, recommendations, book covers, ping) from the same catalogue the document-store
// stand-in starts with (class path `catalogue/catalogue.json`), accepts the feedback, review and
// support forms and the help desk's support tickets (kept in memory), and serves the chapter
// audio and text files, covers and other files from the class path folder `backend/files`.
// Requests without a bearer token get 401 (the help desk's tickets use Basic auth).
// The app finds it through the system property `fling.backend.url`; ensureStarted() starts a
// server on a free port and sets that property, main() runs one standalone.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class FlingBackendServer private constructor(port: Int) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val catalogue: JsonObject = JsonParser.parseString(resourceText(CATALOGUE)).asJsonObject
    private val gson = Gson()

    /** The forms posted to the feedback, review and support endpoints: path and body. */
    val receivedForms = CopyOnWriteArrayList<Pair<String, String>>()

    val url: String get() = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "fling-backend").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            exchange.use { handle(it) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trimStart('/')
        if (path.startsWith(FILES)) return sendFile(exchange, path)
        // Ticket requests are answered before any Authorization header is read, so in this stub a
        // request with no Basic login, or a wrong one, still succeeds, whereas a real help desk
        // refuses ticket calls that carry no valid login.
        if (path.startsWith(TICKETS)) return handleTicket(exchange, path)
        val auth = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        if (!auth.startsWith("Bearer ") || auth.length <= "Bearer ".length) {
            return send(exchange, 401, envelope(null, "Missing bearer token"))
        }
        val query = parseQuery(exchange.requestURI.rawQuery)
        when {
            exchange.requestMethod == "POST" && path in FORMS -> {
                receivedForms.add(path to exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                send(exchange, 200, envelope(JsonPrimitive(true), null))
            }
            path == "ping" -> send(exchange, 200, gson.toJson("pong"))
            path == "search-book-covers" -> {
                val text = query["search"]?.firstOrNull().orEmpty().lowercase()
                val byTags = query["search_fields"]?.firstOrNull() == "tags"
                val found = shownBooks(query).filter { book ->
                    if (byTags) strings(book, "tags").any { it.lowercase().contains(text) }
                    else listOf("title", "title_modest").any { book.str(it)?.lowercase()?.contains(text) == true }
                }
                send(exchange, 200, envelope(covers(found, query), null))
            }
            path == "recommendations" -> {
                val top = shownBooks(query).sortedByDescending { it.get("views")?.asInt ?: 0 }
                val onlyCovers = query["only_covers"]?.firstOrNull() != "false"
                send(exchange, 200, envelope(if (onlyCovers) covers(top, query) else resolved(JsonArray().apply { top.forEach { add(it) } }), null))
            }
            path == "book-covers" -> {
                val books = booksOf(query)
                val found = query["bookIds"].orEmpty().mapNotNull { books[it] }
                send(exchange, 200, envelope(covers(found, query), null))
            }
            path == "book-covers-by-category" -> {
                val groups = query["categories[]"].orEmpty().mapNotNull { id ->
                    collection(query, "categories").get(id)?.asJsonObject?.let { cat ->
                        group(cat, shownBooks(query).filter { id in strings(it, "categories") }, query)
                    }
                }
                send(exchange, 200, envelope(JsonArray().apply { groups.forEach { add(it) } }, null))
            }
            path == "book-covers-by-collection" -> {
                val books = booksOf(query)
                val groups = query["collections[]"].orEmpty().mapNotNull { id ->
                    collection(query, "collections").get(id)?.asJsonObject?.let { coll ->
                        group(coll, strings(coll, "books").mapNotNull { books[it] }, query)
                    }
                }
                send(exchange, 200, envelope(JsonArray().apply { groups.forEach { add(it) } }, null))
            }
            else -> send(exchange, 404, envelope(null, "No endpoint $path"))
        }
    }

    private val ticketIds = CopyOnWriteArrayList<Int>()

    /**
     * The help desk's ticket API (support tickets, Basic auth rather than a bearer token): POST
     * creates a ticket (201 with its id; 400 without a description), PUT attaches files to a known
     * ticket. Both bodies are kept in receivedForms.
     */
    private fun handleTicket(exchange: HttpExchange, path: String) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val id = path.removePrefix(TICKETS).trim('/').toIntOrNull()
        when {
            exchange.requestMethod == "POST" && id == null -> {
                val ticket = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
                if (ticket?.str("description").isNullOrBlank()) {
                    return send(exchange, 400, gson.toJson(JsonObject().apply {
                        addProperty("description", "Validation failed")
                        add("errors", JsonArray().apply {
                            add(JsonObject().apply {
                                addProperty("field", "description")
                                addProperty("message", "It should not be blank")
                                addProperty("code", "missing_field")
                            })
                        })
                    }))
                }
                // Ticket ids in this stub restart at 1 for each server and are forgotten when it
                // stops: the first ticket posted gets 1 and the second gets 2. A real help desk
                // keeps its ticket numbers.
                val newId = synchronized(ticketIds) { (ticketIds.size + 1).also { ticketIds.add(it) } }
                receivedForms.add(TICKETS to body)
                send(exchange, 201, gson.toJson(JsonObject().apply { addProperty("id", newId) }))
            }
            // In this stub a PUT to a known ticket only records the body in receivedForms and
            // answers with the id. No file is attached and the ticket is not changed, unlike a
            // real help desk, which updates the ticket.
            exchange.requestMethod == "PUT" && id != null && id in ticketIds -> {
                receivedForms.add("$TICKETS/$id" to body)
                send(exchange, 200, gson.toJson(JsonObject().apply { addProperty("id", id) }))
            }
            else -> send(exchange, 404, gson.toJson(JsonObject().apply { addProperty("description", "No ticket") }))
        }
    }

    /** A collection of the content locale: `locales/<lang>/<name>`, or the base one for "en". */
    private fun collection(query: Map<String, List<String>>, name: String): JsonObject {
        val locale = query["locale"]?.firstOrNull() ?: "en"
        val key = if (locale == "en") name else "locales/$locale/$name"
        return catalogue.getAsJsonObject(key) ?: JsonObject()
    }

    private fun booksOf(query: Map<String, List<String>>): Map<String, JsonObject> =
        collection(query, "books").entrySet().associate { (id, book) -> id to book.asJsonObject }

    /** Published books; with disable_superbooks_ab the A/B-test books are left out as well. */
    private fun shownBooks(query: Map<String, List<String>>): List<JsonObject> {
        val noSuperbooks = query["disable_superbooks_ab"]?.firstOrNull() == "true"
        return booksOf(query).values.filter { book ->
            book.str("status") == "public" && !(noSuperbooks && book.get("ab_test_superbook")?.asBoolean == true)
        }
    }

    private fun group(source: JsonObject, books: List<JsonObject>, query: Map<String, List<String>>) = JsonObject().apply {
        addProperty("id", source.str("id"))
        addProperty("title", source.str("title"))
        add("books", covers(books, query))
    }

    /** The covers of the books, as the tiles show them. */
    private fun covers(books: List<JsonObject>, query: Map<String, List<String>>): JsonArray {
        val newIds = strings(collection(query, "collections").getAsJsonObject("new") ?: JsonObject(), "books")
        return JsonArray().apply {
            books.forEach { book ->
                val id = book.str("id").orEmpty()
                val series = book.getAsJsonObject("series")?.let { strings(it, "books") }.orEmpty()
                add(JsonObject().apply {
                    addProperty("id", id)
                    addProperty("title", book.str("title"))
                    addProperty("title_modest", book.str("title_modest"))
                    book.str("picture")?.let { add("picture_scaled", JsonObject().apply { addProperty("512", resolve(it)) }) }
                    book.str("picture_modest")?.let { add("picture_modest_scaled", JsonObject().apply { addProperty("512", resolve(it)) }) }
                    addProperty("isPremium", book.get("premium")?.asBoolean == true)
                    addProperty("views", book.get("views")?.asInt ?: 0)
                    add("tags", book.get("tags") ?: JsonArray())
                    add("tags_modest", book.get("tags_modest") ?: JsonArray())
                    addProperty("isNew", id in newIds)
                    addProperty("isIllustrated", book.getAsJsonArray("chapters")?.any { it.asJsonObject.has("chapterImageUrl") } == true)
                    addProperty("hotnessLevel", book.get("hotnessLevel")?.asInt ?: 0)
                    addProperty("isFlingSeries", series.isNotEmpty())
                    if (id in series) {
                        addProperty("series_index", series.indexOf(id) + 1)
                        addProperty("series_length", series.size)
                    }
                    addProperty("rating", book.get("rating")?.asFloat ?: 0f)
                })
            }
        }
    }

    private fun envelope(data: JsonElement?, message: String?): String = gson.toJson(JsonObject().apply {
        addProperty("success", message == null)
        add("data", data)
        message?.let { addProperty("message", it) }
    })

    /**
     * Catalogue values as clients read them: file references become this server's addresses, and
     * dates ("@ts:<ISO instant>") objects of seconds and nanoseconds.
     */
    private fun resolved(element: JsonElement): JsonElement = when {
        element.isJsonObject -> JsonObject().apply { element.asJsonObject.entrySet().forEach { (k, v) -> add(k, resolved(v)) } }
        element.isJsonArray -> JsonArray().apply { element.asJsonArray.forEach { add(resolved(it)) } }
        element.isJsonPrimitive && element.asJsonPrimitive.isString && element.asString.startsWith(TIMESTAMP) ->
            JsonObject().apply {
                addProperty("seconds", Instant.parse(element.asString.removePrefix(TIMESTAMP)).epochSecond)
                addProperty("nanoseconds", 0)
            }
        element.isJsonPrimitive && element.asJsonPrimitive.isString -> JsonPrimitive(resolve(element.asString))
        else -> element
    }

    private fun resolve(value: String): String =
        if (value.startsWith(BACKEND)) url + value.removePrefix(BACKEND).trimStart('/') else value

    private fun sendFile(exchange: HttpExchange, path: String) {
        val bytes = if (path.contains("..")) null
        else FlingBackendServer::class.java.classLoader?.getResourceAsStream("backend/$path")?.use { it.readBytes() }
        if (bytes == null) return send(exchange, 404, envelope(null, "No file $path"))
        exchange.responseHeaders.add("Content-Type", contentType(path))
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun contentType(path: String) = when (path.substringAfterLast('.')) {
        "wav" -> "audio/wav"
        "json" -> "application/json"
        "png" -> "image/png"
        "mp4" -> "video/mp4"
        else -> "application/octet-stream"
    }

    private fun send(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun parseQuery(raw: String?): Map<String, List<String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.map { part ->
            val (k, v) = (part.split('=', limit = 2) + "").let { it[0] to it[1] }
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }.groupBy({ it.first }, { it.second })

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun strings(obj: JsonObject, name: String): List<String> =
        obj.getAsJsonArray(name)?.map { it.asString }.orEmpty()

    companion object {
        const val URL_PROPERTY = "fling.backend.url"
        private const val CATALOGUE = "catalogue/catalogue.json"
        private const val FILES = "files/"
        private const val BACKEND = "@backend:"
        private const val TIMESTAMP = "@ts:"
        private val FORMS = setOf("book-feedback", "app-review", "support")
        private const val TICKETS = "api/v2/tickets"

        @Volatile
        private var running: FlingBackendServer? = null

        /** Starts a server on the given port (0: any free one). */
        @JvmStatic
        fun start(port: Int = 0): FlingBackendServer = FlingBackendServer(port)

        /**
         * The address of the backend: the one the setting already names, else a server started
         * here on a free port, which the setting then names.
         */
        @JvmStatic
        @Synchronized
        fun ensureStarted(): String = System.getProperty(URL_PROPERTY) ?: start().let { server ->
            running = server
            System.setProperty(URL_PROPERTY, server.url)
            server.url
        }

        /** The server ensureStarted() started in this class loader, if any. */
        @JvmStatic
        fun current(): FlingBackendServer? = running

        private fun resourceText(name: String): String =
            FlingBackendServer::class.java.classLoader?.getResourceAsStream(name)?.use {
                InputStreamReader(it, Charsets.UTF_8).readText()
            } ?: throw IllegalStateException("Missing $name on the class path")

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 0)
            println("Fling backend at ${server.url}")
            Thread.currentThread().join()
        }
    }
}

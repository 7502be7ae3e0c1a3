/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on the loopback
 * interface that answers the app's Retrofit services from state kept in [BackendData].
 * Answers are computed from that state and the request; nothing is canned.
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Request(
    val method: String,
    val path: String,
    val pathParams: Map<String, String>,
    val queryParams: Map<String, List<String>>,
    /** Header values keyed by lower-case name. */
    val headers: Map<String, List<String>>,
    val body: String,
) {
    fun query(name: String): String? = queryParams[name]?.firstOrNull()
    fun header(name: String): String? = headers[name.lowercase()]?.firstOrNull()
    fun json(): JSONObject? = try { if (body.isBlank()) null else JSONObject(body) } catch (e: JSONException) { null }
}

class Response(val status: Int, val body: String, val contentType: String = "application/json") {
    companion object {
        fun json(body: JSONObject, status: Int = 200) = Response(status, body.toString())
        fun json(body: JSONArray, status: Int = 200) = Response(status, body.toString())
        fun error(status: Int, message: String) = json(JSONObject().put("error", message), status)
        fun notFound(message: String = "not found") = error(404, message)
        fun noContent() = Response(204, "")
    }
}

/** What the app sent, kept so tests can assert on it. */
data class RecordedRequest(val method: String, val path: String, val query: Map<String, List<String>>, val body: String)

/**
 * Routes are registered per area by `registerXxxRoutes()` extension functions, each in its own
 * file of this package and called from `init`, e.g. in JobRoutes.kt:
 *
 *     internal fun BackendServer.registerJobRoutes() {
 *         route("GET", "jobs/{jobId}/salary_suggest") { req -> ... req.pathParams["jobId"] ... }
 *     }
 */
class BackendServer(val data: BackendData = BackendData()) {
    private class Route(val method: String, val segments: List<String>, val handler: (Request) -> Response)

    private val routes = CopyOnWriteArrayList<Route>()
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    val baseUrl: String
        get() = server?.let { "http://127.0.0.1:${it.address.port}/" } ?: error("server not started")

    init {
        registerStartRoutes()
        registerProfileRoutes()
        registerAuthRoutes()
        registerSearchFormRoutes()
        registerAlertsRoutes()
        registerHomeRoutes()
        registerSearchRoutes()
        registerMyJobsRoutes()
        registerOnboardingRoutes()
        registerJobDetailRoutes()
        registerApplyRoutes()
        registerLocalJobsRoutes()
        registerMatchesRoutes()
        registerProfileOnboardingRoutes()
        registerAwsPlaceIndexRoutes()
        registerVideoRoutes()
    }

    fun route(method: String, pathPattern: String, handler: (Request) -> Response) {
        routes += Route(method.uppercase(), segments(pathPattern), handler)
    }

    @Synchronized
    fun start(): String {
        if (server == null) {
            val threads = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
                setExecutor(threads)
                start()
            }
            pool = threads
        }
        return baseUrl
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        pool = null
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val rawSegments = segments(exchange.requestURI.rawPath ?: "")
        val path = rawSegments.joinToString("/") { decode(it) }
        val query = parseQuery(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        requests += RecordedRequest(method, path, query, body)

        val response = try {
            routes.firstNotNullOfOrNull { route -> match(route, method, rawSegments)?.let { route to it } }
                ?.let { (route, params) ->
                    val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.toList() }
                    route.handler(Request(method, path, params, query, headers, body))
                }
                ?: Response.notFound("no route for $method /$path")
        } catch (e: Exception) {
            Response.error(500, e.toString())
        }

        val bytes = response.body.toByteArray(Charsets.UTF_8)
        if (bytes.isNotEmpty()) exchange.responseHeaders.set("Content-Type", "${response.contentType}; charset=utf-8")
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun match(route: Route, method: String, rawSegments: List<String>): Map<String, String>? {
        if (route.method != method || route.segments.size != rawSegments.size) return null
        val params = mutableMapOf<String, String>()
        for ((pattern, actual) in route.segments.zip(rawSegments)) {
            when {
                pattern.startsWith("{") && pattern.endsWith("}") -> params[pattern.substring(1, pattern.length - 1)] = decode(actual)
                pattern != actual -> return null
            }
        }
        return params
    }

    private fun segments(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }

    private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)

    private fun parseQuery(raw: String?): Map<String, List<String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .map { it.split('=', limit = 2) }
            .groupBy({ URLDecoder.decode(it[0], Charsets.UTF_8) }, { URLDecoder.decode(it.getOrElse(1) { "" }, Charsets.UTF_8) })
}

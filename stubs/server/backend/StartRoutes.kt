package backend

import org.json.JSONObject

/** Routes the app calls at start-up: the version compatibility check and the remote config fetch. */
internal fun BackendServer.registerStartRoutes() {
    route("GET", "compatibility_status") { req ->
        val version = req.query("version")
            ?: return@route Response.error(400, "missing query parameter: version")
        val status = if (data.isSupported(version, req.query("platform"))) "upToDate" else "obsolete"
        Response.json(JSONObject().put("data", JSONObject().put("attributes", JSONObject().put("status", status))))
    }

    // Firebase Remote Config's stand-in fetches its values here (stubs/android FirebaseRemoteConfig).
    route("GET", "remote_config") { _ ->
        Response.json(JSONObject().put("entries", JSONObject(data.remoteConfig.toMap())))
    }
}

/*
 * Serves sign-up, sign-in, token refresh, password-reset and confirmation requests and push-device
 * registration from in-memory maps in BackendData, with accounts keyed by lower-cased email.
 * Passwords are kept as a SHA-256 hex digest of "salt:password" under a random UUID salt. Each
 * successful sign-up, sign-in or refresh writes the account back with a new random access token
 * that expires 3600 seconds from now; sign-up and sign-in also replace the refresh token. Reset
 * and confirmation requests add a text entry to authRequests and return 204 without sending
 * anything.
 */
package backend

import org.json.JSONObject
import java.security.MessageDigest
import java.util.UUID

/** An email and password account the backend keeps; the password is kept only as a salted hash. */
data class AccountRecord(
    val userId: String,
    val email: String,
    val salt: String,
    val passwordHash: String,
    val termsAccepted: Boolean,
    val marketingOptIn: Boolean,
    val confirmed: Boolean,
    val accessToken: String,
    val accessTokenExpiredAt: Long,
    val refreshToken: String,
)

/** A device's push registration as the app last sent it. */
data class DeviceRecord(
    val deviceId: String,
    val token: String,
    val userId: String,
    val appVersion: String,
    val notificationsEnabled: Boolean,
    val jobAlertsEnabled: Boolean,
    val emailNotificationsEnabled: Boolean,
)

/**
 * Accounts: create (duplicate email refused), sign in (password checked), password reset and
 * confirmation e-mail requests (unknown email refused), token refresh (refresh token checked), and
 * push device registration. State lives in [BackendData.accounts], [BackendData.authRequests] and
 * [BackendData.devices].
 */
internal fun BackendServer.registerAuthRoutes() {

    fun issueTokens(account: AccountRecord, newRefreshToken: Boolean): AccountRecord = account.copy(
        accessToken = UUID.randomUUID().toString(),
        accessTokenExpiredAt = System.currentTimeMillis() / 1000 + ACCESS_TOKEN_SECONDS,
        refreshToken = if (newRefreshToken) UUID.randomUUID().toString() else account.refreshToken,
    ).also { data.accounts[it.email.lowercase()] = it }

    fun AccountRecord.toUserJson(isNewUser: Boolean) = JSONObject()
        .put("userId", userId)
        .put("accessToken", accessToken)
        .put("accessTokenExpiredAt", accessTokenExpiredAt)
        .put("refreshToken", refreshToken)
        .put("isNewUser", isNewUser)

    fun emailOf(body: JSONObject?): String? = body?.optString("email")?.trim()?.takeIf { it.isNotEmpty() }

    route("POST", "accounts") { req ->
        val body = req.json()
        val email = emailOf(body) ?: return@route Response.error(400, "email required")
        val password = body!!.optString("password")
        if (password.isEmpty()) return@route Response.error(400, "password required")
        if (!body.optBoolean("termsAccepted")) return@route Response.error(400, "terms not accepted")
        val account = data.createAccount(email, password, body.optBoolean("marketingOptIn"))
            ?: return@route Response.error(409, "an account with this email exists")
        Response.json(issueTokens(account, newRefreshToken = true).toUserJson(isNewUser = true), 201)
    }

    route("POST", "sessions") { req ->
        val body = req.json()
        val account = emailOf(body)?.let { data.accounts[it.lowercase()] }
        if (account == null || account.passwordHash != hash(account.salt, body!!.optString("password"))) {
            return@route Response.error(401, "wrong email or password")
        }
        Response.json(issueTokens(account, newRefreshToken = true).toUserJson(isNewUser = false))
    }

    route("POST", "password_resets") { req ->
        val email = emailOf(req.json()) ?: return@route Response.error(400, "email required")
        if (!data.accounts.containsKey(email.lowercase())) return@route Response.error(404, "unknown email")
        data.authRequests += "password_reset:${email.lowercase()}"
        Response.noContent()
    }

    route("POST", "confirmations") { req ->
        val email = emailOf(req.json()) ?: return@route Response.error(400, "email required")
        val account = data.accounts[email.lowercase()] ?: return@route Response.error(404, "unknown email")
        if (account.confirmed) return@route Response.error(409, "already confirmed")
        data.authRequests += "confirmation:${email.lowercase()}"
        Response.noContent()
    }

    route("POST", "tokens") { req ->
        val body = req.json()
        val userId = body?.optString("userId").orEmpty()
        val account = data.accounts.values.firstOrNull { it.userId == userId }
        if (account == null || account.refreshToken.isEmpty() || account.refreshToken != body?.optString("refreshToken")) {
            return@route Response.error(401, "invalid refresh token")
        }
        Response.json(issueTokens(account, newRefreshToken = false).toUserJson(isNewUser = false))
    }

    route("PUT", "devices/{deviceId}") { req ->
        val deviceId = req.pathParams.getValue("deviceId")
        val token = req.query("token")?.takeIf { it.isNotEmpty() } ?: return@route Response.error(400, "token required")
        val device = req.json()?.optJSONObject("device") ?: return@route Response.error(400, "device required")
        data.devices[deviceId] = DeviceRecord(
            deviceId = deviceId,
            token = token,
            userId = device.optString("userId"),
            appVersion = device.optString("appVersion"),
            notificationsEnabled = device.optBoolean("notificationsEnabled"),
            jobAlertsEnabled = device.optBoolean("jobAlertsEnabled"),
            emailNotificationsEnabled = device.optBoolean("emailNotificationsEnabled"),
        )
        Response.noContent()
    }
}

/**
 * Adds an unconfirmed account that accepted the terms; null when the email is taken.
 */
fun BackendData.createAccount(email: String, password: String, marketingOptIn: Boolean = false): AccountRecord? {
    val salt = UUID.randomUUID().toString()
    val account = AccountRecord(
        userId = UUID.randomUUID().toString(), email = email, salt = salt, passwordHash = hash(salt, password),
        termsAccepted = true, marketingOptIn = marketingOptIn, confirmed = false,
        accessToken = "", accessTokenExpiredAt = 0, refreshToken = "",
    )
    return account.takeIf { accounts.putIfAbsent(email.lowercase(), it) == null }
}

private fun hash(salt: String, password: String): String =
    MessageDigest.getInstance("SHA-256").digest("$salt:$password".toByteArray()).joinToString("") { "%02x".format(it) }

private const val ACCESS_TOKEN_SECONDS = 3600L

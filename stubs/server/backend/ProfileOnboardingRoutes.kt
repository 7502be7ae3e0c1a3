package backend

import org.json.JSONObject

/**
 * The profile onboarding's routes: the signed-in user's onboarding profile (roles with
 * experience, role preferences, target locations, working rights), kept in
 * [BackendData.onboardingProfiles]; get answers 404 until one is saved.
 */
internal fun BackendServer.registerProfileOnboardingRoutes() {
    route("GET", "profile/onboarding") { req ->
        val userId = data.userIdOf(req) ?: return@route Response.error(401, "not signed in")
        val profile = data.onboardingProfiles[userId] ?: return@route Response.notFound("no onboarding profile")
        Response.json(profile)
    }

    route("PUT", "profile/onboarding") { req ->
        val userId = data.userIdOf(req) ?: return@route Response.error(401, "not signed in")
        val body = req.json() ?: return@route Response.error(400, "missing body")
        // Each section the request leaves out keeps what was saved before.
        val profile = JSONObject((data.onboardingProfiles[userId] ?: JSONObject()).toString())
        for (key in listOf("roleExperiences", "rolePreferences", "targetLocations", "workEligibility")) {
            if (body.has(key) && !body.isNull(key)) profile.put(key, body.get(key))
        }
        data.onboardingProfiles[userId] = profile
        Response.json(profile)
    }
}

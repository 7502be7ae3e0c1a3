package app.location

import com.dorvodex.android.features.myprofile.data.model.CountryFieldResponse
import com.dorvodex.android.features.myprofile.data.model.JobRoleResponse
import com.dorvodex.android.features.myprofile.data.model.RolesResponseItemResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The lists a profile is filled from: citizenship countries, industries with their roles per
 * site, and job titles matching a query.
 */
internal interface RolesService {
    @GET("profile/citizenships")
    suspend fun fetchRoleOptions(): List<CountryFieldResponse>

    @GET("profile/roles")
    suspend fun fetchRoles(): List<RolesResponseItemResponse>

    @GET("profile/job_titles")
    suspend fun fetchJobRoles(@Query("query") query: String): List<JobRoleResponse>
}

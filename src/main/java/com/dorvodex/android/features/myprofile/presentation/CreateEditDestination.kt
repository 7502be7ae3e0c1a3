/*
 * Defines four serializable singleton destinations, each passing its own fixed route string to the
 * sealed parent's route property, so code can match on the type or read the route.
 */
package com.dorvodex.android.features.myprofile.presentation

import kotlinx.serialization.Serializable

@Serializable
sealed class CreateEditDestination(
    val route: String,
) {
    @Serializable
    data object CreateEditProfile : CreateEditDestination("create-edit-profile")

    @Serializable
    data object JobTitles : CreateEditDestination("job-titles")

    @Serializable
    data object Roles : CreateEditDestination("roles")

    @Serializable
    data object WorkExperience : CreateEditDestination("work-experience")
}

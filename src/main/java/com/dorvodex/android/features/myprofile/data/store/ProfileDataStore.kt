package com.dorvodex.android.features.myprofile.data.store

import android.content.SharedPreferences
import app.shift.FilterFeature
import com.dorvodex.android.features.myprofile.data.store.ProfileScreenFieldData.FieldData
import com.dorvodex.android.ng.domain.Screen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Keeps which profile fields still show as new on the view and edit screens, in the app's shared
 * preferences. Until saved, every field is new on both screens.
 */
class ProfileDataStore(private val preferences: SharedPreferences) {
    private val serializer = ListSerializer(FieldData.serializer())

    private val fields = MutableStateFlow(read())

    fun screenFieldEvents(): Flow<List<FieldData>> = fields

    fun saveFieldData(fieldData: List<FieldData>) {
        preferences.edit().putString(KEY, Json.encodeToString(serializer, fieldData)).apply()
        fields.value = fieldData
    }

    private fun read(): List<FieldData> =
        preferences.getString(KEY, null)?.let { Json.decodeFromString(serializer, it) }
            ?: listOf(Screen.ViewProfile, Screen.EditProfile).flatMap { screen ->
                FilterFeature.entries.map { FieldData(it.value(), screen.value, isEnabled = true) }
            }

    private companion object {
        const val KEY = "profile_screen_fields"
    }
}

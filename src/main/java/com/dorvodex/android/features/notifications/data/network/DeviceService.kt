package com.dorvodex.android.features.notifications.data.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Registers this installation's push token and notification choices with the backend.
 */
interface DeviceService {
    @PUT("devices/{deviceId}")
    fun updateDevice(
        @Path("deviceId") deviceId: String,
        @Query("token") token: String,
        @Body body: UpdateDeviceBody,
    ): Call<Unit>
}

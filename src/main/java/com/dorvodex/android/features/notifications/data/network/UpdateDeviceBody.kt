/*
 * Request body that nests the device registration under a device key.
 */
package com.dorvodex.android.features.notifications.data.network

import device.DeviceRegistration
import kotlinx.serialization.Serializable

@Serializable
data class UpdateDeviceBody(val device: DeviceRegistration)

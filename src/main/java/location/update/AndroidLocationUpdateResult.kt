package location.update

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

/** The device's location as asked for: found, or an error (no permission, no fix). */
sealed class AndroidLocationUpdateResult {
    data class Location(val location: android.location.Location) : AndroidLocationUpdateResult()
    data object Error : AndroidLocationUpdateResult()
}

/** The device's last known location from its location providers, if the app may read it. */
@SuppressLint("MissingPermission")
fun Context.lastKnownLocation(): AndroidLocationUpdateResult {
    val allowed = listOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
    if (!allowed) return AndroidLocationUpdateResult.Error
    val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val location = manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
    return location?.let { AndroidLocationUpdateResult.Location(it) } ?: AndroidLocationUpdateResult.Error
}

package location.update

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import aws.AwsReverseGeocodingUseCase
import com.dorvodex.android.ng.application.App
import kotlinx.coroutines.launch
import location.model.LocationResult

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

/** "Use my current location": asks for the location permission, then hands on [lastKnownLocation]. */
@Composable
fun rememberLocationUpdate(onUpdate: (AndroidLocationUpdateResult) -> Unit): () -> Unit {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { onUpdate(context.lastKnownLocation()) }
    return { launcher.launch(android.Manifest.permission.ACCESS_COARSE_LOCATION) }
}

/** The same as the place there, from the place index: not found with no location, no permission or no place. */
@Composable
fun rememberCurrentLocation(onResult: (LocationResult) -> Unit): () -> Unit {
    val scope = rememberCoroutineScope()
    return rememberLocationUpdate { update ->
        when (update) {
            is AndroidLocationUpdateResult.Location -> scope.launch {
                val geocoding = AwsReverseGeocodingUseCase(App.get().awsPlacesClient)
                onResult(geocoding.reverseGeocode(update.location.latitude, update.location.longitude))
            }
            AndroidLocationUpdateResult.Error -> onResult(LocationResult.LocationNotFound)
        }
    }
}

package debug

import android.content.Context
import android.os.Build
import user.UserRepository

/**
 * The debug information a user can share from the Profile tab: app version, device, Android
 * version, country and user id.
 */
class GenerateDebugInfo(
    private val context: Context,
    private val userRepository: UserRepository,
) {
    suspend fun generate(): String {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return listOf(
            "App version: $versionName",
            "Device: ${Build.MANUFACTURER} ${Build.MODEL}",
            "Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
            "Country: ${userRepository.country.code}",
            "User id: ${userRepository.userId ?: "-"}",
        ).joinToString("\n")
    }
}

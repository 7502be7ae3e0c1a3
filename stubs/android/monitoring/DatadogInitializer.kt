// Stand-in for the app's Datadog set-up (the Datadog SDK, com.datadoghq:dd-sdk-android, is not had here).
// initialize() records that monitoring was started once consent was given; nothing is sent anywhere.
package monitoring

class DatadogInitializer {
    var isInitialized: Boolean = false
        private set

    fun initialize() {
        isInitialized = true
    }
}

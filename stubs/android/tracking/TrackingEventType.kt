/*
 * Stand-in for the Sol SDK's event types (see solsdk.SolSdk).
 */
package tracking

enum class TrackingEventType {
    IMPRESSION,
}

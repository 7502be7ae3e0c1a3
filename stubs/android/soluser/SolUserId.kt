/*
 * Stand-in for the Sol SDK's user id (see solsdk.SolSdk).
 */
package soluser

class SolUserId private constructor(val value: String) {
    companion object {
        fun create(value: String) = SolUserId(value)
    }
}

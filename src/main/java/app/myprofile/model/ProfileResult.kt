/*
 * Outcome of a profile operation: a Message holding a string, or a Failure.
 */
package app.myprofile.model

sealed class ProfileResult {
    class Message(val resume: String) : ProfileResult()
    class Failure(val errorType: ErrorType, val throwable: Throwable) : ProfileResult()
}

/*
 * Unknown means not yet loaded; Known can still hold a null profile.
 */
package app.myprofile.model

sealed class ProfileState {
    object Unknown : ProfileState()
    data class Known(val profile: Profile?) : ProfileState()
}

package app.roles.singletons

/** The view profile screen's state: loading, the profile, or an error with its retry. */
sealed class ViewStateResource {
    data object Loading : ViewStateResource()
    data class Success(val data: ProfileViewState) : ViewStateResource()
    data class Error(val exception: Throwable, val onRetryClicked: () -> Unit) : ViewStateResource()
}

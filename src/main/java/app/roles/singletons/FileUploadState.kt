package app.roles.singletons

/**
 * Sealed, so a when over the upload state must handle all three cases; a null errorMsgId means no
 * message id is given.
 */
sealed class FileUploadState {
    /**
     * A user has not uploaded the file
     */
    data class NoFileUploaded(
        val onUploadFile: () -> Unit,
        val errorMsgId: Int?
    ) : FileUploadState()

    /**
     * A file is being uploaded
     */
    data class UploadingInProgress(
        /** The filename of the file being uploaded */
        val filename: String,
        val cancelUpload: () -> Unit
    ) : FileUploadState()

    /**
     * Attempted to upload a file but the request resulted in an error,
     * and allows the user to retry their upload
     */
    data class AttemptedFileUpload(
        val filename: String,
        val retryUpload: () -> Unit = {},
        val uploadNewFile: () -> Unit,
        val errorMsgId: Int? = null
    ) : FileUploadState()
}

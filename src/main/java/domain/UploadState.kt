package domain

/** Where a resume upload stands. */
sealed class UploadState {
    /** The server took the upload under this id; the file is on its way. */
    data class UploadStarted(val uploadId: String) : UploadState()

    /** The file is stored at this url. */
    data class UploadCompleted(val fileUrl: String) : UploadState()
}

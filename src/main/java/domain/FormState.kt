package domain

import android.net.Uri

/** What the user entered in the quick-apply form; the view model changes it as they type. */
class FormState {
    var fullName: String = ""
    var email: String = ""
    var phone: String = ""
    var location: String = ""
    var coverLetter: String = ""
    var role: String = ""
    val resume = Resume()

    /** The resume of the application: picked, then uploaded. */
    class Resume {
        var uri: Uri? = null
            private set
        var fileName: String? = null
        /** The id the server gave the upload; set once the upload has started. */
        var uploadId: String? = null
            private set
        var fileUrl: String? = null
            private set

        fun select(uri: Uri) {
            this.uri = uri
            fileName = uri.lastPathSegment
            uploadId = null
            fileUrl = null
        }

        fun onUploadStarted(id: String) {
            uploadId = id
        }

        fun onUploadCompleted(url: String) {
            fileUrl = url
        }

        /** Forgets the picked file and its upload. */
        fun clear() {
            uri = null
            fileName = null
            uploadId = null
            fileUrl = null
        }

        /** An uploaded resume the application can name. */
        val isUploaded: Boolean get() = uploadId != null && fileUrl != null
    }
}

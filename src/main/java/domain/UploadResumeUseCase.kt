/*
 * Runs on the io dispatcher: reads the whole file into memory, opens an upload, then sends the
 * bytes, emitting Loading, Loading with UploadStarted, then Success; any exception becomes a
 * ResourceError.
 */
package domain

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.dorvodex.android.features.quickapply.data.network.QuickApplyService
import download.progress.ProgressRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import resource.Resource
import retrofit2.HttpException

/**
 * Uploads the resume the user picked: opens an upload (UploadStarted with its id), then puts the
 * file to the url the service gave (UploadCompleted with that url).
 */
class UploadResumeUseCase(
    private val context: Context,
    private val service: QuickApplyService,
    private val io: CoroutineDispatcher,
) {
    operator fun invoke(uri: Uri): Flow<Resource<UploadState>> = flow {
        emit(Resource.ResourceLoading())
        val resolver = context.contentResolver
        val fileName = displayName(uri)
        val bytes = requireNotNull(resolver.openInputStream(uri)) { "cannot read $uri" }.use { it.readBytes() }
        val upload = service.startUpload(fileName).data
        // Loading carries the id so the form can record it before the bytes go out; if the
        // transfer then fails, the resume has an uploadId but no fileUrl, and isUploaded stays
        // false.
        emit(Resource.ResourceLoading(UploadState.UploadStarted(upload.id)))
        // With no MIME type from the resolver, the body has no content type; progress is only
        // logged.
        val body = ProgressRequestBody(bytes.toRequestBody(resolver.getType(uri)?.toMediaTypeOrNull())) { written, total ->
            Logger.log("resume upload", "$written of $total bytes")
        }
        val response = service.uploadFile(upload.uploadUrl, body)
        if (!response.isSuccessful) throw HttpException(response)
        emit(Resource.ResourceSuccess(UploadState.UploadCompleted(upload.uploadUrl)))
    }.catch { emit(Resource.ResourceError(it)) }.flowOn(io)

    /**
     * Takes the display name from the first row; with no cursor, no row or a null name it falls
     * back to the last path segment, then "resume".
     */
    private fun displayName(uri: Uri): String =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: "resume"
}

/*
 * Runs the blocking OkHttp call on the io dispatcher and closes the response through use. A
 * non-success status throws IOException before any file is opened, and a file of the same name is
 * overwritten.
 */
package app.location

import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a file of the app's backend (a path relative to baseUrl) to the app's Downloads folder
 * under the given name.
 */
class ProfileDownloader(
    private val context: Context,
    private val client: OkHttpClient,
    private val baseUrl: String,
    private val io: CoroutineDispatcher,
) {
    suspend fun download(uri: Uri, fileName: String): File = withContext(io) {
        client.newCall(Request.Builder().url(baseUrl.toHttpUrl().resolve(uri.toString())!!).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Download failed: HTTP ${response.code}")
            // getExternalFilesDir is null when shared storage is unavailable, so the file then
            // goes to internal storage.
            val folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
            // File(fileName).name keeps only the last path segment, so a/b/cv.pdf is written as
            // cv.pdf inside the folder.
            File(folder, File(fileName).name).also { file ->
                file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
            }
        }
    }
}

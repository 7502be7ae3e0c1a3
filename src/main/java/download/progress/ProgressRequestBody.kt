/*
 * Wraps an OkHttp request body to report upload progress. writeTo routes the delegate's bytes
 * through a counting sink, which forwards each chunk and then reports the running total.
 */
package download.progress

import okio.BufferedSink
import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import okio.buffer

import okhttp3.MediaType
import okhttp3.RequestBody

class ProgressRequestBody(
    private val delegate: RequestBody,
    private val onProgress: (bytesWritten: Long, contentLength: Long) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink)
        val bufferedSink = countingSink.buffer()
        delegate.writeTo(bufferedSink)
        // Flushing pushes the last buffered bytes through the counter, so the final callback
        // reaches the full total.
        bufferedSink.flush()
    }

    // Reports the running byte count to onProgress after each write.
    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten = 0L

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            // The length comes from the delegate and may be -1 when it is unknown.
            onProgress(bytesWritten, contentLength())
        }
    }
}

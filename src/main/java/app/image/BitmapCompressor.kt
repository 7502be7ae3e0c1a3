/*
 * Encodes a bitmap as WebP bytes at quality 75. It uses the lossy WebP constant on API level R and
 * later, and the older WebP constant before that. If compression throws IllegalStateException, the
 * error is logged and an empty array is returned instead of rethrowing.
 */
package app.image

import android.graphics.Bitmap
import android.os.Build
import java.io.ByteArrayOutputStream
import logging.Logger
import logging.Logger.LogLevel
import logging.Logger.LogTag

class BitmapCompressor(private val logger: Logger) : BitmapEncoder {

    private val compressFormat: Bitmap.CompressFormat
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSY
        } else {
            @Suppress("DEPRECATION")
            Bitmap.CompressFormat.WEBP
        }

    override fun encode(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream(bitmap.allocationByteCount)
        try {
            bitmap.compress(compressFormat, 75, stream)
        } catch (exc: IllegalStateException) {
            logger.log(
                LogLevel.ERROR,
                listOf(LogTag.MAINTAINER, LogTag.TELEMETRY),
                { "Error while compressing the image." },
                exc
            )
            return EMPTY_BYTES
        }
        return stream.toByteArray()
    }

    companion object {
        /**
         * A shared zero-length array returned on failure, so callers always get a non-null result.
         */
        private val EMPTY_BYTES = ByteArray(0)
    }
}

/*
 * Streams a file as a JPEG-typed OkHttp request body and publishes upload progress, in percent, on
 * a subject. writeTo copies the file to the sink in 2048-byte chunks and, after each chunk,
 * computes progress as bytes written over file length. Subscribers get a value only when progress
 * moves more than one point past the last reported value or reaches exactly 100, and at 100 the
 * subject completes.
 */
package com.main.apis

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okio.BufferedSink
import io.reactivex.rxjava3.subjects.PublishSubject

class ProgressRequestBody(
    private val mFile: File
) : RequestBody() {
    val progressSubject = PublishSubject.create<Float>()
    private var numWriteToCalls = 0

    override fun contentLength(): Long {
        return mFile.length()
    }

    override fun contentType(): MediaType? {
        return "image/jpeg".toMediaType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        numWriteToCalls++
        val fileLength = mFile.length()
        val buffer = ByteArray(FILE_WRITE_BUFFER_SIZE)
        FileInputStream(mFile).use { inputStream ->
            var lastProgress = 0.0f
            var uploaded: Long = 0
            // An empty file reads -1 at once, so nothing is emitted and the subject never
            // completes.
            var read = inputStream.read(buffer)
            while (read != -1) {
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
                read = inputStream.read(buffer)
                // Example: for a 10,000-byte file, the first chunk gives 2048 / 10000 * 100 =
                // 20.48, and the last chunk gives exactly 100 because uploaded then equals
                // fileLength.
                val currentProgress = uploaded.toFloat() / fileLength.toFloat() * 100f
                // Report only steps above one percent, and always the final one
                if (currentProgress - lastProgress > 1 || currentProgress == 100f) {
                    lastProgress = currentProgress
                    progressSubject.onNext(currentProgress)
                    if (currentProgress >= 100f) progressSubject.onComplete()
                }
            }
        }
    }

    companion object {
        private const val FILE_WRITE_BUFFER_SIZE = 2048
    }

}

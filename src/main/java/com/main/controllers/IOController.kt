/*
 * Text helpers for the app's private internal storage, with files addressed by name. Each helper
 * takes a nullable context and does nothing or returns null when it is null. save writes a whole
 * string and load reads it back, and I/O failures are swallowed, so callers see only a missing or
 * null result.
 */
package com.main.controllers

import android.content.Context
import com.main.devutilities.extensions.nonBlank
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object IOController {

    fun delete(context: Context?, fileName: String) {
        context?.deleteFile(fileName)
    }

    /**
     * A file that does not exist gives 0 rather than null, because File.lastModified returns 0.
     */
    fun lastModified(context: Context?, fileName: String) : Long? {
        return context?.getFileStreamPath(fileName)?.lastModified()
    }

    /**
     * A missing file throws FileNotFoundException, which is an IOException, so it produces null,
     * and any text read still passes through nonBlank before it is returned.
     */
    fun load(context: Context?, fileName: String) : String? {
        if (context == null) {
            return null
        }

        var result: String?              = null
        var inputStreamReader: InputStreamReader? = null

        try {
            inputStreamReader         = InputStreamReader(context.openFileInput(fileName))
            val bufferedInputStreamReader   = BufferedReader(inputStreamReader)
            val stringBuilder         = StringBuilder()

            // readText keeps line endings, so "a\nb" is loaded back as "a\nb".
            stringBuilder.append(bufferedInputStreamReader.readText())

            result = stringBuilder.toString()
        } catch(e: IOException) { } finally {
            inputStreamReader?.close()
        }

        return result?.nonBlank()
    }

    fun save(context: Context?, content: String, fileName: String) {
        if (context == null) {
            return
        }

        var outputStreamWriter: OutputStreamWriter? = null

        try {
            // MODE_PRIVATE replaces the file's previous contents rather than appending to them.
            outputStreamWriter                = OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE))

            outputStreamWriter.write(content)
        } catch(e: IOException) { } finally {
            // The nested finally closes the writer even if flush throws.
            try {
                outputStreamWriter?.flush()
            } finally {
                outputStreamWriter?.close()
            }
        }
    }
}

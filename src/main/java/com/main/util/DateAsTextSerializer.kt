/*
 * Converts nullable Dates to and from UTC text for kotlinx.serialization. Decoding tries three
 * patterns: with milliseconds, without milliseconds, and date only. It takes the first pattern
 * that parses. Encoding always writes the millisecond pattern, or a null for a null Date.
 */
package com.main.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import android.util.Log
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateAsTextSerializer : kotlinx.serialization.KSerializer<Date?> {
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    /**
     * Fresh instances per call mean concurrent calls never share a SimpleDateFormat, which is not
     * thread-safe. UTC is set on each, so the literal 'Z' text is read as UTC.
     */
    private fun supportedFormats(): List<SimpleDateFormat> {
        return listOf(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"), SimpleDateFormat("yyyy-MM-dd")).also {
            it.forEach { dateFormat ->
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            }
        }
    }

    override fun deserialize(decoder: Decoder): Date? {
        if (!decoder.decodeNotNullMark()) {
            return null
        }
        val next = decoder.decodeString()
        // map parses with every format before firstOrNull picks one. A string that none of them
        // parses logs a warning and yields null instead of throwing.
        return supportedFormats().map { dateFormat ->
            try {
                dateFormat.parse(next)
            } catch (parseException: ParseException) {
                null
            }
        }.firstOrNull {
            it != null
        } ?: run {
            Log.w("DateAsTextSerializer", "Unparseable date: \"${next}\"")
            return null
        }
    }

    override fun serialize(encoder: Encoder, value: Date?) {
        value?.let {
            encoder.encodeString(supportedFormats().first().format(it))
        } ?: run {
            encoder.encodeNull()
        }
    }
}

/*
 * Formats Joda date-times for display. The dynamic methods pick a pattern by the day distance from
 * a reference date, getRelativeDateTime picks a plural string resource by day, week, month or year
 * distance, and the absolute methods use fixed patterns. Every pattern-based method goes through
 * getDateFormatter, which keeps one SimpleDateFormat as shared state: its pattern is whatever the
 * latest call applied, and its locale is fixed by the first call.
 */
package com.main.devutilities

import android.content.Context

import com.main.R
import com.main.devutilities.extensions.daysBetween
import com.main.devutilities.extensions.monthsBetween
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.weeksBetween
import com.main.devutilities.extensions.yearsBetween

import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

object DateHelper {

    const val RFC3339 = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    const val DYNAMIC_LONG_TIME = "HH:mm"
    const val DYNAMIC_LONG_WEEKDAY_TIME = "EEE HH:mm"
    const val DYNAMIC_LONG_DATE_TIME = "d MMM HH:mm"
    const val DYNAMIC_LONG_DATE_YEAR_TIME = "d MMM yyyy HH:mm"
    const val DYNAMIC_SHORT_WEEKDAY = "EEE"
    const val DYNAMIC_SHORT_DATE = "d MMM"
    const val DYNAMIC_SHORT_DATE_YEAR = "d MMM yyyy"
    const val DYNAMIC_SHORT_TIME = "HH:mm"
    const val ABSOLUTE_DATE = "d MMM yyyy"
    const val ABSOLUTE_TIME = "HH:mm"
    const val ABSOLUTE_TIME_MIN_SEC = "mm:ss"
    const val ABSOLUTE_DATE_TIME = "d MMM yyyy HH:mm"

    private var dateFormatter: SimpleDateFormat? = null

    /**
     * A distance of 0 shows only the time, and 1 to 6 shows weekday and time. Any other distance,
     * negative included, shows date and time, adding the year only when the years differ; a
     * distance of 3 gives the pattern EEE HH:mm.
     */
    fun getDynamicDateTimeLong(dateTime: DateTime, context: Context, currentDate: LocalDate = LocalDate()): String =
            formatDate(context, currentDate.daysBetween(dateTime).let {
                when {
                    it == 0        -> DYNAMIC_LONG_TIME
                    it in 1..6     -> DYNAMIC_LONG_WEEKDAY_TIME
                    dateTime.year == currentDate.year -> DYNAMIC_LONG_DATE_TIME
                    else           -> DYNAMIC_LONG_DATE_YEAR_TIME
                }
            }, dateTime)

    /**
     * Uses the same distance rules as getDynamicDateTimeLong, but the weekday and older cases drop
     * the time.
     */
    fun getDynamicDateTimeShort(dateTime: DateTime, context: Context, currentDate: LocalDate = LocalDate()): String =
            formatDate(context, currentDate.daysBetween(dateTime).let {
                when {
                    it == 0 -> DYNAMIC_SHORT_TIME
                    it in 1..6  -> DYNAMIC_SHORT_WEEKDAY
                    dateTime.year == currentDate.year -> DYNAMIC_SHORT_DATE
                    else -> DYNAMIC_SHORT_DATE_YEAR
                }
            }, dateTime)

    /**
     * Checks distances from finest to coarsest and returns at the first unit in range. 0 days
     * gives the fixed day string, while 1 to 6 days, 1 to 4 weeks and 1 to 11 months give the
     * matching plural with that count. Everything else falls to years, whatever that value is.
     */
    fun getRelativeDateTime(dateTime: DateTime, context: Context, currentDate: LocalDate = LocalDate()): String {
        val daysBetween: Int = currentDate.daysBetween(dateTime)
        if (daysBetween == 0) return R.string.library___datetime___day__relative_pz_.resToStringNN(context)
        if (daysBetween in 1..6) return R.plurals.library___datetime___day__relative.resToStringNN(context, daysBetween)
        currentDate.weeksBetween(dateTime).let {
            if (it in 1..4) return R.plurals.library___datetime___week__relative.resToStringNN(context, it)
        }
        currentDate.monthsBetween(dateTime).let {
            if (it in 1..11) return R.plurals.library___datetime___month__relative.resToStringNN(context, it)
        }
        return R.plurals.library___datetime___year__relative.resToStringNN(context, currentDate.yearsBetween(dateTime))
    }

    internal fun formatDate(context: Context, pattern: String, dateTime: DateTime): String =
        getDateFormatter(context, pattern).format(dateTime.toDate())

    fun getAbsoluteDate(context: Context, dateTime: LocalDateTime?): String =
        getDateFormatter(context, ABSOLUTE_DATE).let { format ->
            dateTime?.let { format.format(it.toLocalDate().toDate()) } ?: ""
        }

    fun getAbsoluteDateTime(context: Context, dateTime: LocalDateTime?): String =
        getDateFormatter(context, ABSOLUTE_DATE_TIME).let { format ->
            dateTime?.let { format.format(it.toDate()) } ?: ""
        }

    /**
     * toLocalDateTime keeps the DateTime's own wall-clock fields and toDate reads them in the
     * default zone, so this shows the time in the DateTime's zone, whereas formatDate formats the
     * instant.
     */
    fun getAbsoluteTime(context: Context, dateTime: DateTime): String =
        getDateFormatter(context, ABSOLUTE_TIME).format(dateTime.toLocalDateTime().toDate())

    fun getAbsoluteTimeMinSec(context: Context, dateTime: DateTime): String =
        getDateFormatter(context, ABSOLUTE_TIME_MIN_SEC).format(dateTime.toLocalDateTime().toDate())

    /**
     * The literal 'Z' in RFC3339 is correct only because the clock is read in UTC.
     */
    fun getBackendTimeStamp(): String =
            DateTime.now(DateTimeZone.UTC).toString(DateTimeFormat.forPattern(RFC3339))

    // A single shared formatter is reused; only its pattern is changed per call.
    internal fun getDateFormatter(context: Context, pattern: String): SimpleDateFormat {
        // applyPattern returns Unit, so the elvis branch runs only when no formatter exists yet; a
        // later context with another language does not change the locale.
        dateFormatter?.let { it.applyPattern(pattern) }
                ?: let {
                    dateFormatter = SimpleDateFormat(pattern, Locale(R.string.language.resToStringNN(context)))
                }
        return dateFormatter!!
    }
}

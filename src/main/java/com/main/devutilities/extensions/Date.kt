/*
 * Counts whole days, weeks, months or years between a DateTime and this LocalDate, comparing
 * calendar dates only, so the time of day is ignored.
 */
package com.main.devutilities.extensions

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months
import org.joda.time.Weeks
import org.joda.time.Years
import org.joda.time.LocalDate

// Whole units from [dateTime] up to this date: positive for a past dateTime.

fun LocalDate.daysBetween(dateTime: DateTime): Int = Days.daysBetween(dateTime.toLocalDate(), this).days

/**
 * Partial units are dropped, so 13 days gives 1 week.
 */
fun LocalDate.weeksBetween(dateTime: DateTime): Int = Weeks.weeksBetween(dateTime.toLocalDate(), this).weeks

fun LocalDate.monthsBetween(dateTime: DateTime): Int = Months.monthsBetween(dateTime.toLocalDate(), this).months

fun LocalDate.yearsBetween(dateTime: DateTime): Int = Years.yearsBetween(dateTime.toLocalDate(), this).years

package com.syvalio.assist.time;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.ReadableInterval;

/**
 * A collection of factory methods that will produce various temporal intervals.
 *
 */
public final class Intervals {

   private Intervals() {
      // not instantiable;
   }

   /**
    * Builds intervals of the requested size.
    *
    * @param start
    *           The point of time when the interval should start (inclusive).
    * @param end
    *           The point of time when the interval should end (exclusive).
    *
    * @return An interval starting at (and including) the requested start time
    *         and ending one millisecond before the requested end time.
    */
   private static ReadableInterval create(final DateTime start, final DateTime end) {
      // Joda intervals have an exclusive end. One millisecond is taken off so that getEndMillis
      // returns the last millisecond inside the period, which Extent treats as inclusive. A second
      // starting at 12:00:00.000 ends at 12:00:00.999.
      return new Interval(start, end.minusMillis(1));
   }

   /**
    * Create a year-length interval that starts and stops the supplied year. For
    * instance create(1990) would produce a one-year interval starting at the
    * start of January 1, 1990 and ending midnight, December 31, 1990.
    *
    * @param year
    *           The year.
    * @return The associated interval.
    */
   public static ReadableInterval create(final int year) {
      // The fields are read in the JVM default time zone, so the same year yields different
      // millisecond bounds under different zones. Out-of-range fields make Joda throw an
      // IllegalArgumentException subtype, not a TimeException.
      final DateTime start = new DateTime(year, 1, 1, 0, 0, 0);
      return create(start, start.plusYears(1));
   }

   /**
    * Create a month-length interval that starts and stops the supplied month.
    * For instance create(1990, 2) would produce a 28 day interval
    * starting at the start of February 1, 1990 and ending midnight, February
    * 28, 1990.
    *
    * @param year
    *           The year.
    * @param month
    *           The month.
    * @return The associated interval.
    */
   public static ReadableInterval create(final int year, final int month) {
      final DateTime start = new DateTime(year, month, 1, 0, 0, 0);
      // plusMonths follows the calendar, so the length varies. February 1990 spans 28 days and
      // ends at 1990-02-28 23:59:59.999.
      return create(start, start.plusMonths(1));
   }

   /**
    * Create a day-length interval that starts and stops the supplied day.
    *
    * @param year
    *           The year.
    * @param month
    *           The month.
    * @param day
    *           The day.
    * @return The associated interval.
    */
   public static ReadableInterval create(final int year, final int month, final int day) {
      final DateTime start = new DateTime(year, month, day, 0, 0, 0);
      // plusDays moves in local time, so across a daylight-saving change the day is 23 or 25 hours
      // long.
      return create(start, start.plusDays(1));
   }

   /**
    * Create a hour-length interval that starts and stops the supplied hour.
    *
    * @param year
    *           The year.
    * @param month
    *           The month.
    * @param day
    *           The day.
    * @param hour
    *           The hour (specified on a 24 hour clock).
    * @return The associated interval.
    */
   public static ReadableInterval create(final int year, final int month, final int day, final int hour) {
      final DateTime start = new DateTime(year, month, day, hour, 0, 0);
      return create(start, start.plusHours(1));
   }

   /**
    * Create a minute-length interval that starts and stops the supplied minute.
    *
    * @param year
    *           The year.
    * @param month
    *           The month.
    * @param day
    *           The day.
    * @param hour
    *           The hour (specified on a 24 hour clock).
    * @param minute
    *           The minute.
    * @return The associated interval.
    */
   public static ReadableInterval create(final int year, final int month, final int day, final int hour, final int minute) {
      final DateTime start = new DateTime(year, month, day, hour, minute, 0);
      return create(start, start.plusMinutes(1));
   }


   /**
    * Create a second-length interval.
    *
    * @param year
    *           The year.
    * @param month
    *           The month.
    * @param day
    *           The day.
    * @param hour
    *           The hour (specified on a 24 hour clock).
    * @param minute
    *           The minute.
    * @param second
    *           The second.
    * @return The associated interval.
    */
   public static ReadableInterval create(final int year, final int month, final int day,
         final int hour, final int minute, final int second) {
      final DateTime start = new DateTime(year, month, day, hour, minute, second);
      return create(start, start.plusSeconds(1));
   }
}

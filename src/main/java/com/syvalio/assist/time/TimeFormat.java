package com.syvalio.assist.time;

import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;
import org.joda.time.ReadableInterval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * An enumerator used to simplify parsing of the time formats
 * supported by this package.
 *
 *
 */
public enum TimeFormat {

   /** A recognizer for times with years, months, days, hours, minutes, seconds, and offsets. */
   YYYYMMDDHHMMSSZ(6, "yyyyMMddHHmmssZ", 15, Integer.MAX_VALUE),
   /** A recognizer for times with years, months, days, hours, minutes and seconds. */
   YYYYMMDDHHMMSS( 6, "yyyyMMddHHmmss", 14),
   /** A recognizer for times with years, months, days, hours and minutes. */
   YYYYMMDDHHMM(   5, "yyyyMMddHHmm",   12),
   /** A recognizer for times with years, months, days and hours. */
   YYYYMMDDHH(     4, "yyyyMMddHH",     10),
   /** A recognizer for times with years, months and days. */
   YYYYMMDD(       3, "yyyyMMdd",       8),
   /** A recognizer for times with years and months. */
   YYYYMM(         2, "yyyyMM",         6),
   /** A recognizer for times with years. */
   YYYY(           1, "yyyy",           4);

   /**
    * A simple holder for the results of a truncate to ensure that both the
    * original String and the parsed result are returned by a single method.
    */
   protected static final class TruncateResult {

      /** The String that formed the basis for truncation. */
      final String basis;

      /** The interval produced by truncation. */
      final ReadableInterval parsed;

      /**
       * Builds a new instance.
       *
       * @param basis
       *           The String that formed the basis for truncation.
       * @param parsed
       *           The interval produced by truncation.
       */
      protected TruncateResult(final String basis, final ReadableInterval parsed) {
         this.basis = basis;
         this.parsed = parsed;
      }

      /**
       * @return the String that formed the basis for truncation.
       */
      protected String getBasis() {
         return basis;
      }

      /**
       * @return the interval produced by truncation.
       */
      public ReadableInterval getParsed() {
         return parsed;
      }
   }

   /**
    * The resolution of the time, as measured in the most precise digit of that
    * would be provided by the format. In other words, a format with precision
    * through years would have a resolution of 1, while a format with precision
    * through months would have a resolution of 2, and so on.
    */
   private final int resolution;

   /**
    * The pattern that will be used to recognize or build strings that adhere to one of the
    * supported formats.
    */
   private final String pattern;

   /**
    * The minimum length allowed for strings that will be parsed, or null if
    * there is no minimum.
    */
   private final Integer minLength;

   /**
    * The maximum length allowed for strings that will be parsed, or null if
    * there is no maximum.
    */
   private final Integer maxLength;

   /**
    * Builds the enumerator to represent a Time format that either allows a range of valid lengths or
    * a single, fixed string length.
    *
    * @param resolution
    *           The resolution of the time.
    * @param pattern
    *           The pattern of the time held by the format.
    * @param minLength
    *           The minimum length allowed for strings that will be parsed.
    * @param maxLength
    *           The maximum length allowed for strings that will be parsed.
    */
   private TimeFormat(final int resolution, final String pattern, final Integer minLength,
         final Integer maxLength) {

      // Accepted lengths are 4, 6, 8, 10, 12, 14, and 15 or more. At most one constant's length
      // check passes for a given string, so the order of values() does not change which format
      // parses it. Both second-level formats share resolution 6, so the resolution comparisons
      // treat them as equal.
      this.resolution = resolution;
      this.pattern = pattern;
      this.minLength = minLength;
      this.maxLength = maxLength;
   }

   /**
    * Builds the enumerator to represent a Time format that has a fixed string length.
    *
    * @param resolution
    *           The resolution of the time.
    * @param pattern
    *           The pattern of the time held by the format.
    * @param fixedLength
    *           The single accepted length for times parseable by the string.
    */
   private TimeFormat(final int resolution, final String pattern,
         final Integer fixedLength) {
      // A fixed length sets both bounds, so any other length is rejected before the formatter
      // runs.
      this(resolution, pattern, fixedLength, fixedLength);
   }

   /**
    * @return the formatted string used by the TimeFormat.
    */
   public String formatString() {
      return this.pattern;
   }

   /**
    * Determines whether the resolution of this format is strictly higher than that of
    * another.
    *
    * @param that
    *           The condition to which this format should be compared.
    * @return True if this format is of higher resolution than the supplied format and false otherwise.
    */
   public boolean isHigherResolutionThan(final TimeFormat that) {
      return (this.resolution > that.resolution);
   }

   /**
    * Determines whether the resolution of this format is strictly lower than that of
    * another.
    *
    * @param that
    *          The condition to which this format should be compared.
    * @return True if this format is of lower resolution than the supplied format and false otherwise.
    */
   public boolean isLowerResolutionThan(final TimeFormat that) {
      return (this.resolution < that.resolution);
   }

   /**
    * Determines whether this and the supplied format are of the same resolution.
    *
    * @param that
    *          The condition to which this format should be compared.
    * @return True if the two formats are of the same resolution.
    */
   public boolean isSameResolutionAs(final TimeFormat that) {
      return (this.resolution == that.resolution);
   }

   /**
    * Parses times into intervals.
    *
    * @param toParse
    *           The string to be parsed.
    * @return The interval represented by the supplied string.
    * @throws TimeException if the string cannot be parsed by the format.
    */
   public ReadableInterval parse(final String toParse) throws TimeException {
      return makeInterval(parseDate(toParse));
   }

   /**
    * Prints the provided time to a String using the pattern of this format.
    *
    * @param toWrite
    *          The instant to be translated to a String.
    * @return The translated time string.
    */
   protected String print(final ReadableInstant toWrite) {
      // The formatter has no zone of its own, so it prints in the instant's zone.
      return getFormatter().print(toWrite);
   }

   /**
    * Truncates a string to the pattern of this format.
    *
    * @param toTruncate
    *           The string to be truncated.
    * @return The result of truncation (original truncation basis String and
    *         parsed interval) as a TruncateResult instance.
    * @throws TimeException
    *            if the string to be truncated is imprecise to the specified
    *            format or cannot be parsed using the format pattern, if any
    *            step of the truncation process cannot be meaningfully
    *            implemented, or if the string is null.
    */
   protected TruncateResult truncate(final String toTruncate) throws TimeException {

      if (toTruncate == null) {
         throw new TimeException("null string passed to truncate");
      }

      // Strings less precise than this format cannot be truncated to it.
      final int patternLength = this.pattern.length();

      // This compares with the pattern length, not minLength. For example, truncating "1990" to
      // YYYYMM fails because 4 < 6.
      if (toTruncate.length() < patternLength) {
         throw new TimeException("time passed to truncate is too imprecise");
      }

      // Really not a problem if the string extends beyond the length of the
      // target format, since that's when truncation really happens!
      final String truncationBasis = toTruncate.substring(0, patternLength);

      // Try to parse the truncated string.  If it doesn't parse, this
      // ultimately throws an exception.
      return new TruncateResult(truncationBasis, parse(truncationBasis));
   }

   /**
    * Examines whether it is possible to truncate to this format.
    *
    * @param toTruncate
    *           The String to be tested for truncation.
    * @return True if the string can be further truncated.
    */
   protected boolean canTruncate(final String toTruncate) {

      // Cannot truncate a time that's less precise than this format, this is one-way truncation.
      return (toTruncate != null) && (toTruncate.length() >= this.pattern.length());
   }

   /**
    * Parses a supplied String into a DateTime, which is a little richer in terms of
    * expected parses than a java.util.Date.
    *
    * @param toParse
    *           The String expected to represent a Time.
    * @return The DateTime held by the string.
    * @throws TimeException
    *            When the String cannot be parsed.
    */
   private DateTime parseDate(final String toParse) throws TimeException {

      if (toParse == null) {
         throw new TimeException("null string passed to parse");
      }

      // Length is checked before the formatter because a lone yyyy pattern accepts more than four
      // digits; without the check, YYYY would read "199002" as the year 199002. A null minLength
      // or maxLength disables that side of the check.
      final int toParseLength = toParse.length();

      // If the string can not be parsed because of length, then it's not parseable.
      if (((this.minLength != null) && (this.minLength > toParseLength))
            || ((this.maxLength != null) && (this.maxLength < toParseLength))) {

         throw new TimeException("illegal string passed to parse: " + toParse);
      }

      try {
         // The result is in the default zone. For the offset format the parsed offset fixes the
         // instant, and makeInterval then reads the local fields.
         return getFormatter().parseDateTime(toParse);
      } catch (final IllegalArgumentException iae) {
         // The exception is wrapped so the format loop in Time.parseOnly catches it and moves on
         // to the next format.
         throw new TimeException(iae);
      }
   }

   /**
    * Finds or creates the fixed-pattern DateTimeFormatter used by the time format.
    *
    * @return The DateTime format corresponding to the fixed format.
    */
   private DateTimeFormatter getFormatter() {
      // A new formatter is built on every call.
      return DateTimeFormat.forPattern(this.pattern);
   }

   /**
    * Builds the interval covering the parsed time at the resolution of this format.
    */
   private ReadableInterval makeInterval(final DateTime parsed) {

      // Every constant needs a case here. A constant added without one reaches the default branch,
      // and every parse with it throws.
      switch (this) {

      case YYYY:
         return Intervals.create(parsed.getYear());
      case YYYYMM:
         return Intervals.create(parsed.getYear(), parsed.getMonthOfYear());
      case YYYYMMDD:
         return Intervals.create(parsed.getYear(), parsed.getMonthOfYear(), parsed.getDayOfMonth());
      case YYYYMMDDHH:
         return Intervals.create(parsed.getYear(), parsed.getMonthOfYear(), parsed.getDayOfMonth(), parsed.getHourOfDay());
      case YYYYMMDDHHMM:
         return Intervals.create(parsed.getYear(), parsed.getMonthOfYear(), parsed.getDayOfMonth(),
               parsed.getHourOfDay(), parsed.getMinuteOfHour());
      case YYYYMMDDHHMMSS:
      // The offset format yields the same one-second interval, built from the default-zone fields
      // of the parsed instant.
      case YYYYMMDDHHMMSSZ:
         return Intervals.create(parsed.getYear(), parsed.getMonthOfYear(), parsed.getDayOfMonth(),
               parsed.getHourOfDay(), parsed.getMinuteOfHour(), parsed.getSecondOfMinute());
      default:
         throw new TimeException("unknown time format: " + this);
      }
   }
}

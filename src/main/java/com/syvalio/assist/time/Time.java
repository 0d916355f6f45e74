package com.syvalio.assist.time;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.ReadableInterval;

/**
 * Represents a span of time greater than or equal to one millisecond.
 *
 */
public final class Time extends Extent implements Serializable {

  /** serialVersionUID. */
  private static final long serialVersionUID = -2899540331303074238L;

  /**
   * Provides a check for strings that could be parsed with any pattern.
   *
   * @param toParse
   *          The string to be tested.
   * @return True if the string can be parsed, false otherwise.
   */
  public static boolean canParse(final String toParse) {
    // Formats are tried in enum declaration order.
    return canParseOnly(toParse, TimeFormat.values());
  }

  /**
   * Determines if a String can be parsed by one of the supplied formats.
   *
   * @param toParse
   *          The String that is a candidate for parsing.
   * @param formats
   *          The TimeFormats to use in an attempted parse.
   * @return True if the String can be parsed by one of the formats.
   */
  public static boolean canParseOnly(final String toParse, final TimeFormat... formats) {

    // Null answers false here instead of reaching the parse loop.
    if (toParse == null) {
      return false;
    }

    try {
      // The check does a full parse and discards the result.
      parseOnly(toParse, formats);
      return true;
    } catch (final TimeException te) {
      return false;
    }
  }

  /**
   * Parses with any time format.
   *
   * @param toParse
   *          The string to be parsed.
   * @return The parsed string.
   * @throws TimeException
   *           If the string cannot be parsed.
   */
  public static Time parse(final String toParse) throws TimeException {
    return parseOnly(toParse, TimeFormat.values());
  }

  /**
   * Parses a supplied String into a Time using one of the provided
   * formats. The formats are tried in the order that they are provided.
   *
   * @param toParse
   *          The String expected to represent a Time.
   * @param formats
   *          The possible TimeFormats that might be used to parse the
   *          string.
   * @return The Time held by the string.
   * @throws TimeException
   *           If the string cannot be parsed.
   */
  public static Time parseOnly(final String toParse, final TimeFormat... formats) throws TimeException {

    // The first format that parses wins. Only TimeException is caught, so any other runtime
    // exception ends the loop. With no formats the loop is skipped and the exception below is
    // thrown.
    for (final TimeFormat format : formats) {
      try {
        final ReadableInterval parsed = format.parse(toParse);
        return new Time(parsed, format, toParse);
      } catch (final TimeException te) {
        // noop - carry on.
      }
    }

    throw new TimeException("unparseable String supplied to parse: " + toParse);
  }

  /**
   * Tries to parse a string, but does not throw an exception if it cannot
   * be parsed.
   *
   * @param toParse
   *          The time to be parsed.
   * @return The parsed time, or null if the time could not be parsed.
   */
  public static Time tryParse(final String toParse) {

    try {
      return parse(toParse);
    } catch (final TimeException te) {
      return null;
    }
  }

  /**
   * Tries to parse a string using one of the supplied formats, but does not
   * throw an exception if the string cannot be parsed.
   *
   * @param toParse
   *          The string to parse.
   * @param formats
   *          The TimeFormats to try.
   * @return The parsed time, or null, if the time cannot be parsed.
   */
  public static Time tryParseOnly(final String toParse, final TimeFormat... formats) {

    try {
      return parseOnly(toParse, formats);
    } catch (final TimeException te) {
      return null;
    }
  }

  /**
   * Translates a date into a time.
   *
   * @param now
   *          The date to be translated.
   * @param format
   *          The TimeFormat that should be used in the translation.
   * @return The provided date translated into a Time.
   */
  public static Time create(final Date now, final TimeFormat format) {
    // Only the millisecond value is kept; the DateTime takes the default zone.
    return create(new DateTime(now.getTime()), format);
  }

  /**
   * Translates a datetime into a time.
   *
   * @param now
   *          The datetime.
   * @param format
   *          The TimeFormat that should be used in the translation.
   * @return The provided date translated into a Time.
   */
  public static Time create(final DateTime now, final TimeFormat format) {
    // Printing and reparsing with the same format truncates the instant to that format's
    // resolution and makes the printed text the original string. For example, mid-February 1990
    // with YYYYMM becomes "199002" and covers all of February. Text without an offset is reread in
    // the default zone, so the instant is printed there; the offset format keeps its own offset.
    final String formatted = format.print(
        (format == TimeFormat.YYYYMMDDHHMMSSZ) ? now : now.withZone(DateTimeZone.getDefault()));
    return parseOnly(formatted, format);
  }

  /** Internal structured representation of the parsed date. */
  private final ReadableInterval time;

  /** Format used to parse the original. */
  private final TimeFormat format;

  /** The original string. */
  private final String original;

  /**
   * Convenience constructor.
   *
   * @param time
   *          The interval that is represented by this time.
   * @param format
   *          The TimeFormat used by the supplied string.
   * @param original
   *          The string from which the time was parsed.
   */
  protected Time(final ReadableInterval time, final TimeFormat format,
      final String original) {

    // Bounds come from the interval, whose end Intervals has already moved to the last included
    // millisecond.
    super(time.getStartMillis(), time.getEndMillis());

    this.time = time;
    this.format = format;
    this.original = original;
  }

  /**
   * Get the format used by an instance to parse strings.
   *
   * @return Format.
   */
  public TimeFormat getFormat() {
    return this.format;
  }

  /**
   * Get the value from which an instance was parsed.
   *
   * @return The supplied string.
   */
  public String getValue() {
    return this.original;
  }

  /**
   * Creates a new time truncated to the provided format.
   *
   * @param newFormat
   *          The format to truncate the time.
   * @return The truncated instant.
   */
  public Time truncateTo(final TimeFormat newFormat) {

    // No change to make.
    if (this.format.equals(newFormat)) {
      // The same format returns this instance; no new Time is built.
      return this;
    }

    // Truncation works on the text, not the interval: the prefix of the target pattern's length is
    // reparsed in the default zone. An offset time's digits are local to its offset, so its start
    // is first printed in the default zone and the offset suffix is dropped.
    final TimeFormat.TruncateResult truncation = newFormat.truncate((this.format == TimeFormat.YYYYMMDDHHMMSSZ)
        ? TimeFormat.YYYYMMDDHHMMSS.print(this.time.getStart()) : original);
    return new Time(truncation.getParsed(), newFormat, truncation.getBasis());
  }

  /**
   * Tries to return the truncated time, but does not throw an exception if the
   * time cannot be truncated to the provided format.
   *
   * @param newFormat
   *          The TimeFormat to use for truncation.
   * @return The truncated time, or null if the time cannot be truncated.
   */
  public Time tryTruncateTo(final TimeFormat newFormat) {

    try {
      return truncateTo(newFormat);
    } catch (final TimeException te) {
      return null;
    }
  }

  /**
   * Indicates whether an instance can be truncated to the supplied format.
   *
   * @param newFormat
   *          The format to test for an instance.
   * @return True if the instance can be truncated to the supplied format.
   */
  public boolean canTruncateTo(final TimeFormat newFormat) {
    // This checks length only and runs no parse, so truncateTo can still throw after a true
    // answer.
    return newFormat.canTruncate(original);
  }

  /**
   * Creates a new time truncated either to the provided format, or to its
   * maximum resolution if its resolution is lower than the provided format.
   *
   * @param newFormat
   *          The format to truncate the time.
   * @return A new Time at either the provided resolution or the highest
   *     possible resolution.
   */
  public Time restrictTo(final TimeFormat newFormat) {

    // No change to make.
    if (this.format.equals(newFormat)) {
      return this;
    }

    // A time whose text is shorter than the target pattern is already coarser and is returned
    // unchanged.
    if (this.canTruncateTo(newFormat)) {
      return truncateTo(newFormat);
    } else {
      return this;
    }
  }

  /**
   * Converts a time to an equivalent Interval.
   *
   * @return The internal structured representation of the time as a Interval.
   */
  public ReadableInterval toInterval() {
    return this.time;
  }

  @Override
  public String toString() {
    // For times built by create this is the printed text, not the caller's input.
    return original;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + ((format == null) ? 0 : format.hashCode());
    result = prime * result
        + ((original == null) ? 0 : original.hashCode());
    result = prime * result + ((time == null) ? 0 : time.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj)
      return true;
    if (!super.equals(obj))
      return false;
    if (getClass() != obj.getClass())
      return false;
    Time other = (Time) obj;
    // The fields are enum constants, so identity comparison is enough.
    if (format != other.format)
      return false;
    if (original == null) {
      if (other.original != null)
        return false;
    } else if (!original.equals(other.original))
      return false;
    // Joda interval equality also compares chronology, so equal bounds in different zones are
    // unequal.
    if (time == null) {
      if (other.time != null)
        return false;
    } else if (!time.equals(other.time))
      return false;
    return true;
  }

} // end class Time

/*
 * Tests Time, a parsed time string kept with its TimeFormat and covering the whole span of that
 * resolution. Parsing picks the format by the string's shape, and parseOnly limits the candidate
 * formats. The try and can variants answer with null or false where parse throws. Further tests
 * cover offset strings, creating from an instant, coarsening with truncateTo and restrictTo, value
 * equality, serialization and Times.toSqlDate.
 */
package com.syvalio.assist.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

public class TimeTest {

  private static long millis(final int year, final int month, final int day, final int hour,
      final int minute, final int second, final int milli) {
    return new DateTime(year, month, day, hour, minute, second, milli).getMillis();
  }

  /**
   * With no formats given, as in the last call of the length test, every string is refused.
   */
  private static void assertRefused(final String toParse, final TimeFormat... formats) {
    assertThrows(TimeException.class, () -> Time.parseOnly(toParse, formats));
  }

  @Test
  public void parseCoversTheWholeSpanOfItsResolution() {
    final Time february = Time.parse("199002");
    assertEquals(TimeFormat.YYYYMM, february.getFormat());
    assertEquals("199002", february.getValue());
    assertEquals(millis(1990, 2, 1, 0, 0, 0, 0), february.toInterval().getStartMillis());
    // 1990 is not a leap year, so February ends on the 28th at its last millisecond.
    assertEquals(millis(1990, 2, 28, 23, 59, 59, 999), february.toInterval().getEndMillis());
    assertTrue(february.contains(Time.parse("19900215")));
    // Offering YYYYMM first does not stop YYYY from matching a four-digit string.
    assertEquals(TimeFormat.YYYY, Time.parseOnly("1990", TimeFormat.YYYYMM, TimeFormat.YYYY).getFormat());
    assertRefused("1990", TimeFormat.YYYYMM);
    assertRefused("bogus", TimeFormat.values());
  }

  @Test
  public void tryAndCanParseAnswerWithoutException() {
    assertEquals(Time.parse("19900215"), Time.tryParse("19900215"));
    assertNull(Time.tryParse("bogus"));
    assertNull(Time.tryParseOnly("1990", TimeFormat.YYYYMM));
    assertTrue(Time.canParse("1990021513"));
    assertFalse(Time.canParse(null));
    assertFalse(Time.canParseOnly("1990", TimeFormat.YYYYMMDD));
  }

  @Test
  public void lengthPicksTheFormatAndBadFieldsAreRefused() {
    assertEquals(1990, new DateTime(Time.parse("199002").getStartMillis()).getYear());
    assertEquals(TimeFormat.YYYYMMDDHHMM, Time.parse("199002151230").getFormat());
    // Five and seven digits fit no format's length, and 19901340 has the length of YYYYMMDD but
    // month 13.
    assertRefused("12345", TimeFormat.values());
    assertRefused("1990021", TimeFormat.values());
    assertRefused("19901340", TimeFormat.values());
    assertRefused(null, TimeFormat.values());
    assertRefused("1990");
  }

  @Test
  public void offsetFormatParsesAndTruncates() {
    final Time offset = Time.parse("19900215123045+0100");
    assertEquals(TimeFormat.YYYYMMDDHHMMSSZ, offset.getFormat());
    assertEquals(new DateTime("1990-02-15T12:30:45.000+01:00").getMillis(), offset.getStartMillis().longValue());
    // A one-second span runs from millisecond 0 to 999, so end minus start is 999.
    assertEquals(999, offset.getEndMillis() - offset.getStartMillis());
    assertEquals(Time.parse("19900215"), offset.truncateTo(TimeFormat.YYYYMMDD));
    // Truncating to the plain seconds format drops the offset; the test expects 11:30:45, one hour
    // before the +0100 wall time.
    assertEquals(Time.parse("19900215113045"), offset.truncateTo(TimeFormat.YYYYMMDDHHMMSS));
    assertTrue(offset.truncateTo(TimeFormat.YYYYMMDDHH).contains(offset));
  }

  @Test
  public void createTakesTheSpanHoldingTheInstant() {
    final DateTime instant = new DateTime(1990, 2, 15, 12, 30, 45, 123);
    assertEquals(Time.parse("199002"), Time.create(instant.toDate(), TimeFormat.YYYYMM));
    final Time second = Time.create(instant, TimeFormat.YYYYMMDDHHMMSS);
    assertEquals("19900215123045", second.toString());
    assertTrue(second.contains(Time.create(instant, TimeFormat.YYYYMMDDHHMMSSZ)));
    // withZone keeps the instant, and the expected hour stays 12, so create takes the span from
    // the instant rather than from the DateTime's own zone.
    assertEquals(Time.parse("1990021512"),
        Time.create(instant.withZone(DateTimeZone.forOffsetHours(9)), TimeFormat.YYYYMMDDHH));
  }

  @Test
  public void truncationCoarsensButNeverRefines() {
    final Time day = Time.parse("19900215");
    assertEquals(Time.parse("199002"), day.truncateTo(TimeFormat.YYYYMM));
    // Truncating to the time's own format returns the same object, not a copy.
    assertSame(day, day.truncateTo(TimeFormat.YYYYMMDD));
    assertTrue(day.canTruncateTo(TimeFormat.YYYY));
    assertFalse(day.canTruncateTo(TimeFormat.YYYYMMDDHH));
    assertNull(day.tryTruncateTo(TimeFormat.YYYYMMDDHH));
    assertThrows(TimeException.class, () -> day.truncateTo(TimeFormat.YYYYMMDDHH));
    // restrictTo coarsens like truncateTo but, where the target is finer, returns the time
    // unchanged instead of throwing.
    assertEquals(Time.parse("1990"), day.restrictTo(TimeFormat.YYYY));
    assertSame(day, day.restrictTo(TimeFormat.YYYYMMDDHHMMSSZ));
  }

  @Test
  public void timeIsAValue() throws Exception {
    final Time day = Time.parse("19900215");
    assertEquals(day, Time.parse("19900215"));
    assertEquals(day.hashCode(), Time.parse("19900215").hashCode());
    assertEquals("19900215", day.toString());
    final Time plain = Time.parse("19900215123045");
    final Time offset = Time.parse("19900215123045+0000");
    assertTrue(plain.isSameExtent(offset));
    // The two cover the same millis yet differ in value and format, so equality goes beyond the
    // extent.
    assertNotEquals(plain, offset);

    // A round trip through Java serialization must give back an equal Time.
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(day);
    }
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      assertEquals(day, in.readObject());
    }
  }

  @Test
  public void toSqlDateIsTheFirstMillisecond() {
    // The SQL date takes the first millisecond of the span, and a null time gives null.
    assertEquals(millis(1990, 2, 1, 0, 0, 0, 0), Times.toSqlDate(Time.parse("199002")).getTime());
    assertNull(Times.toSqlDate(null));
  }
}

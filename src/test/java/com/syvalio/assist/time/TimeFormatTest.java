/*
 * Tests the interval each TimeFormat resolution covers, how formats rank by resolution, and that
 * TimeFormat.parse returns an interval only for strings of its exact shape. Intervals built by
 * Intervals.create are checked by their start and end millis. These run from the first to the last
 * millisecond of the named unit.
 */
package com.syvalio.assist.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.joda.time.DateTime;
import org.joda.time.ReadableInterval;
import org.junit.Test;

public class TimeFormatTest {

  /**
   * Expected bounds are DateTimes in the JVM's default zone, compared with the interval only by
   * millis.
   */
  private static void assertSpan(final DateTime first, final DateTime last, final ReadableInterval interval) {
    assertEquals(first.getMillis(), interval.getStartMillis());
    assertEquals(last.getMillis(), interval.getEndMillis());
  }

  @Test
  public void intervalsRunFromFirstToLastMillisecond() {
    assertSpan(new DateTime(1990, 1, 1, 0, 0, 0, 0), new DateTime(1990, 12, 31, 23, 59, 59, 999),
        Intervals.create(1990));
    // 1992 is a leap year, so February ends on the 29th.
    assertSpan(new DateTime(1992, 2, 1, 0, 0, 0, 0), new DateTime(1992, 2, 29, 23, 59, 59, 999),
        Intervals.create(1992, 2));
    assertSpan(new DateTime(1990, 2, 15, 0, 0, 0, 0), new DateTime(1990, 2, 15, 23, 59, 59, 999),
        Intervals.create(1990, 2, 15));
    assertSpan(new DateTime(1990, 2, 15, 12, 0, 0, 0), new DateTime(1990, 2, 15, 12, 59, 59, 999),
        Intervals.create(1990, 2, 15, 12));
    assertSpan(new DateTime(1990, 2, 15, 12, 30, 0, 0), new DateTime(1990, 2, 15, 12, 30, 59, 999),
        Intervals.create(1990, 2, 15, 12, 30));
    assertSpan(new DateTime(1990, 2, 15, 12, 30, 45, 0), new DateTime(1990, 2, 15, 12, 30, 45, 999),
        Intervals.create(1990, 2, 15, 12, 30, 45));
  }

  @Test
  public void formatsCompareByResolution() {
    assertTrue(TimeFormat.YYYYMMDD.isHigherResolutionThan(TimeFormat.YYYYMM));
    assertFalse(TimeFormat.YYYYMM.isHigherResolutionThan(TimeFormat.YYYYMM));
    assertTrue(TimeFormat.YYYY.isLowerResolutionThan(TimeFormat.YYYYMM));
    assertFalse(TimeFormat.YYYYMMDD.isLowerResolutionThan(TimeFormat.YYYYMM));
    // Resolution ignores the offset: the seconds formats with and without Z rank the same.
    assertTrue(TimeFormat.YYYYMMDDHHMMSS.isSameResolutionAs(TimeFormat.YYYYMMDDHHMMSSZ));
    assertFalse(TimeFormat.YYYYMMDDHHMM.isSameResolutionAs(TimeFormat.YYYYMMDDHHMMSS));
    assertEquals("yyyyMMddHHmmssZ", TimeFormat.YYYYMMDDHHMMSSZ.formatString());
  }

  @Test
  public void parseGivesTheIntervalOrRefuses() {
    assertEquals(Intervals.create(1990, 2), TimeFormat.YYYYMM.parse("199002"));
    // Too short, too long, month 13 and null must each throw rather than return a value.
    for (final String bad : new String[] {"1990", "19900215", "199013", null}) {
      assertThrows(TimeException.class, () -> TimeFormat.YYYYMM.parse(bad));
    }
  }
}

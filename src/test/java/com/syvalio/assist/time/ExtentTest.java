/*
 * Tests Extent's bound queries and relations through Span, a minimal subclass that passes nullable
 * start and end millis straight to Extent's constructor. Relations compare numeric bounds with
 * both ends inclusive. A null bound counts as unbounded and lies beyond every bounded value.
 * Building an extent whose start is after its end is refused, and every relation must refuse a
 * null argument with TimeException.
 */
package com.syvalio.assist.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;

public class ExtentTest {

  /** A caller's own extent, which may leave either side unbounded. */
  private static final class Span extends Extent {
    private static final long serialVersionUID = 1L;

    Span(final Long start, final Long end) {
      super(start, end);
    }
  }

  @Test
  public void relatesTwoExtentsWithInclusiveEnds() {
    final Span span = new Span(0L, 10L);
    // Both ends are inclusive, so 0..10 and 10..20 overlap at 10 in either order, while 11..20
    // misses by one.
    assertTrue(span.overlaps(new Span(10L, 20L)));
    assertTrue(new Span(10L, 20L).overlaps(span));
    assertTrue(new Span(0L, 5L).overlaps(span));
    assertFalse(span.overlaps(new Span(11L, 20L)));
    // Consecutive days do not overlap because a day ends at its last millisecond, one before the
    // next day starts.
    assertFalse(Time.parse("19900215").overlaps(Time.parse("19900216")));

    assertTrue(span.contains(new Span(0L, 10L)));
    assertTrue(span.contains(new Span(3L, 7L)));
    assertFalse(span.contains(new Span(3L, 11L)));
    assertTrue(new Span(3L, 7L).containedBy(span));
    assertTrue(span.isSameExtent(new Span(0L, 10L)));
    assertFalse(span.isSameExtent(new Span(0L, 9L)));

    final Span later = new Span(5L, 15L);
    assertTrue(span.startsBefore(later) && span.startsBeforeOrSame(later) && !span.startsAfter(later));
    assertTrue(later.startsAfter(span) && later.startsSameOrAfter(span) && !later.startsSame(span));
    assertTrue(span.endsBefore(later) && span.endsBeforeOrSame(later) && !span.endsAfter(later));
    assertTrue(later.endsAfter(span) && later.endsSameOrAfter(span) && !later.endsSame(span));
    // Equal starts or ends make the same-relations true and the strict before and after relations
    // false.
    assertTrue(span.startsSame(new Span(0L, 3L)) && span.endsSame(new Span(7L, 10L)));
    assertFalse(span.startsBefore(new Span(0L, 3L)) || span.endsAfter(new Span(7L, 10L)));

    assertTrue(new Span(5L, 5L).isInstant());
    assertFalse(span.isInstant());
  }

  @Test
  public void unboundedSidesLieBeyondEveryBound() {
    final Span bounded = new Span(0L, 10L);
    final Span fromNowhere = new Span(null, 10L);
    final Span forever = new Span(null, null);
    assertNull(fromNowhere.getStartMillis());
    assertFalse(fromNowhere.isStartBounded());
    assertTrue(fromNowhere.isEndBounded());
    assertFalse(fromNowhere.isBounded());
    assertTrue(bounded.isBounded());
    // A null start lies before any bounded start, so null..10 starts before 0..10 and contains it.
    assertTrue(fromNowhere.startsBefore(bounded));
    assertTrue(fromNowhere.contains(bounded));
    assertTrue(forever.contains(Time.parse("1990")));
    assertTrue(new Span(5L, null).endsAfter(bounded));
    // Two unbounded starts count as the same start.
    assertTrue(forever.startsSame(fromNowhere));
  }

  @Test
  public void malformedExtentIsRefused() {
    // A start of 10 after an end of 0 is refused when the extent is built.
    assertThrows(TimeException.class, () -> new Span(10L, 0L));
  }

  @Test
  public void nullArgumentRaisesTimeException() {
    final Span span = new Span(0L, 10L);
    // The method references bind span as receiver, letting one loop check that each relation
    // throws TimeException, not NullPointerException, on a null argument.
    final List<Predicate<Extent>> comparisons = Arrays.asList(span::overlaps, span::contains,
        span::containedBy, span::isSameExtent, span::startsBefore, span::startsBeforeOrSame,
        span::startsSame, span::startsSameOrAfter, span::startsAfter, span::endsBefore,
        span::endsBeforeOrSame, span::endsSame, span::endsSameOrAfter, span::endsAfter);
    for (final Predicate<Extent> comparison : comparisons) {
      assertThrows(TimeException.class, () -> comparison.test(null));
    }
  }
}

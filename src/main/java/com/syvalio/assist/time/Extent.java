package com.syvalio.assist.time;

import java.io.Serializable;

/**
 * An abstract base class that provides utilities for inferring the time relationships
 * between related Extent objects.
 *
 */
abstract public class Extent implements Serializable {

  /** serialVersionUID. */
  private static final long serialVersionUID = -8726517213554473656L;

  /** Encodes the start of this time Extent in milliseconds. */
  private final long startMillis;

  /** Encodes the end of this time Extent in milliseconds. */
  private final long endMillis;

  /**
   * Creates a new instance.
   *
   * @param startMillis The start of the time extent, or null if the value is
   *     infinitely negative.
   * @param endMillis The end of the time extent, or null if the value is
   *     infinitely positive.
   */
  protected Extent(final Long startMillis, final Long endMillis) {

    // A null start is stored as Long.MIN_VALUE and a null end as Long.MAX_VALUE. Every comparison
    // below then works on plain longs, with a missing side treated as infinitely far away.
    this.startMillis = Util.notNull(startMillis, Long.MIN_VALUE);
    this.endMillis = Util.notNull(endMillis, Long.MAX_VALUE);

    // Equal bounds are allowed and form an instant. Both bounds are inclusive, so start 5 and end
    // 5 cover one millisecond.
    if (this.endMillis < this.startMillis) {
      throw new TimeException("a malformed instant was constructed");
    }
  }

  /**
   * Returns the start time of this extent in milliseconds, or null if the
   * value is infinitely negative.
   *
   * @return The start time of this extent in milliseconds.
   */
  public Long getStartMillis() {
    // The sentinel reads back as null, so an explicit start of Long.MIN_VALUE cannot be told apart
    // from an unbounded start.
    return Util.equal(startMillis, Long.MIN_VALUE) ? null : startMillis;
  }

  /**
   * Returns the end time of this extent in milliseconds, or null if the
   * value is infinitely positive.
   *
   * @return The end time of this extent in milliseconds.
   */
  public Long getEndMillis() {
    // Likewise, an explicit end of Long.MAX_VALUE reads back as null.
    return Util.equal(endMillis, Long.MAX_VALUE) ? null : endMillis;
  }

  /**
   * Is this time extent a single millisecond.
   *
   * @return True if this time extent is a single millisecond and false otherwise.
   */
  public boolean isInstant() {
    return Util.equal(startMillis, endMillis);
  }

  /**
   * Is this extent bounded at the beginning.
   *
   * @return True if the beginning of this extent is not infinitely negative.
   */
  public boolean isStartBounded() {
    return getStartMillis() != null;
  }

  /**
   * Is this extent bounded at the end.
   *
   * @return True if the end of this extent is not infinitely positive.
   */
  public boolean isEndBounded() {
    return getEndMillis() != null;
  }

  /**
   * Is this extent bounded at both ends.
   *
   * @return True if the both ends of this extent are not infinite.
   */
  public boolean isBounded() {
    return (isStartBounded() && isEndBounded());
  }

  /**
   * Check whether the time extent contains any portion of the provided time
   * extent.
   *
   * @param that The comparison time.
   *
   * @return True if the two extents share at least one point in time.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean overlaps(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to overlaps()");
    }

    // Swap so the receiver is the extent starting no later. After the swap startsAfter is false,
    // so the recursion goes only one level deep.
    if (startsAfter(that)) {
      return that.overlaps(this);
    }
    else if (startsSame(that)) {
      return true;
    }
    else {
      // Here this starts strictly earlier, so the two share a point exactly when this end reaches
      // that start. Ends are inclusive, so [0,10] and [10,20] overlap at 10.
      return (this.endMillis >= that.startMillis);
    }
  }

  /**
   * Check whether the time extent contains the provided time extent.  An extent
   * contains itself.
   *
   * @param that The comparison time.
   *
   * @return True if this extent starts no later and ends no earlier than the
   *     comparison extent.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean contains(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to contains()");
    }

    // This is a shortcut only; the general test below also yields true for equal bounds.
    if (isSameExtent(that)) {
      return true;
    }

    // Unbounded sides compare through the sentinels, so an extent unbounded at both ends contains
    // every extent.
    return (startsBeforeOrSame(that) && endsSameOrAfter(that));
  }

  /**
   * Check whether the time extent is contained by the provided time extent.
   *
   * @param that The comparison time extent.
   *
   * @return True if the comparison extent contains this extent.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean containedBy(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to containedBy()");
    }

    return that.contains(this);
  }

  /**
   * Check whether two Extent objects represent the same span of
   * time.
   *
   * @param  that The target Extent.
   *
   * @return True if both Extent objects start and end at the same
   *     time.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean isSameExtent(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to isSame()");
    }

    return (startsSame(that) && endsSame(that));
  }

  /**
   * Check whether this Extent starts before the other.
   *
   * @param that The target Extent.
   *
   * @return True if this Extent starts before the other.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean startsBefore(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to startsBefore()");
    }

    // An unbounded start sorts before every bounded start and is equal only to another unbounded
    // start.
    return (this.startMillis < that.startMillis);
  }

  /**
   * Check whether this Extent either starts before or at the
   * same time as the supplied Extent.
   *
   * @param that The target Extent.
   *
   * @return True if this Extent starts before or at the
   *     same time as the provided extent.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean startsBeforeOrSame(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to startsBeforeOrSame()");
    }

    return (startsSame(that) || startsBefore(that));
  }

  /**
   * Check whether this Extent starts at the same time as the
   * supplied Extent.
   *
   * @param that The target Extent.
   *
   * @return True if this Extent starts at the same time as the
   *     provided extent.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean startsSame(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to startsSame()");
    }

    return (Util.equal(this.startMillis, that.startMillis));
  }

  /**
   * Check whether this Extent either starts after or at the
   * same time as the supplied Extent.
   *
   * @param that The target Extent.
   *
   * @return True if this Extent starts after or at the
   *     same time as the provided extent.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean startsSameOrAfter(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to startsSameOrAfter()");
    }

    return (startsSame(that) || startsAfter(that));
  }

  /**
   * Check whether this Extent starts after the other.
   *
   * @param that The target Extent.
   *
   * @return True if this Extent starts after the other.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean startsAfter(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to startsAfter()");
    }

    return (this.startMillis > that.startMillis);
  }

  /**
   * Check whether this Extent ends before the other.
   *
   * @param that The target Extent.
   *
   * @return True if this Extent ends before the other.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean endsBefore(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to endsBefore()");
    }

    // An unbounded end sorts after every bounded end and is equal only to another unbounded end.
    return (this.endMillis < that.endMillis);
  }

  /**
   * Check whether this Extent either ends before or at the
   * same time as the supplied Extent.
   *
   * @param that The target Extent.
   *
   * @return True if this Extent ends before or at the
   *     same time as the provided extent.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean endsBeforeOrSame(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to endsBeforeOrSame()");
    }

    return (endsSame(that) || endsBefore(that));
  }

  /**
   * Check whether this Extent ends at the same time as the
   * supplied Extent.
   *
   * @param that The target Extent.
   *
   * @return True if this Extent ends at the same time as the
   *     provided extent.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean endsSame(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to endsSame()");
    }

    return (Util.equal(this.endMillis, that.endMillis));
  }

  /**
   * Check whether this Extent either ends after or at the
   * same time as the supplied Extent.
   *
   * @param that The target Extent.
   *
   * @return True if this Extent ends after or at the
   *     same time as the provided extent.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean endsSameOrAfter(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to endsSameOrAfter()");
    }

    return (endsSame(that) || endsAfter(that));
  }

  /**
   * Check whether this Extent ends after the other.
   *
   * @param that The target Extent.
   *
   * @return True if this Extent ends after the other.
   *
   * @throws TimeException if the provided time extent is null.
   */
  public boolean endsAfter(final Extent that) {

    if (that == null) {
      throw new TimeException("null time passed to endsAfter()");
    }

    return (this.endMillis > that.endMillis);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Each 64-bit bound is folded into 32 bits the same way Long.hashCode does. It uses the same
    // two fields as equals, which keeps the two consistent.
    result = prime * result + (int) (endMillis ^ (endMillis >>> 32));
    result = prime * result + (int) (startMillis ^ (startMillis >>> 32));
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // The exact runtime class must match, so extents of different subclasses are never equal, even
    // with identical bounds.
    if (getClass() != obj.getClass())
      return false;
    Extent other = (Extent) obj;

    if (endMillis != other.endMillis)
      return false;
    if (startMillis != other.startMillis)
      return false;

    return true;
  }

} // end Extent class

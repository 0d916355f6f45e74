/*
 * Null-handling helpers for the package; the private constructor keeps the class from being
 * instantiated.
 */
package com.syvalio.assist.time;

import java.util.Objects;

/**
 * Small helpers shared by the classes of this package.
 *
 */
final class Util {

  private Util() {
    // not instantiable
  }

  /**
   * Returns a value, or a fallback where the value is null.
   *
   * @param value The value.
   * @param fallback The value to use when the value is null.
   * @return The value if it is not null, else the fallback.
   */
  static <T> T notNull(final T value, final T fallback) {
    // A null fallback makes the result null when the value is null too.
    return (value != null) ? value : fallback;
  }

  /**
   * Compares two values, either of which may be null.
   *
   * @param a The first value.
   * @param b The second value.
   * @return True if both are null or they are equal by value.
   */
  static boolean equal(final Object a, final Object b) {
    // Objects.equals gives true for two nulls, false when only one is null, and otherwise calls
    // a.equals(b).
    return Objects.equals(a, b);
  }

} // end Util class

/*
 * Unchecked exception built from either a message or a cause; the tests expect it for unparsable
 * strings, refused truncations, a start after an end and null comparison arguments.
 */
package com.syvalio.assist.time;

/**
 * Thrown when a time cannot be parsed, truncated or compared.
 *
 */
public class TimeException extends RuntimeException {

  /** serialVersionUID. */
  private static final long serialVersionUID = 4127360312795478231L;

  /**
   * Creates a new instance.
   *
   * @param message The reason for the exception.
   */
  public TimeException(final String message) {
    super(message);
  }

  /**
   * Creates a new instance.
   *
   * @param cause The exception that caused this one.
   */
  public TimeException(final Throwable cause) {
    super(cause);
  }

} // end TimeException class

/*
 * Parses each argument with Time.tryParse and prints its format, interval, year and whether it
 * lies within the preceding argument's time, or a notice if it cannot be parsed.
 */
import com.syvalio.assist.time.Time;
import com.syvalio.assist.time.TimeFormat;

/**
 * Reads compact time strings from the command line and prints, for each, what it covers,
 * the year it falls in and whether it lies within the argument before it.
 */
public class Example {

  public static void main(final String[] args) {
    Time previous = null;
    for (final String arg : args) {
      final Time time = Time.tryParse(arg);
      if (time == null) {
        System.out.println(arg + ": no time");
      } else {
        System.out.println(arg + ": " + time.getFormat() + " " + time.toInterval()
            + ", year " + time.truncateTo(TimeFormat.YYYY)
            + ", within previous: " + (previous != null && time.containedBy(previous)));
      }
      // Stored even when null, so the argument after an unparsable one prints false for within
      // previous.
      previous = time;
    }
  }
}

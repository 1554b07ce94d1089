/*
 * Holds a signed time span as whole seconds plus a nanosecond part kept in 0 to 999,999,999, so
 * negative spans borrow a second: -1.5 s is stored as -2 s and 500,000,000 ns. The factories
 * normalize their input into that form and return the shared zero instance c for an empty span.
 * Comparison, equality and hashing use both fields, toString writes an ISO-8601 PT form, and
 * toMillis converts back.
 */
package j$.time;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.regex.Pattern;

public final class Duration implements Comparable, Serializable {

  public static final Duration c;
  private final long seconds;
  private final int nanos;

  static {
    Duration duration = new Duration(0L, 0);
    c = duration;
    BigInteger.valueOf(1000000000L);
    Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)D)?(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?", 2);
  }

  private Duration(long seconds, int nanos) {
    this.seconds = seconds;
    this.nanos = nanos;
  }

  /**
   * floorDiv and floorMod split the adjustment so the nano part stays non-negative: 3 s with -1 ns
   * gives 2 s and 999,999,999 ns. addExact throws ArithmeticException if the seconds overflow.
   */
  public static Duration c(long secs, long nanoAdjustment) {
    long secs2 = Math.addExact(secs, Math.floorDiv(nanoAdjustment, 1000000000L));
    int nanos = (int) Math.floorMod(nanoAdjustment, 1000000000L);
    if ((secs2 | nanos) == 0) {
      return c;
    }
    return new Duration(secs2, nanos);
  }

  public static Duration ofMillis(long millis) {
    long secs = millis / 1000;
    int nanos = (int) (millis % 1000);
    // Java's remainder keeps the dividend's sign, so -1500 ms first yields -1 s and -500 ms, which
    // this corrects to -2 s and 500 ms.
    if (nanos < 0) {
      nanos += 1000;
      secs--;
    }
    int nanos2 = nanos * 1000000;
    if ((secs | nanos2) == 0) {
      return c;
    }
    return new Duration(secs, nanos2);
  }

  public final int getNano() {
    return this.nanos;
  }

  public final long getSeconds() {
    return this.seconds;
  }

  @Override // java.lang.Comparable
  public final int compareTo(Object o) {
    Duration otherDuration = (Duration) o;
    int cmp = Long.compare(this.seconds, otherDuration.seconds);
    if (cmp != 0) {
      return cmp;
    }
    // The subtraction cannot overflow, because both nano parts lie in 0 to 999,999,999.
    return this.nanos - otherDuration.nanos;
  }

  @Override
  public final boolean equals(Object otherDuration) {
    if (this == otherDuration) {
      return true;
    }
    if (otherDuration instanceof Duration) {
      Duration other = (Duration) otherDuration;
      return this.seconds == other.seconds && this.nanos == other.nanos;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    long s = this.seconds;
    return (this.nanos * 51) + ((int) (s ^ (s >>> 32)));
  }

  @Override
  public final String toString() {
    if (this == c) {
      return "PT0S";
    }
    long h = this.seconds / 3600;
    int m = (int) ((this.seconds % 3600) / 60);
    int s = (int) (this.seconds % 60);
    StringBuilder buf = new StringBuilder(24);
    buf.append("PT");
    if (h != 0) {
      buf.append(h);
      buf.append('H');
    }
    if (m != 0) {
      buf.append(m);
      buf.append('M');
    }
    int i = this.nanos;
    // The length check makes sure a seconds field is still written when neither hours nor minutes
    // were.
    if (s != 0 || i != 0 || buf.length() <= 2) {
      // For a negative span with a fraction, the whole second shown is one nearer zero, and -1
      // becomes "-0" so the sign survives: -0.5 s, stored as -1 s and 500,000,000 ns, prints
      // PT-0.5S.
      if (s < 0 && i > 0) {
        if (s == -1) {
          buf.append("-0");
        } else {
          buf.append(s + 1);
        }
      } else {
        buf.append(s);
      }
      if (i > 0) {
        // The added leading digit keeps all nine fraction digits zero-padded, and for negative
        // spans 2,000,000,000 minus the nanos gives the complement. Trailing zeros are then
        // dropped and the leading digit becomes the point, so PT1 plus 1250000000 ends as PT1.25.
        int pos = buf.length();
        if (s < 0) {
          buf.append(2000000000 - i);
        } else {
          buf.append(i + 1000000000);
        }
        while (buf.charAt(buf.length() - 1) == '0') {
          buf.setLength(buf.length() - 1);
        }
        buf.setCharAt(pos, '.');
      }
      buf.append('S');
    }
    return buf.toString();
  }

  public long toMillis() {
    // Both steps throw ArithmeticException on overflow, and the nano part is truncated to whole
    // milliseconds, so -2 s with 500,000,000 ns gives -1500.
    return Math.addExact(Math.multiplyExact(this.seconds, 1000), this.nanos / 1000000);
  }
}

// Stand-in for DeferrableException: a failure a timer logs and outlives.
package nstream.adapter.common.schedule;

public class DeferrableException extends Exception {
  public DeferrableException(Throwable cause) {
    super(cause);
  }
}

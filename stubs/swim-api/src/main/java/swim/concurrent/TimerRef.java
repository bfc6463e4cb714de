// Stand-in for TimerRef: a timer on its agent's thread.
package swim.concurrent;

public interface TimerRef {
  void reschedule(long millis);

  void cancel();
}

// Stand-in for AbstractAgent: an agent as its host runs it.
package swim.api.agent;

import java.util.concurrent.ScheduledFuture;

import swim.concurrent.TimerRef;
import swim.structure.Value;

public abstract class AbstractAgent {
  AgentContext context;

  public AgentContext agentContext() {
    return context;
  }

  public String nodeUri() {
    return context.nodeUri;
  }

  public Value getProp(String name) {
    return context.props.get(name);
  }

  public void info(Object message) {
    System.out.println(message);
  }

  /**
   * Prints straight to standard error in this stub, whereas in Swim an agent's error goes to its
   * agent context's log.
   */
  public void error(Object message) {
    System.err.println(message);
  }

  public void didStart() {
  }

  public TimerRef setTimer(long millis, Runnable callback) {
    return new TimerRef() {
      private ScheduledFuture<?> future = context.schedule(callback, millis);

      @Override
      public void reschedule(long millis) {
        future.cancel(false);
        future = context.schedule(callback, millis);
      }

      @Override
      public void cancel() {
        future.cancel(false);
      }
    };
  }
}

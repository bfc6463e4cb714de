// Stand-in for the host of one agent: runs its didStart and timers one at a time on one thread.
package swim.api.agent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import swim.api.ref.WarpRef;
import swim.structure.Record;
import swim.structure.Value;

public class AgentContext implements WarpRef {
  final String nodeUri;
  final Record props;
  private final WarpRef warpRef;
  private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
  private AbstractAgent agent;

  public AgentContext(String nodeUri, Record props, WarpRef warpRef) {
    this.nodeUri = nodeUri;
    this.props = props;
    this.warpRef = warpRef;
  }

  public void start(AbstractAgent agent) {
    this.agent = agent;
    agent.context = this;
    schedule(agent::didStart, 0L);
  }

  ScheduledFuture<?> schedule(Runnable callback, long millis) {
    return scheduler.schedule(() -> {
      try {
        callback.run();
      } catch (RuntimeException e) {
        agent.error(e);
      }
    }, millis, TimeUnit.MILLISECONDS);
  }

  @Override
  public void command(String nodeUri, String laneUri, Value body) {
    warpRef.command(nodeUri, laneUri, body);
  }
}

// Stand-in for IngestorAgent: polls on a timer, ingests what it reads.
package nstream.adapter.common.ingress;

import java.util.function.Supplier;

import nstream.adapter.common.AdapterSettings;
import nstream.adapter.common.schedule.DeferrableException;

import swim.api.agent.AbstractAgent;
import swim.concurrent.TimerRef;
import swim.structure.Value;

public abstract class IngestorAgent<S extends AdapterSettings, V> extends AbstractAgent {
  protected S ingressSettings;

  protected void loadSettings(String propName) {
    ingressSettings = parseIngressSettings(getProp(propName));
  }

  protected abstract S parseIngressSettings(Value prop);

  protected abstract void ingest(V unstructured) throws DeferrableException;

  protected TimerRef scheduleAtFixedRate(Supplier<TimerRef> timer, long firstDelayMillis,
      long intervalMillis, DeferrableAction action) {
    return setTimer(firstDelayMillis, () -> {
      try {
        action.run();
      } catch (DeferrableException e) {
        error(e);
      }
      final TimerRef next = timer.get();
      if (next != null) {
        next.reschedule(intervalMillis);
      }
    });
  }

  public interface DeferrableAction {
    void run() throws DeferrableException;
  }
}

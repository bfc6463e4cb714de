// Stand-in for IngestingAgent: fetches and relays on a periodic duty.
package nstream.adapter.common.ingress;

import nstream.adapter.common.RelayException;

import swim.api.agent.AbstractAgent;
import swim.api.ref.WarpRef;
import swim.concurrent.TimerRef;

public abstract class IngestingAgent<V> extends AbstractAgent {
  private TimerRef dutyTimer;

  public abstract V fetch();

  public abstract void relayReceiptToSwim(WarpRef warpRef, V receipt) throws RelayException;

  public void fetchThenRelay() {
    try {
      relayReceiptToSwim(agentContext(), fetch());
    } catch (RelayException e) {
      error(e);
    }
  }

  protected void schedulePeriodicDuty(Runnable duty, long firstDelayMillis, long intervalMillis) {
    dutyTimer = setTimer(firstDelayMillis, () -> {
      duty.run();
      if (dutyTimer != null) {
        dutyTimer.reschedule(intervalMillis);
      }
    });
  }

  protected void cancelPeriodicDuty(Runnable then) {
    if (dutyTimer != null) {
      dutyTimer.cancel();
      dutyTimer = null;
    }
    if (then != null) {
      then.run();
    }
  }
}

/*
 * Wraps a settings record as prop csvIngressConf of an agent at node /csv and starts it in the
 * stub host, which hands each command to the given WarpRef.
 */
package nstream.adapter.csv;

import swim.api.agent.AbstractAgent;
import swim.api.agent.AgentContext;
import swim.api.ref.WarpRef;
import swim.structure.Record;
import swim.structure.Value;

// Does the host's part: starts agent class args[0] on CSV file args[1], printing what it sends.
public class CsvExample {

  public static void main(String[] args) throws Exception {
    // Needs a no-argument constructor. firstFetchDelayMillis is left out, so its default applies.
    start((AbstractAgent) Class.forName(args[0]).getDeclaredConstructor().newInstance(),
        record("csvIngressSettings", "resource", args[1], "messagesPerPoll", 2,
            "fetchIntervalMillis", 1000, "playback", false,
            "relaySchema", record("command", "nodeUri", "/rows", "laneUri", "addRows")),
        (nodeUri, laneUri, body) -> System.out.println(nodeUri + " " + laneUri + " " + body));
  }

  static void start(AbstractAgent agent, Record csvIngressConf, WarpRef commands) {
    new AgentContext("/csv", Record.create().slot("csvIngressConf", csvIngressConf), commands)
        .start(agent);
  }

  static Record record(String tag, Object... slots) {
    final Record record = Record.create().attr(tag);
    // Keys and values alternate: an odd count throws ArrayIndexOutOfBoundsException, and a Value
    // such as a nested Record passes through unchanged.
    for (int i = 0; i < slots.length; i += 2) {
      record.slot((String) slots[i], Value.fromObject(slots[i + 1]));
    }
    return record;
  }

}

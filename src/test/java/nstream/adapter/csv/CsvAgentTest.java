/*
 * Starts each CSV agent on a file in a temporary folder and collects in sent every command it
 * relays and, where error is overridden, every message it logs. Timers run on the stub host's
 * thread, so tests read sent through next in arrival order.
 */
package nstream.adapter.csv;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static nstream.adapter.csv.CsvExample.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import swim.api.agent.AbstractAgent;
import swim.structure.Record;

class CsvAgentTest {

  /**
   * The relay schema used unless a test overrides relaySchema: each batch goes as a command to
   * lane addRows of node /rows.
   */
  static final Record COMMAND = record("command", "nodeUri", "/rows", "laneUri", "addRows");
  static final String FIRST_TWO = "/rows addRows {{n:\"1\",m:\"a\"},{n:\"2\",m:\"b\"}}";

  @TempDir
  Path dir;
  /**
   * Written on the host's timer thread and read on the test thread, hence a blocking queue.
   */
  final BlockingQueue<String> sent = new LinkedBlockingQueue<>();

  // The settings given come first, so they win.
  void start(AbstractAgent agent, String csv, Object... settings) throws Exception {
    final Path file = dir.resolve("rows.csv");
    if (csv != null) {
      Files.writeString(file, csv);
    }
    // Record.get in the stub returns the first slot for a key. A 0 ms first fetch and a 20 ms
    // interval keep tests quick, and messagesPerPoll 2 splits rows into batches of two.
    CsvExample.start(agent, record("csvIngressSettings", Stream.concat(Stream.of(settings),
        Stream.of("resource", file.toString(), "relaySchema", COMMAND, "firstFetchDelayMillis", 0,
            "fetchIntervalMillis", 20, "messagesPerPoll", 2)).toArray()),
        (nodeUri, laneUri, body) -> sent.add(nodeUri + " " + laneUri + " " + body));
  }

  String next() throws InterruptedException {
    // Gives null after five seconds, so a missing message fails the assertion instead of hanging.
    return sent.poll(5000, MILLISECONDS);
  }

  @Test
  void ingestingPatchRelaysBatchesThenOneEmptyBatch() throws Exception {
    // With playback off, five rows at two per poll give batches of 2, 2 and 1, then a single empty
    // batch.
    start(new CsvIngestingPatch(), "n,m\n1,a\n2,b\n3,c\n4,d\n5,e\n", "playback", false);
    assertEquals(FIRST_TWO, next());
    assertEquals("/rows addRows {{n:\"3\",m:\"c\"},{n:\"4\",m:\"d\"}}", next());
    assertEquals("/rows addRows {{n:\"5\",m:\"e\"}}", next());
    assertEquals("/rows addRows {}", next());
    assertNull(sent.poll(200, MILLISECONDS));
  }

  @Test
  void ingressPatchPlaysBackFromTheFirstRow() throws Exception {
    // The cast keeps the delimiter an Integer, because the stub Value.intValue reads only Numbers.
    // Playback is left at its default, which is on.
    start(new CsvIngressPatch(), "n;m\n1;a\n2;b\n3;c\n", "delimiter", (int) ';');
    assertEquals(FIRST_TWO, next());
    assertEquals("/rows addRows {{n:\"3\",m:\"c\"}}", next());
    // After row 3, the next poll starts over at row 1.
    assertEquals(FIRST_TWO, next());
  }

  @Test
  void settingsFromPropTakeDefaultsAndNeedResourceAndSchema() {
    final CsvIngressSettings settings = CsvIngressSettings.ingressSettingsFromProp(
        record("csvIngressSettings", "resource", "rows.csv", "relaySchema", COMMAND));
    assertEquals("CsvIngressSettings.of().resource(\"rows.csv\").delimiter(44).relaySchema(" + COMMAND
        + ").firstFetchDelayMillis(2000).fetchIntervalMillis(5000).messagesPerPoll(10).playback(true)",
        settings.toString());
    assertEquals("@csvIngressSettings{resource:\"rows.csv\",delimiter:44,relaySchema:" + COMMAND
        + ",firstFetchDelayMillis:2000,fetchIntervalMillis:5000,messagesPerPoll:10,playback:true}",
        CsvIngressSettings.form().mold(settings).toString());
    // A missing resource, or a relaySchema that is a string rather than a record, is expected to
    // throw IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> CsvIngressSettings.ingressSettingsFromProp(
        record("csvIngressSettings", "relaySchema", COMMAND)));
    assertThrows(IllegalArgumentException.class, () -> CsvIngressSettings.ingressSettingsFromProp(
        record("csvIngressSettings", "resource", "rows.csv", "relaySchema", "/rows")));
  }

  @Test
  void missingResourceRelaysNothingAndSchedulesNoTimer() throws Exception {
    final CsvIngestingPatch agent = new CsvIngestingPatch() {
      // Routes log messages into sent so that next can read them.
      @Override
      public void error(Object message) {
        sent.add(message.toString());
      }
    };
    start(agent, null);
    assertEquals("/csv: Error loading csv resource " + dir.resolve("rows.csv"), next());
    assertNull(sent.poll(200, MILLISECONDS));
    assertNull(agent.pollTimer());
  }

  @Test
  void relayFailureIsLoggedAndPollingGoesOn() throws Exception {
    start(new CsvIngressPatch() {
      @Override
      public void error(Object message) {
        sent.add(message.toString());
      }
    }, "n\n1\n", "relaySchema", record("unknown"));
    // The @unknown schema is given first, so it wins over COMMAND, and the stub DslInterpret
    // rejects any schema not tagged command.
    final String logged = "/csv: Error relaying records with relay schema-@unknown{}";
    assertEquals(logged, next());
    // A second message shows that polling survived the failure: the one-row file plays back, so
    // each poll fails again.
    assertEquals(logged, next());
  }
}

/*
 * Immutable CSV ingress settings built from a configuration Value by ingressSettingsFromProp,
 * which requires a resource and a Record relaySchema and fills defaults for the other fields. The
 * ingesting agent reads the fields through accessors. toString goes through Format.debug, which
 * uses debug to render the settings as a chained builder-style expression. form lazily creates a
 * structure Form for the class.
 */
package nstream.adapter.csv;

import nstream.adapter.common.AdapterSettings;

import swim.codec.Format;
import swim.codec.Output;
import swim.structure.Form;
import swim.structure.Kind;
import swim.structure.Record;
import swim.structure.Tag;
import swim.structure.Value;

@Tag("csvIngressSettings")
public class CsvIngressSettings implements AdapterSettings {

  private final String resource;
  /**
   * Stored as an int character code; the default ',' is widened to 44.
   */
  private final int delimiter;
  private final Value relaySchema;
  private final long firstFetchDelayMillis;
  private final long fetchIntervalMillis;
  private final int messagesPerPoll;
  private final boolean playback;

  public CsvIngressSettings(String resource, int delimiter, Value relaySchema,
      long firstFetchDelayMillis, long fetchIntervalMillis, int messagesPerPoll, boolean playback) {
    this.resource = resource;
    this.delimiter = delimiter;
    this.relaySchema = relaySchema;
    this.firstFetchDelayMillis = firstFetchDelayMillis;
    this.fetchIntervalMillis = fetchIntervalMillis;
    this.messagesPerPoll = messagesPerPoll;
    this.playback = playback;
  }

  public String resource() {
    return resource;
  }

  public int delimiter() {
    return delimiter;
  }

  public Value relaySchema() {
    return relaySchema;
  }

  public long firstFetchDelayMillis(){
    return firstFetchDelayMillis;
  }

  public long fetchIntervalMillis(){
    return fetchIntervalMillis;
  }

  public int messagesPerPoll(){
    return messagesPerPoll;
  }

  public boolean playback(){
    return playback;
  }

  /**
   * Created on first call to form() rather than at class load.
   */
  @Kind
  private static Form<CsvIngressSettings> form;

  /**
   * Defaults in milliseconds for the delay before the first poll and between polls.
   */
  private static final long DEFAULT_FIRST_FETCH_DELAY = 2000L;
  private static final long DEFAULT_FETCH_INTERVAL = 5000L;
  private static final int DEFAULT_MESSAGES_PER_POLL = 10;

  private static final String ERROR = "Poorly defined csvIngressSettings: Requires valid resource, relaySchema";

  public <T> Output<T> debug(Output<T> output) {
    // Produces text such as
    // CsvIngressSettings.of().resource("data.csv").delimiter(44)...playback(true), with each field
    // debug-formatted in order.
    output = output.write("CsvIngressSettings").write('.').write("of").write('(').write(')').write('.').write("resource").write('(').debug(this.resource).write(')').write('.').write("delimiter").write('(').debug(this.delimiter).write(')').write('.').write("relaySchema").write('(').debug(this.relaySchema).write(')').write('.').write("firstFetchDelayMillis").write('(').debug(this.firstFetchDelayMillis).write(')').write('.').write("fetchIntervalMillis").write('(').debug(this.fetchIntervalMillis).write(')').write('.').write("messagesPerPoll").write('(').debug(this.messagesPerPoll).write(')').write('.').write("playback").write('(').debug(this.playback).write(')');
    return output;
  }

  @Override
  public String toString() {
    return Format.debug(this);
  }

  public static Form<CsvIngressSettings> form() {
    if (form == null) {
      form = Form.forClass(CsvIngressSettings.class);
    }
    return form;
  }

  public static CsvIngressSettings ingressSettingsFromProp(Value prop) {
    // A missing resource yields "" and is rejected below.
    final String resource = prop.get("resource").stringValue("");
    final Value relaySchema = prop.get("relaySchema");
    // An absent relaySchema is not distinct, so both a missing schema and a non-Record schema
    // throw.
    if(resource.equals("") || !relaySchema.isDistinct() || !(relaySchema instanceof Record)){
      throw new IllegalArgumentException(ERROR);
    }
    // Example: a prop with only resource and relaySchema gives delimiter ',', a 2000 ms first
    // delay, a 5000 ms interval, 10 rows per poll and playback true.
    final int delimiter = prop.get("delimiter").intValue(',');
    final long firstFetchDelayMillis = prop.get("firstFetchDelayMillis").longValue(DEFAULT_FIRST_FETCH_DELAY);
    final long fetchIntervalMillis = prop.get("fetchIntervalMillis").longValue(DEFAULT_FETCH_INTERVAL);
    final int messagesPerPoll = prop.get("messagesPerPoll").intValue(DEFAULT_MESSAGES_PER_POLL);
    // Playback defaults to true, so data loops unless it is explicitly disabled.
    final boolean playback = prop.get("playback").booleanValue(true);
    return new CsvIngressSettings(resource, delimiter, relaySchema, firstFetchDelayMillis, fetchIntervalMillis, messagesPerPoll, playback);
  }
}

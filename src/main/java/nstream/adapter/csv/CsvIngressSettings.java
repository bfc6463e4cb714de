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

  @Kind
  private static Form<CsvIngressSettings> form;

  private static final long DEFAULT_FIRST_FETCH_DELAY = 2000L;
  private static final long DEFAULT_FETCH_INTERVAL = 5000L;
  private static final int DEFAULT_MESSAGES_PER_POLL = 10;

  private static final String ERROR = "Poorly defined csvIngressSettings: Requires valid resource, relaySchema";

  public <T> Output<T> debug(Output<T> output) {
    // Writes the form "CsvIngressSettings.of().resource(...)...", where 46, 40 and 41 are the code
    // points of '.', '(' and ')'.
    output = output.write("CsvIngressSettings").write(46).write("of").write(40).write(41).write(46).write("resource").write(40).debug(this.resource).write(41).write(46).write("delimiter").write(40).debug(this.delimiter).write(41).write(46).write("relaySchema").write(40).debug(this.relaySchema).write(41).write(46).write("firstFetchDelayMillis").write(40).debug(this.firstFetchDelayMillis).write(41).write(46).write("fetchIntervalMillis").write(40).debug(this.fetchIntervalMillis).write(41).write(46).write("messagesPerPoll").write(40).debug(this.messagesPerPoll).write(41).write(46).write("playback").write(40).debug(this.playback).write(41);
    return output;
  }

  @Override
  public String toString() {
    return Format.debug(this);
  }

  /**
   * Built lazily on first use and cached in the static field.
   */
  public static Form<CsvIngressSettings> form() {
    if (form == null) {
      form = Form.forClass(CsvIngressSettings.class);
    }
    return form;
  }

  /**
   * Throws IllegalArgumentException when resource is empty or relaySchema is absent or not a
   * record; every other field falls back to a default.
   */
  public static CsvIngressSettings ingressSettingsFromProp(Value prop) {
    final String resource = prop.get("resource").stringValue("");
    final Value relaySchema = prop.get("relaySchema");
    if(resource.equals("") || !relaySchema.isDistinct() || !(relaySchema instanceof Record)){
      throw new IllegalArgumentException(ERROR);
    }
    // 44 is the code point of ',', so an unspecified delimiter parses comma-separated data.
    final int delimiter = prop.get("delimiter").intValue(44);
    final long firstFetchDelayMillis = prop.get("firstFetchDelayMillis").longValue(DEFAULT_FIRST_FETCH_DELAY);
    final long fetchIntervalMillis = prop.get("fetchIntervalMillis").longValue(DEFAULT_FETCH_INTERVAL);
    final int messagesPerPoll = prop.get("messagesPerPoll").intValue(DEFAULT_MESSAGES_PER_POLL);
    // Defaults to true, so unless this is turned off the data replays without end.
    final boolean playback = prop.get("playback").booleanValue(true);
    return new CsvIngressSettings(resource, delimiter, relaySchema, firstFetchDelayMillis, fetchIntervalMillis, messagesPerPoll, playback);
  }
}

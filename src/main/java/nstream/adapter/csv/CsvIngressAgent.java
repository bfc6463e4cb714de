/*
 * Reads one CSV resource at start, parses it into a record of rows, and on a timer hands out
 * batches of rows through fetch. didStart loads settings from the csvIngressConf property, then
 * the data, then schedules fetchThenRelay. Subclasses decide how each batch is relayed. When the
 * rows run out, playback rewinds to the first row, or else the duty is cancelled.
 */
package nstream.adapter.csv;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import nstream.adapter.common.RelayException;
import nstream.adapter.common.ingress.IngestingAgent;

import swim.api.ref.WarpRef;
import swim.csv.Csv;
import swim.structure.Item;
import swim.structure.Record;
import swim.structure.Value;

public abstract class CsvIngressAgent extends IngestingAgent<Value> {


  protected CsvIngressSettings settings;
  protected Record csvItems;
  protected Iterator<Item> csvItemsIterator;

  @Override
  public Value fetch() {
    int currentCount = 0;
    Record result = Record.create();

    // The exhausted check runs before the loop, so a fetch after the last row either rewinds or
    // returns an empty record.
    if (!csvItemsIterator.hasNext()) {
      if (settings.playback()) {
        initCsvIterator();
      } else {
        cancelPeriodicDuty(null);
      }
    }

    // With 250 rows left and messagesPerPoll 100, three fetches return 100, 100 and 50 rows.
    while (csvItemsIterator.hasNext() && currentCount < settings.messagesPerPoll()) {
      result.add(csvItemsIterator.next());
      currentCount++;
    }
    return result;
  }

  public void prepareForReception() {
    settings = CsvIngressSettings.ingressSettingsFromProp(getProp("csvIngressConf"));
    loadCsvData();
    // The iterator is set only when bytes were loaded, so no duty is scheduled if loading failed.
    if (csvItemsIterator != null) {
      schedulePeriodicDuty(this::fetchThenRelay,
          settings.firstFetchDelayMillis(),
          settings.fetchIntervalMillis());
    }
  }

  @Override
  public abstract void relayReceiptToSwim(WarpRef warpRef, Value receipt) throws RelayException;

  @Override
  public void didStart() {
    prepareForReception();
  }

  private void loadCsvData() {
    byte[] csvData = loadResource(settings.resource());
    // An empty array means no source was found, the read failed, or the resource was empty.
    if (csvData.length == 0) {
      error(nodeUri() + ": Error loading csv resource " + settings.resource());
    } else {
      csvItems = Csv.parseTable(csvData, settings.delimiter());
      initCsvIterator();
      info(nodeUri() + ": Finished loading CsvData");
    }
  }

  private void initCsvIterator() {
    csvItemsIterator = csvItems.iterator();
  }

  /**
   * Tries a file path first, then the class loader (classpath root), then the class (relative to
   * this package unless the name starts with a slash).
   */
  private byte[] loadResource(String resource) {
    InputStream csvInputStream = loadFromPath(resource);
    if (csvInputStream == null) {
      csvInputStream = loadResourceFromClassLoader(resource);
    }
    if (csvInputStream == null) {
      csvInputStream = loadResourceFromClass(resource);
    }
    try {
      if (csvInputStream != null) {
        return csvInputStream.readAllBytes();
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (csvInputStream != null) {
          csvInputStream.close();
        }
      } catch (IOException io) {
      }
    }

    return new byte[0];
  }

  private InputStream loadResourceFromClass(String resource) {
    return CsvIngressAgent.class.getResourceAsStream(resource);
  }

  private InputStream loadResourceFromClassLoader(String resource) {
    return CsvIngressAgent.class.getClassLoader().getResourceAsStream(resource);
  }

  private InputStream loadFromPath(String resource) {
    try {
      return new FileInputStream(resource);
    } catch (IOException e) {
      return null;
    }
  }
}

/*
 * Loads a CSV resource named in the "csvIngressConf" settings, parses it into one table record,
 * and relays its rows in batches through ingest on a fixed-rate timer. didStart calls
 * stageReception, which loads settings before data because loadCsvData reads the resource and
 * delimiter from them. The timer is scheduled only when parsing produced an iterator. Once the
 * rows run out, playback restarts iteration over the same parsed record; otherwise the timer is
 * cancelled.
 */
package nstream.adapter.csv;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import nstream.adapter.common.AdapterUtils;
import nstream.adapter.common.ingress.IngestorAgent;
import nstream.adapter.common.schedule.DeferrableException;

import swim.concurrent.TimerRef;
import swim.csv.Csv;
import swim.structure.Item;
import swim.structure.Record;
import swim.structure.Value;

public abstract class CsvIngestingAgent extends IngestorAgent<CsvIngressSettings, Value> {

  /**
   * Parsed table, kept so that playback can iterate it again without reloading the resource.
   */
  protected Record csvItems;
  protected Iterator<Item> csvItemsIterator;
  protected TimerRef pollTimer;

  public TimerRef pollTimer() {
    return pollTimer;
  }

  /**
   * Example: with 25 rows and messagesPerPoll 10, successive ticks send 10, 10 and then 5 rows.
   * The next tick either restarts and sends rows 1 to 10 (playback), or cancels the timer and
   * still ingests an empty record.
   */
  protected void fetchAndRelay() throws DeferrableException {
    int currentCount = 0;
    Record result = Record.create();
    // Exhaustion is checked before reading, so a restart or cancel happens on the tick after the
    // last row was sent.
    if (!csvItemsIterator.hasNext()){
      if(ingressSettings.playback()){
        initCsvIterator();
      } else if (pollTimer != null){
        pollTimer.cancel();
        pollTimer = null;
      }
    }
    // If messagesPerPoll is zero or negative, no rows are added and every tick ingests an empty
    // record.
    while(csvItemsIterator.hasNext() && currentCount < ingressSettings.messagesPerPoll()){
      result.add(csvItemsIterator.next());
      currentCount += 1;
    }
    ingest(result);
  }

  @Override
  protected CsvIngressSettings parseIngressSettings(Value prop) {
    return CsvIngressSettings.ingressSettingsFromProp(prop);
  }

  protected void stageReception(){
    loadSettings("csvIngressConf");
    loadCsvData();
    // Stays null when the resource was empty or unreadable, so no polling is scheduled.
    if(csvItemsIterator != null){
      // polling occurs at a fixed rate; without playback the timer is cancelled once the data has been read through
      pollTimer = scheduleAtFixedRate(this::pollTimer, ingressSettings.firstFetchDelayMillis(),
          ingressSettings.fetchIntervalMillis(), this::fetchAndRelay);
    }
  }

  public void didStart() {
    info(nodeUri() + ": didStart");
    stageReception();
  }

  private void loadCsvData(){
    final byte[] csvData = loadResource(ingressSettings.resource());
    // An empty file is treated the same as a missing one: csvItems and the iterator remain unset.
    if(csvData.length == 0){
      error(nodeUri() + ": Error loading csv resource " + ingressSettings.resource());
    }else {
      csvItems = Csv.parseTable(csvData, ingressSettings.delimiter());
      initCsvIterator();
      info(nodeUri() + ": Finished loading CsvData");
    }
  }

  /**
   * Returns an empty array when the stream cannot be opened or reading fails, which loadCsvData
   * reports as an error.
   */
  private byte[] loadResource(String resource){
    try(InputStream resourceStream = AdapterUtils.openFileAsStream(resource, CsvIngestingAgent.class)){
      if(resourceStream != null){
        return resourceStream.readAllBytes();
      }
    } catch(final IOException e){
      return new byte[0];
    }
    return new byte[0];
  }

  private void initCsvIterator(){
    // A fresh iterator starts again at the first parsed row.
    csvItemsIterator = csvItems.iterator();
  }

}

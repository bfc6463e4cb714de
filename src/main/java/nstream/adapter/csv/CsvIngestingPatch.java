/*
 * Concrete CSV ingesting agent whose ingest step passes each polled batch, with the agent context,
 * to the configured relay schema.
 */
package nstream.adapter.csv;

import nstream.adapter.common.AdapterUtils;
import nstream.adapter.common.schedule.DeferrableException;

import swim.structure.Value;

public class CsvIngestingPatch extends CsvIngestingAgent {

  @Override
  protected void ingest(Value unstructured) throws DeferrableException {
    AdapterUtils.ingressDslRelay(ingressSettings.relaySchema(), agentContext(), unstructured);
  }

}

/*
 * Relays each batch by interpreting the configured relay schema, cast to a Record, against it. Any
 * failure, including a non-Record schema, is logged with the schema rather than thrown.
 */
package nstream.adapter.csv;

import nstream.adapter.common.relay.DslInterpret;

import swim.api.ref.WarpRef;
import swim.recon.Recon;
import swim.structure.Record;
import swim.structure.Value;

public class CsvIngressPatch extends CsvIngressAgent {
  @Override
  public void relayReceiptToSwim(WarpRef warpRef, Value receipt) {
    Value schema = settings.relaySchema();
    try {
      DslInterpret.interpret(agentContext(), (Record) schema, receipt);
    } catch (Exception e) {
      error(nodeUri() + ": Error relaying records with relay schema-" + Recon.toString(schema));
      e.printStackTrace();
    }
  }
}

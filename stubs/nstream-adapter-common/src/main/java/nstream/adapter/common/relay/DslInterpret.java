// Stand-in for DslInterpret: runs a relay schema on a value.
package nstream.adapter.common.relay;

import swim.api.ref.WarpRef;
import swim.recon.Recon;
import swim.structure.Record;
import swim.structure.Value;

public final class DslInterpret {
  public static void interpret(WarpRef warpRef, Record schema, Value value) {
    final String nodeUri = schema.get("nodeUri").stringValue(null);
    final String laneUri = schema.get("laneUri").stringValue(null);
    if (!Recon.toString(schema).startsWith("@command{") || nodeUri == null || laneUri == null) {
      throw new IllegalArgumentException("Unsupported relay schema: " + Recon.toString(schema));
    }
    warpRef.command(nodeUri, laneUri, value);
  }
}

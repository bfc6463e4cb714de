// Stand-in for WarpRef: sends commands to other agents' lanes.
package swim.api.ref;

import swim.structure.Value;

public interface WarpRef {
  void command(String nodeUri, String laneUri, Value body);
}

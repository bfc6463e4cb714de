// Stand-in for Recon: an item as Recon text.
package swim.recon;

import swim.structure.Item;

public final class Recon {
  public static String toString(Item item) {
    return item.toString();
  }
}

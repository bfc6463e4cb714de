// Stand-in for Slot: a key and a value.
package swim.structure;

public class Slot extends Item {
  final String key;
  final Value value;

  Slot(String key, Value value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public String toString() {
    return key + ':' + value;
  }
}

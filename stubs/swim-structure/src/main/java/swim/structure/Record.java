// Stand-in for Record: an optionally tagged list of values and slots.
package swim.structure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringJoiner;

public class Record extends Value implements Iterable<Item> {
  private final List<Item> items = new ArrayList<>();
  private String tag;

  private Record() {
    super(null);
  }

  public static Record create() {
    return new Record();
  }

  public Record add(Item item) {
    items.add(item);
    return this;
  }

  /**
   * Keeps one tag, which a later call replaces, whereas Swim's attr appends an Attr, so several
   * can coexist.
   */
  public Record attr(String tag) {
    this.tag = tag;
    return this;
  }

  public Record slot(String key, Value value) {
    return add(new Slot(key, value));
  }

  @Override
  public Value get(String key) {
    for (Item item : items) {
      if (item instanceof Slot && ((Slot) item).key.equals(key)) {
        return ((Slot) item).value;
      }
    }
    return absent();
  }

  @Override
  public Iterator<Item> iterator() {
    return items.iterator();
  }

  @Override
  public String toString() {
    final StringJoiner text = new StringJoiner(",", tag == null ? "{" : '@' + tag + '{', "}");
    for (Item item : items) {
      text.add(item.toString());
    }
    return text.toString();
  }
}

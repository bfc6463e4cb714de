// Stand-in for Value: a text, number or boolean, or absent.
package swim.structure;

public class Value extends Item {
  private static final Value ABSENT = new Value(null);

  private final Object object;

  Value(Object object) {
    this.object = object;
  }

  public static Value absent() {
    return ABSENT;
  }

  public static Value fromObject(Object object) {
    return object instanceof Value ? (Value) object : object == null ? ABSENT : new Value(object);
  }

  public Value get(String key) {
    return ABSENT;
  }

  /**
   * A number gives orElse in this stub, whereas Swim's Num gives its text form.
   */
  public String stringValue(String orElse) {
    return object instanceof String ? (String) object : orElse;
  }

  public int intValue(int orElse) {
    return object instanceof Number ? ((Number) object).intValue() : orElse;
  }

  public long longValue(long orElse) {
    return object instanceof Number ? ((Number) object).longValue() : orElse;
  }

  public boolean booleanValue(boolean orElse) {
    return object instanceof Boolean ? (Boolean) object : orElse;
  }

  public boolean isDistinct() {
    return this != ABSENT;
  }

  @Override
  public String toString() {
    if (object instanceof String) {
      return '"' + ((String) object).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
    return object == null ? "" : object.toString();
  }
}

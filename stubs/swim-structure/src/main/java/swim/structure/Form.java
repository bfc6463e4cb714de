// Stand-in for Form: molds an object into a record of its fields.
package swim.structure;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class Form<T> {
  private final Class<T> type;

  private Form(Class<T> type) {
    this.type = type;
  }

  public static <T> Form<T> forClass(Class<T> type) {
    return new Form<>(type);
  }

  public Record mold(T object) {
    final Record record = Record.create().attr(type.getAnnotation(Tag.class).value());
    try {
      for (Field field : type.getDeclaredFields()) {
        if (!Modifier.isStatic(field.getModifiers())) {
          field.setAccessible(true);
          record.slot(field.getName(), Value.fromObject(field.get(object)));
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    return record;
  }
}

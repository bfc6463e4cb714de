// Stand-in for Tag: the tag of the record a class is molded into.
package swim.structure;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {
  String value();
}

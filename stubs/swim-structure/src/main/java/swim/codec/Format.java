// Stand-in for Format: an object's debug form as a string.
package swim.codec;

public final class Format {
  public static String debug(Object object) {
    return new Output<String>().debug(object).toString();
  }
}

// Stand-in for Output: a text output.
package swim.codec;

public final class Output<T> {
  private final StringBuilder text = new StringBuilder();

  public Output<T> write(String string) {
    text.append(string);
    return this;
  }

  public Output<T> write(int codePoint) {
    text.appendCodePoint(codePoint);
    return this;
  }

  public Output<T> debug(Object object) {
    if (object instanceof String) {
      // Quotes a string without escaping quotes inside it, unlike Swim's debug output, which
      // escapes them.
      return write('"').write((String) object).write('"');
    }
    if (object instanceof Debug) {
      return ((Debug) object).debug(this);
    }
    return write(String.valueOf(object));
  }

  @Override
  public String toString() {
    return text.toString();
  }
}

// Stand-in for Csv: parses a CSV table whose first row names the columns.
package swim.csv;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import swim.structure.Record;
import swim.structure.Value;

public final class Csv {
  public static Record parseTable(byte[] data, int delimiter) {
    final Record table = Record.create();
    List<String> header = null;
    for (String line : new String(data, StandardCharsets.UTF_8).split("\\R")) {
      if (line.isBlank()) {
        continue;
      }
      final String text = line + (char) delimiter;
      final List<String> fields = new ArrayList<>();
      final StringBuilder field = new StringBuilder();
      boolean quoted = false;
      for (int i = 0; i < text.length(); i++) {
        final char c = text.charAt(i);
        if (c == '"' && quoted && text.charAt(i + 1) == '"') {
          field.append(c);
          i++;
        } else if (c == '"') {
          quoted = !quoted;
        } else if (quoted || c != delimiter) {
          field.append(c);
        } else {
          fields.add(field.toString());
          field.setLength(0);
        }
      }
      if (header == null) {
        header = fields;
      } else {
        final Record row = Record.create();
        for (int j = 0; j < fields.size() && j < header.size(); j++) {
          row.slot(header.get(j), Value.fromObject(fields.get(j)));
        }
        table.add(row);
      }
    }
    return table;
  }
}

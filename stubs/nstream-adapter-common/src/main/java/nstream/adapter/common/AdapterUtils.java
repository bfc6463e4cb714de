// Stand-in for AdapterUtils: opening resources and relaying through a schema.
package nstream.adapter.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import nstream.adapter.common.relay.DslInterpret;
import nstream.adapter.common.schedule.DeferrableException;

import swim.api.ref.WarpRef;
import swim.structure.Record;
import swim.structure.Value;

public final class AdapterUtils {
  public static InputStream openFileAsStream(String path, Class<?> owner) {
    try {
      return new FileInputStream(path);
    } catch (IOException e) {
      final InputStream stream = owner.getClassLoader().getResourceAsStream(path);
      return stream != null ? stream : owner.getResourceAsStream(path);
    }
  }

  public static void ingressDslRelay(Value relaySchema, WarpRef warpRef, Value value)
      throws DeferrableException {
    try {
      DslInterpret.interpret(warpRef, (Record) relaySchema, value);
    } catch (RuntimeException e) {
      throw new DeferrableException(e);
    }
  }
}

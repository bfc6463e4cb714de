// Stand-in for AdapterSettings: an adapter's settings, with a debug form.
package nstream.adapter.common;

import swim.codec.Debug;

public interface AdapterSettings extends Debug {
}

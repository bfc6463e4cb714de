// Stand-in for RelayException: a relay that failed.
package nstream.adapter.common;

public class RelayException extends Exception {
}

// Stand-in for the adapter base library: only what the agents call.
module nstream.adapter.common {
  requires transitive swim.api;
  exports nstream.adapter.common;
  exports nstream.adapter.common.ingress;
  exports nstream.adapter.common.relay;
  exports nstream.adapter.common.schedule;
}

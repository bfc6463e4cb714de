// Stand-in for the agent host's API: not rebuilt, only what lets agents run.
module swim.api {
  requires transitive swim.structure;
  exports swim.api.agent;
  exports swim.api.ref;
  exports swim.concurrent;
}

// Stand-in for the CSV parser.
module swim.csv {
  requires transitive swim.structure;
  exports swim.csv;
}

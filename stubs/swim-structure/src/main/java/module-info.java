// Stand-in for values, records, forms, debug output and Recon text.
module swim.structure {
  exports swim.codec;
  exports swim.recon;
  exports swim.structure;
}

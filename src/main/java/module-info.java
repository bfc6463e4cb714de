/**
 * Declares the CSV adapter module, open for reflection, and its dependencies.
 */
open module nstream.adapter.csv {

    requires transitive nstream.adapter.common;
    requires swim.structure;
    requires swim.csv;

    exports nstream.adapter.csv;
}

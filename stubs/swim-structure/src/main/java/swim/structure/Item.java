// Stand-in for Item: the base of what a Record holds.
package swim.structure;

public abstract class Item {
}

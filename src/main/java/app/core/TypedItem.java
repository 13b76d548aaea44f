/*
 * Contract for items that report an int type through getType.
 */
package app.core;

public interface TypedItem {

    public int getType();
}

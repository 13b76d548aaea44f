/*
 * Contract for any type that exposes a String name through getName.
 */
package app.core;

public interface NamedItem {

  String getName();
}

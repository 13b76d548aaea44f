/*
 * Receives a state value of the given type through a single method.
 */
package app.core;

public interface StateCallback<StateT> {
  void onState(StateT state);
}

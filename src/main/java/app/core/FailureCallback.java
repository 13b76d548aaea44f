/*
 * Callback that receives the Exception that ended an operation.
 */
package app.core;

public interface FailureCallback {

    public void onFailure (Exception e);
}

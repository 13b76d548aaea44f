/*
 * Callback that receives a TaskResultSink when a task completes.
 */
package app.core;

interface CompletionListener<ResultT> {
    void onComplete(TaskResultSink<ResultT> taskResultSink);
}

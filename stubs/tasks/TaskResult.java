// Stand-in for the Play services task API: a finished task with its result or its failure.
package tasks;

public class TaskResult {
    private final Object result;
    private final Exception exception;

    public TaskResult(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Object getResult() {
        return result;
    }

    public TaskResult addOnCompleteListener(CompletionListener listener) {
        listener.onComplete(this);
        return this;
    }
}

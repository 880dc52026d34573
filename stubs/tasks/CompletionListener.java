// Stand-in for the Play services task API's completion listener.
package tasks;

public interface CompletionListener {
    void onComplete(TaskResult task);
}

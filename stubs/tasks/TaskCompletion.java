// Stand-in for a Play services task completion source (plain, only what this app calls).
package tasks;

public class TaskCompletion {
    public final Task task = new Task();

    public void fail(Exception e) { task.error = e; }

    public static class Task {
        public Object result;
        public Exception error;

        public void setResult(Object r) { result = r; }
    }
}

package app.async;

/**
 * Runs a Task2 computation and yields a result of the task's type.
 */
public interface TaskRunner {

	<T> T run(Task2<T> task);

	public interface Task2<T> {

		T execute();
	}

}

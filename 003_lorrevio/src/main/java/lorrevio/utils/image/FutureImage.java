/*
 * Pairs an asynchronous image load with a placeholder value, so a caller can draw the placeholder
 * until the task finishes.
 */
package lorrevio.utils.image;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class FutureImage<T>
{
	private T loading = null;
	private Future<T> future = null;
	
	public FutureImage(Future<T> future, T loading) {
		this.future = future;
		this.loading = loading;
		// A cached image arrives as loading with a null future; having both null is refused.
		if (future == null && loading == null) throw new RuntimeException();
	}
	
	public T get(boolean forceWaiting) {
		if (future == null && loading == null) throw new RuntimeException();
		try {
			// Without forceWaiting a pending task is never waited on, and a failed or interrupted
			// wait also returns loading.
			if (future != null && (future.isDone() || forceWaiting)) return future.get();
		} catch (InterruptedException e) {
		} catch (ExecutionException e) {
		}
		return loading;
	}
	
	public boolean isDone() {
		return ((future != null && future.isDone()) || (future == null && loading != null));
	}
	
	public void destroy() {
		if (loading != null) {
			loading = null;
		}
		if (future != null) {
			future.cancel(true);
			future = null;
		}
	}
}

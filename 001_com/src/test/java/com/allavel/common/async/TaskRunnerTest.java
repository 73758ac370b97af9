package com.allavel.common.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private Map<String, Object> result;
	private Exception error;

	@Test
	public void resultOfTheTaskReachesTheSuccessCallback() throws Exception {
		TaskRunner runner = runner(new Task() {
			@Override
			public int execute(Context context, Map<String, Object> params) {
				putResult("doubled", (Integer) params.get("n") * 2);
				return 0;
			}
		});
		runner.putParam("n", 21);
		runner.execute();
		waitForCallback();

		assertEquals(42, result.get("doubled"));
		assertNull(error);
	}

	@Test
	public void exceptionOfTheTaskReachesTheErrorCallback() throws Exception {
		final Exception thrown = new Exception("network down");
		TaskRunner runner = runner(new Task() {
			@Override
			public int execute(Context context, Map<String, Object> params) throws Exception {
				throw thrown;
			}
		});
		runner.execute();
		waitForCallback();

		assertSame(thrown, error);
		assertNull(result);
	}

	@Test
	public void runningTheTaskAgainClosesTheFirstLoadingDialog() throws Exception {
		TaskRunner runner = runner(new Task() {
			@Override
			public int execute(Context context, Map<String, Object> params) {
				putResult("done", true);
				return 0;
			}
		});
		runner.setTitle("loading");
		runner.execute();
		Dialog first = ShadowDialog.getLatestDialog();
		runner.execute();
		waitForCallback();

		assertFalse(first.isShowing());
	}

	private TaskRunner runner(Task task) {
		TaskRunner runner = new TaskRunner(activity);
		runner.setTask(task);
		runner.setSuccessCallback(new SuccessCallback() {
			@Override
			public void onSuccess(Context context, Map<String, Object> resultMap) {
				result = resultMap;
			}
		});
		runner.setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(Context context, Exception e) {
				error = e;
			}
		});
		return runner;
	}

	/** The worker thread posts to the main looper; runs it until a callback was called. */
	private void waitForCallback() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (result == null && error == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}

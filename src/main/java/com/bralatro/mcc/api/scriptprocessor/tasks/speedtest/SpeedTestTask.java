/*
 * Runs a speed test as a chain of three sub-tasks (download, ping and upload) and acts as the
 * listener for all of them. doTask creates a fresh SpeedTestResult, checks for a data connection
 * and starts the chain through runNextTest. Each complete, error or timeout callback from a
 * sub-task stores its result in the matching slot, then calls runNextTest again, either at once or
 * after nextTaskDelay on the main looper. currentTask is the shared state that picks the next step
 * and screens out callbacks from tasks that are not running. After the upload step, finish hands
 * the combined result to the outer listener.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.speedtest;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest;
import com.bralatro.mcc.api.scriptprocessor.parser.SpeedTest;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener;
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestTask;
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestResult;
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestTask;
import com.bralatro.mcc.api.tools.BralatroTools;

import connection.ConnectionInfo;
import network.DataNetworkInfo;

public class SpeedTestTask extends TestTask implements TestTaskListener {

	private Context context;

	private DownloadTestTask downloadTask;
	private UploadTestTask uploadTask;
	private PingTestTask pingTask;
	/**
	 * Read from SpeedTest in the constructor: true gives the order ping, download, upload; false
	 * gives download, ping, upload.
	 */
	private boolean doPingFirst = false;
	
	/**
	 * Milliseconds to wait before the next sub-task; only values from 1 to 9999 post a delayed
	 * step, and any other value (including the default 0) runs the next step inside the callback.
	 */
	private long nextTaskDelay;

	/**
	 * The running sub-task, null before the first step and after finish or cancel; runNextTest
	 * reads it to choose the next step.
	 */
	private TestTask currentTask = null;
	
	private SpeedTest speedTest;
	
	/**
	 * Created anew on each doTask, so results from an earlier run are not carried over.
	 */
	private SpeedTestResult speedTestResult;
	
	/**
	 * When true, an error or timeout in a sub-task ends the chain and reports the partial result;
	 * when false, the chain moves on to the next sub-task.
	 */
	private boolean stopOnError = false;
	
	/**
	 * Sent through LocalBroadcastManager, so only receivers inside this app process get the status
	 * under the "result" extra.
	 */
	private void broadcastStatus(String status) {
		Intent intent = new Intent("com.bralatro.mcc.api.scriptprocessor.tasks");
		intent.putExtra("result", status);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * currentTask is set before start() so a callback fired during start already matches it and is
	 * not treated as unexpected.
	 */
	private void startDownloadTest() {
		currentTask = downloadTask;
		currentTask.start();
		broadcastStatus("operator_test_speedtest_download");
	}
	
	/**
	 * Works as a small state machine keyed on the last started task. For example, with doPingFirst
	 * false, download finishing leaves currentTask == downloadTask, so ping starts; after upload,
	 * finish runs.
	 */
	private void runNextTest() {
		if (currentTask == null) {
			if (doPingFirst) {
				startPingTest();
			} else {
				startDownloadTest();
			}
		} else {
			if (doPingFirst) {
				if (currentTask == pingTask) {
					startDownloadTest();
				} else if (currentTask == downloadTask) {
					startUploadTest();
				} else if (currentTask == uploadTask) {
					finish();
				}
			} else {
				if (currentTask == downloadTask) {
					startPingTest();
				} else if (currentTask == pingTask) {
					startUploadTest();
				} else if (currentTask == uploadTask) {
					finish();
				}
			}
		}
	}

	private void startPingTest() {
		currentTask = pingTask;
		currentTask.start();
		broadcastStatus("operator_test_speedtest_ping");
	}

	private void startUploadTest() {
		currentTask = uploadTask;
		currentTask.start();
		broadcastStatus("operator_test_speedtest_upload");
	}

	/**
	 * Creates all three sub-tasks with this object as their listener, so their callbacks come back
	 * here; test must be a SpeedTest or the cast throws ClassCastException.
	 */
	public SpeedTestTask(BaseTest test, TestTaskListener listener, Context context) {
		super(test, listener);

		this.context = context;
		this.context.getResources();

		speedTest = (SpeedTest) test;

		//Are we doing a ping test first?
		doPingFirst = speedTest.getDoPingFirst();
		
		downloadTask = new DownloadTestTask(speedTest.getDownloadTest(), this, this.context);
		uploadTask = new UploadTestTask(speedTest.getUploadTest(), this, this.context);
		pingTask = new PingTestTask(speedTest.getPingTest(), this, context);

	}

	/**
	 * Clearing currentTask makes late sub-task callbacks count as unexpected.
	 */
	private void finish() {
		currentTask = null;
		if (getListener() != null) {
			getListener().taskComplete(this, speedTestResult);
		}
	}

	@Override
	protected void cancelTask() {
		// If nothing is running, currentTask is null and the resulting NullPointerException is
		// swallowed, so cancelling then does nothing.
		try {
			currentTask.cancel();
			currentTask = null;
		} catch (Exception e) {}
	}

	@Override
	protected void doTask() {
		speedTestResult = new SpeedTestResult();
		
		DataNetworkInfo dnInfo = ConnectionInfo.holder.getInstance(context).getDataNetworkInfo(0, true);
		boolean networkReady = (dnInfo != null && dnInfo.isConnected());
		// The outer listener hears taskStarted once here; sub-task starts are not forwarded.
		if (networkReady) {

			if (getListener() != null) {
				getListener().taskStarted(this);
			}
			
			runNextTest();
		} else {
			// Without a connection no sub-task runs; every slot gets error code 6 so the listener
			// sees each part as failed, and the exception message comes from ERROR_CODES[6].
			UploadTestResult utr = new UploadTestResult();
			utr.setErrorCode(6);
			
			DownloadTestResult dtr = new DownloadTestResult();
			dtr.setErrorCode(6);
			
			PingTestResult ptr = new PingTestResult();
			ptr.setErrorCode(6);
			
			speedTestResult.setUploadTestResult(utr);
			speedTestResult.setDownloadTestResult(dtr);
			speedTestResult.setPingTestResult(ptr);
			
			if (getListener() != null) {
				getListener().taskError(this, new Exception(TestTask.ERROR_CODES[6]), speedTestResult);
			}
		}
	}
	
	/**
	 * The flag is pushed down to all three sub-tasks so their progress reaches this object's
	 * callbacks.
	 */
	@Override
	public void setPostProgressUpdates(boolean postProgressUpdates) {
		super.setPostProgressUpdates(postProgressUpdates);
		downloadTask.setPostProgressUpdates(postProgressUpdates);
		uploadTask.setPostProgressUpdates(postProgressUpdates);
		pingTask.setPostProgressUpdates(postProgressUpdates);
	}

	/**
	 * With postProgressUpdates on, each non-null sub-result is passed up as a completion of this
	 * whole task, so the outer listener may get taskComplete several times before the final
	 * combined one.
	 */
	@Override
	public void taskComplete(TestTask task, TestResult results) {

		// only post progress updates if we are allowed to
		// (check this first so we can reduce the additional logic
		if (getPostProgressUpdates()) {

			if (results != null) {
				if (getListener() != null) {
					getListener().taskComplete(this, results);
				}
			}

		}


		// A callback from a task other than the running one is only logged; it neither stores a
		// result nor advances the chain.
		if (task != currentTask) {
			BralatroTools.logError(SpeedTestTask.class.getName(), "taskComplete: Unexpected task completion: " + task.getTest().toString());
		} else {
			BralatroTools.log(SpeedTestTask.class.getName(), "taskComplete: " + task.getTest().toString());
			if (results != null) {
				BralatroTools.log(SpeedTestTask.class.getName(), "results: " + results.toString());

				// Results are filed by runtime type; any other result type is logged but not
				// stored.
				if (results instanceof UploadTestResult) {
					speedTestResult.setUploadTestResult((UploadTestResult) results);
				} else if (results instanceof DownloadTestResult) {
					speedTestResult.setDownloadTestResult((DownloadTestResult) results);
				} else if (results instanceof PingTestResult) {
					speedTestResult.setPingTestResult((PingTestResult) results);
				}
			}
			
			if (nextTaskDelay > 0 && nextTaskDelay < 10000) {
				BralatroTools.log(SpeedTestTask.class.getName(), "Starting next task in " + nextTaskDelay + " ms");
				// The delayed step runs on the main thread, whatever thread reported the
				// completion.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						runNextTest();
					}
				}, nextTaskDelay);
			} else {
				runNextTest();
			}
		}
	}

	@Override
	public void taskError(TestTask task, Exception exception, TestResult results) {

		// only post progress updates if we are allowed to
		// (check this first so we can reduce the additional logic
		if (getPostProgressUpdates()) {

			if (results != null) {
				if (getListener() != null) {
					getListener().taskError(this, exception, results);
				}
			}

		}

		if (task != currentTask) {
			BralatroTools.logError(SpeedTestTask.class.getName(), "taskError: Unexpected task completion: " + task.getTest().toString());
		} else {
			BralatroTools.log(SpeedTestTask.class.getName(), "taskError: " + task.getTest().toString());
			if (results != null) {
				BralatroTools.log(SpeedTestTask.class.getName(), "results: " + results.toString());

				if (results instanceof UploadTestResult) {
					speedTestResult.setUploadTestResult((UploadTestResult) results);
				} else if (results instanceof DownloadTestResult) {
					speedTestResult.setDownloadTestResult((DownloadTestResult) results);
				} else if (results instanceof PingTestResult) {
					speedTestResult.setPingTestResult((PingTestResult) results);
				}
			}
			
			// The chain stops here with currentTask still set, and the listener receives the
			// combined result so far.
			if (stopOnError) {
				if (getListener() != null) {
					getListener().taskError(this, exception, speedTestResult);
				}
			} else {
				if (nextTaskDelay > 0 && nextTaskDelay < 10000) {
					BralatroTools.log(SpeedTestTask.class.getName(), "Starting next task in " + nextTaskDelay + " ms");
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							runNextTest();
						}
					}, nextTaskDelay);
				} else {
					runNextTest();
				}
			}
		}
	}

	@Override
	public void taskProgressUpdated(TestTask task, TestResult results) {
		// only post progress updates if we are allowed to
		// (check this first so we can reduce the additional logic
		if (getPostProgressUpdates()) {

			if (results != null) {
				if (getListener() != null) {
					getListener().taskProgressUpdated(this, results);
				}
			}

		}
	}

	/**
	 * Left empty because doTask already reports the start of the whole speed test.
	 */
	@Override
	public void taskStarted(TestTask task) {
		
	}

	/**
	 * Handles a timeout the same way as taskError: store the partial result, then either stop or
	 * continue the chain.
	 */
	@Override
	public void taskTimedOut(TestTask task, TestResult results) {
		// only post progress updates if we are allowed to
		// (check this first so we can reduce the additional logic
		if (getPostProgressUpdates()) {

			if (results != null) {
				if (getListener() != null) {
					getListener().taskTimedOut(this, results);
				}
			}

		}

		if (task != currentTask) {
			BralatroTools.logError(SpeedTestTask.class.getName(), "taskTimedOut: Unexpected task completion: " + task.getTest().toString());
		} else {
			BralatroTools.log(SpeedTestTask.class.getName(), "taskTimedOut: " + task.getTest().toString());
			if (results != null) {
				BralatroTools.log(SpeedTestTask.class.getName(), "results: " + results.toString());

				if (results instanceof UploadTestResult) {
					speedTestResult.setUploadTestResult((UploadTestResult) results);
				} else if (results instanceof DownloadTestResult) {
					speedTestResult.setDownloadTestResult((DownloadTestResult) results);
				} else if (results instanceof PingTestResult) {
					speedTestResult.setPingTestResult((PingTestResult) results);
				}
			}
			
			// With stopOnError, the combined result is reported as a timeout of the whole speed
			// test.
			if (stopOnError) {
				if (getListener() != null) {
					getListener().taskTimedOut(this, speedTestResult);
				}
			} else {
				if (nextTaskDelay > 0 && nextTaskDelay < 10000) {
					BralatroTools.log(SpeedTestTask.class.getName(), "Starting next task in " + nextTaskDelay + " ms");
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							runNextTest();
						}
					}, nextTaskDelay);
				} else {
					runNextTest();
				}
			}
		}
	}

}

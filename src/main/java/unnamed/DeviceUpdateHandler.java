/*
 * Handles the response to a device update request and retries it when needed. On success, a body
 * is saved and parsed, and the updating flag is cleared. A null body, or a failure whose body
 * PushJsonParser.parseSuccess rejects, posts retryRunnable with a delay from retryPolicy. That
 * runnable calls DeviceRegistration.update again with this same handler, so retryCount carries
 * across attempts. The context is held weakly, and once it is gone, onSuccess and the runnable
 * return early.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class DeviceUpdateHandler extends TextHttpResponseHandler {
	public static final String TAG = "DeviceUpdateHandler";

	public RetryPolicy retryPolicy;
	public Map<String, String> params;
	/**
	 * Held weakly so that a pending retry does not keep the context alive.
	 */
	public WeakReference<Context> contextRef;
	/**
	 * Created in init with the no-argument constructor, so it posts to the Looper of the thread
	 * that constructs this handler.
	 */
	public Handler handler;
	public int maxRetries;
	public Long delayMillis;
	public Runnable retryRunnable;
	public int retryCount;

	public DeviceUpdateHandler(Context context,
			Map<String, String> params) {
		// Base delay and retry limit come from BuildConfig.
		this.init(context, params, BuildConfig.RETRY_DELAY_MILLIS, BuildConfig.MAX_RETRIES);
	}

	/**
	 * Static accessors that retryRunnable uses to reach the outer instance's fields.
	 */
	public static WeakReference getContext(DeviceUpdateHandler handler) {
		return handler.contextRef;
	}

	public static Map getParams(DeviceUpdateHandler handler) {
		return handler.params;
	}

	/**
	 * The logged delay is in whole seconds by integer division, so 2500 ms logs 2. Both callers
	 * increment retryCount after this call, so the first retry uses count 0.
	 */
	private void scheduleRetry() {
		LogEventsUtils.logDebug("DeviceUpdateHandler",
				"Delayed registration on : " +
						(this.retryPolicy.getDelay(this.delayMillis.longValue(),
								this.retryCount) / 1000L) + " seconds.");
		this.handler.postDelayed(this.retryRunnable,
				this.retryPolicy.getDelay(this.delayMillis.longValue(),
						this.retryCount));
	}

	private void init(Context context, Map<String, String> map,
			Long delayMillis,
			int maxRetries) {
		this.contextRef = new WeakReference<>(context);
		this.retryCount = 0;
		this.handler = new Handler();
		this.delayMillis = delayMillis;
		this.maxRetries = maxRetries;
		this.retryPolicy = new DefaultRetryPolicy();
		this.params = map;
		this.retryRunnable = new Runnable() {
			@Override
			public void run() {
				Context context = (Context) DeviceUpdateHandler.getContext(
						DeviceUpdateHandler.this).get();
				if (context == null) {
					return;
				}
				DeviceUpdateHandler handler = DeviceUpdateHandler.this;
				DeviceRegistration.update(context, handler,
						DeviceUpdateHandler.getParams(handler));
			}
		};
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String str) {
		Context context = this.contextRef.get();
		if (context == null) {
			return;
		}
		// A null body on success schedules a retry counting toward maxRetries; once they are used
		// up, the updating flag is cleared.
		if (str == null) {
			if (this.retryCount < this.maxRetries) {
				this.scheduleRetry();
				this.retryCount++;
			} else {
				PushManager.getInstance().setUpdating(false);
				PushManager.getInstance().onUpdateFinished();
			}
		} else {
			LogEventsUtils.logDebug("DeviceUpdateHandler",
					"Catch on device update response:" + str);
			PushParamsStore.save(context, this.params);
			DeviceResponseParser.parse(str, context);
			PushManager.getInstance().setUpdating(false);
			PushManager.getInstance().onUpdateFinished();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String str,
			Throwable throwable) {
		// The updating flag is cleared and onUpdateFinished fires before the context check, so
		// both happen even when the context is gone or a retry follows.
		PushManager.getInstance().setUpdating(false);
		PushManager.getInstance().onUpdateFinished();
		Context context = this.contextRef.get();
		if (context == null) {
			return;
		}
		StringBuilder message = new StringBuilder();
		message.append("Error on device update: ");
		message.append(str);
		message.append(";\n");
		message.append(throwable.getMessage());
		LogEventsUtils.logDebug("DeviceUpdateHandler", message.toString());
		int attempts = this.retryCount;
		if (!PushJsonParser.parseSuccess(str) && attempts < this.maxRetries) {
			this.scheduleRetry();
			this.retryCount++;
		}
	}
}

/*
 * Records one analytics event as strings: the timestamp as decimal text, a tag, an optional value,
 * and user fields worked out once at construction from push preferences; toString joins them all
 * into one semicolon-separated line.
 */
package unnamed;

import android.content.Context;

public class AnalyticsEvent {
	public String tag;
	public String value;
	public String timestamp;
	public String userId;
	public String userTmp;

	public AnalyticsEvent(long timestamp, String tag) {
		init(timestamp, tag, null);
	}

	public AnalyticsEvent(
			long timestamp, String tag, String value) {
		init(timestamp, tag, value);
	}

	private void init(long timestamp, String tag, String value) {
		this.timestamp = String.valueOf(timestamp);
		this.tag = tag;
		this.value = value;

		// Example cases: current id "42" with stored user id "42" gives userId "42" and a blank
		// userTmp; current "42" with a different user id gives userTmp "1"; a blank current id or
		// a missing context leaves both fields blank.
		Context context = PushManager.getInstance().getContext();
		if (context != null) {
			if (PushPrefs.getCurrentId(context).equals(PushPrefs.getUserId(context))
					&& !PushPrefs.getCurrentId(context).equals("")) {
				this.userId = PushPrefs.getCurrentId(context);
				this.userTmp = "";
			} else if (!PushPrefs.getCurrentId(context).equals("")) {
				this.userId = PushPrefs.getCurrentId(context);
				this.userTmp = "1";
			} else {
				this.userId = "";
				this.userTmp = "";
			}
		} else {
			this.userId = "";
			this.userTmp = "";
		}
	}

	public String getTag() {
		return this.tag;
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("timestamp: ");
		builder.append(this.timestamp);
		builder.append("; tag: ");
		builder.append(this.tag);
		builder.append("; value: ");
		builder.append(this.value);
		builder.append("; user_id: ");
		builder.append(this.userId);
		builder.append("; user_tmp: ");
		builder.append(this.userTmp);
		return builder.toString();
	}
}

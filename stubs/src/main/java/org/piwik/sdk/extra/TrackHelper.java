// Stand-in for the Piwik (Matomo) Android SDK's TrackHelper: the fluent calls build nothing and send nothing.
package org.piwik.sdk.extra;

import org.piwik.sdk.Tracker;

public class TrackHelper {

	public static TrackHelper track() {
		return new TrackHelper();
	}

	public TrackHelper visitVariables(int id, String name, String value) {
		return this;
	}

	public Screen screen(String path) {
		return new Screen();
	}

	public EventBuilder event(String category, String action) {
		return new EventBuilder();
	}

	public static class Screen {
		public Screen title(String title) {
			return this;
		}

		public void with(Tracker tracker) {
		}
	}

	public static class EventBuilder {
		public void with(Tracker tracker) {
		}
	}
}

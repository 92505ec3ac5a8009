// STAND-IN for the analytics SDK: only logs what it is told.
package standin;

import app.service.AnalysisService;
import app.service.Lifecycle;

public class LogAnalytics implements AnalysisService, Lifecycle {

	void log(String text) {
		System.out.println("[analytics] " + text);
	}

	@Override
	public void logEvent(String event) {
		log("event " + event);
	}

	@Override
	public void logPage(String page) {
		log("page " + page);
	}

	@Override
	public void logLevel(String level) {
		log("level " + level);
	}

	@Override
	public void trackEvent(String event) {
		log("track " + event);
	}

	@Override
	public void onCreate() {
		log("create");
	}

	@Override
	public void onStart() {
		log("start");
	}

	@Override
	public void onResume() {
		log("resume");
	}

	@Override
	public void onPause() {
		log("pause");
	}

	@Override
	public void onStop() {
		log("stop");
	}

	@Override
	public void onDestroy() {
		log("destroy");
	}
}

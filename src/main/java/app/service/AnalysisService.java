/*
 * Analytics calls, each taking a single string for an event, page or level.
 */
package app.service;

/**
 * Type of LorroLix.analysisSevice.
 */
public interface AnalysisService {

	void logEvent(String event);

	void logPage(String page);

	void logLevel(String level);

	void trackEvent(String event);
}

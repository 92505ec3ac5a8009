/*
 * Acts as an uncaught-exception handler that reports a crash only when a frame in the exception's
 * cause chain belongs to the app, as judged by GameConfig.isAppFrame. When
 * AdHelper.checkFeatureErrors is set, it also matches the top-level stack against SDK class-name
 * prefixes. Each matched feature is recorded in shared preferences and may be listed in a separate
 * report. The previous handler always receives the exception afterwards. sendReports separately
 * gathers stored crash files, keeps those passing b(), sorts them and uploads at most five.
 */
package crashreport

import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.k0_2
import com.facebook.internal.o_2
import comparators.ReportTimeComparator
import config.GameConfig
import app.ads.AdHelper
import kotlin.math.min
import org.json.JSONArray
import sdk.AppContextHolder
import sdk.ReportUploadCallback
import sdk.ReportsEnabledCheck

/**
 * previousHandler is the handler this one chains to; when it is null, nothing runs after
 * reporting.
 */
class CrashReportHandler(val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {


    override fun uncaughtException(t: Thread, e: Throwable) {
        var shouldSendReport = false

        var throwable: Throwable? = e
        var cause: Throwable? = null

        // Walks e and its causes, stopping when a throwable equals the one just checked, which
        // ends a self-referential cause chain. The first app frame found ends the whole search.
        outer@ while (throwable != null && throwable != cause) {
            for (stackTraceElement in throwable.stackTrace) {
                if (GameConfig.isAppFrame(stackTraceElement)) {
                    shouldSendReport = true
                    break@outer
                }
            }
            cause = throwable
            throwable = throwable.cause
        }

        if (shouldSendReport) {

            //判断是否有相关功能报错
            if (AdHelper.checkFeatureErrors) {
                // Only the top-level exception's frames are matched against features here, not the
                // frames of its causes.
                val relatedFeatures = HashSet<String>()
                for (element in e.stackTrace) {
                    val className = element.className
                    // class-name prefixes of each SDK feature, filled on first use
                    val featureMapping = synchronized(FeatureManager) {
                        val mapping = FeatureManager.b
                        if (mapping.isEmpty()) {
                            mapping[FeatureManager.Feature.AAM] = arrayOf("com.facebook.appevents.aam.")
                            mapping[FeatureManager.Feature.CodelessEvents] =
                                arrayOf("com.facebook.appevents.codeless.")
                            mapping[FeatureManager.Feature.CloudBridge] =
                                arrayOf("com.facebook.appevents.cloudbridge.")
                            mapping[FeatureManager.Feature.ErrorReport] =
                                arrayOf("com.facebook.internal.instrument.errorreport.")
                            mapping[FeatureManager.Feature.AnrReport] =
                                arrayOf("com.facebook.internal.instrument.anrreport.")
                            mapping[FeatureManager.Feature.PrivacyProtection] = arrayOf("com.facebook.appevents.ml.")
                            mapping[FeatureManager.Feature.SuggestedEvents] =
                                arrayOf("com.facebook.appevents.suggestedevents.")
                            mapping[FeatureManager.Feature.RestrictiveDataFiltering] =
                                arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager")
                            mapping[FeatureManager.Feature.IntelligentIntegrity] =
                                arrayOf("com.facebook.appevents.integrity.IntegrityManager")
                            mapping[FeatureManager.Feature.ProtectedMode] =
                                arrayOf("com.facebook.appevents.integrity.ProtectedModeManager")
                            mapping[FeatureManager.Feature.MACARuleMatching] =
                                arrayOf("com.facebook.appevents.integrity.MACARuleMatchingManager")
                            mapping[FeatureManager.Feature.EventDeactivation] =
                                arrayOf("com.facebook.appevents.eventdeactivation.")
                            mapping[FeatureManager.Feature.OnDeviceEventProcessing] =
                                arrayOf("com.facebook.appevents.ondeviceprocessing.")
                            mapping[FeatureManager.Feature.IapLogging] = arrayOf("com.facebook.appevents.iap.")
                            mapping[FeatureManager.Feature.Monitoring] =
                                arrayOf("com.facebook.internal.logging.monitor")
                        }
                        mapping
                    }

                    var feature = FeatureManager.Feature.Unknown
                    // The first prefix that the class name starts with wins, in the map's
                    // iteration order; with no match the feature stays Unknown.
                    search@ for ((key, prefixes) in featureMapping) {
                        for (prefix in prefixes) {
                            if (className.startsWith(prefix)) {
                                feature = key
                                break@search
                            }
                        }
                    }

                    // Each matched frame writes a fixed string under that feature's key. The set
                    // keeps each feature name once, even if several frames match it.
                    if (feature != FeatureManager.Feature.Unknown) {
                        AppContextHolder.getApplicationContext()
                            .getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0)
                            .edit()
                            .putString(feature.toKey(), "16.2.0")
                            .apply()
                        relatedFeatures.add(feature.toString())
                    }
                }

                // A feature report is built only when reports are enabled and at least one frame
                // matched.
                if (ReportsEnabledCheck.isEnabled() && !relatedFeatures.isEmpty()) {
                    val fnfErrors = JSONArray(relatedFeatures)
                    val builder = InstrumentData(fnfErrors)
                    builder.c()
                }
            }


            // The crash report itself is built whether or not the feature check ran.
            val instrumentData = InstrumentData(e, InstrumentData.Type.CrashReport)
            instrumentData.c()
        }

        // Forwarding happens even when no report was made.
        if (null != previousHandler) {
            previousHandler.uncaughtException(t, e)
        }
    }

    companion object {
        var instance: CrashReportHandler? = null

        fun sendReports() {
            if (k0_2.x()) {
                return
            }

            val reportsDirectory = GameConfig.getCrashReportDir()

            // A null directory yields no files, so an empty array is uploaded.
            val crashFiles = reportsDirectory?.listFiles(o_2(1)) ?: emptyArray()
            val crashReports = ArrayList(crashFiles.map { f -> InstrumentData(f) })

            val validReports = crashReports.filter { report -> report.b() }
            val recentValidReports = validReports.sortedWith(ReportTimeComparator(1))

            val reportsArray = JSONArray()
            // Caps the upload at five: with eight valid reports, indices 0 to 4 of the sorted list
            // are sent. The callback still receives the full sorted list.
            for (i in 0 until min(recentValidReports.size, 5)) {
                reportsArray.put(recentValidReports[i])
            }


            GameConfig.uploadData("crash_reports", reportsArray, ReportUploadCallback(1, recentValidReports))

        }
    }
}

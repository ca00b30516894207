/*
 * Wraps Tinker hot-patch installation behind a static singleton. with() stores the application
 * and, once it succeeds, installs a crash handler and Tinker with its listeners, while the fluent
 * setters write key, secret, channel, user and version into shared PatchInfo and PatchErrorCodes
 * state. fetchPatch() runs init(), which checks install state, credentials, ignored channel and
 * process before submitting one background task. In the main process that task reports the loaded
 * patch version, resends stored failure events, flushes cached codes and then queries the server
 * unless a local patch is flagged. with() and the setters must run before fetchPatch().
 */
package com.jd.chappie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jd.chappie.common.AppContextHolder;
import com.jd.chappie.common.PatchInfo;
import com.jd.chappie.common.PatchInfo$1;
import com.jd.chappie.common.ReportCallbacks$1;
import com.jd.chappie.common.ReportCallbacks$2;
import com.jd.chappie.common.version.PatchErrorCodes;
import com.jd.chappie.server.ServerClient;
import com.jd.chappie.server.ServerClient$1;
import com.jd.chappie.server.PatchQuery;
import com.jd.chappie.server.ReportRequest;
import com.jd.chappie.storage.PreferenceStore;
import com.jd.chappie.report.CodeReporter;
import com.jd.chappie.report.CodeReporter$1;
import com.jd.chappie.tinker.crash.CrashHandler;
import com.jd.chappie.tinker.reporter.PatchFileListener;
import com.jd.chappie.tinker.reporter.PatchListenerRegistry;
import com.jd.chappie.tinker.reporter.ResultListener;
import com.jd.chappie.tinker.reporter.UpgradeListener;
import com.jd.chappie.tinker.service.ChappieResultService;
import com.weltetia.sdk.uuid.UUID;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Chappie {

    /**
     * Set true only after TinkerInstaller.install returns with a context available; it stops
     * with() from reinstalling, and init() does nothing while it is false.
     */
    private static volatile boolean installed;
    /**
     * Eagerly created, so every static method can reach it without a null check, even before
     * with() runs.
     */
    private static Chappie instance = new Chappie();
    private ServerClient serverClient;
    private ExecutorService executor;
    private ApplicationLike applicationLike;
    /**
     * Created and registered in with() just before Tinker is installed, so it is non-null whenever
     * installed is true.
     */
    private CodeReporter codeReporter;
    /**
     * Holds what TinkerInstaller.install returned; it stays null if with() never installed.
     */
    private Tinker tinker;

    public interface ResultCallBack {
        void onPatchResult(PatchResult result);
    }

    public interface RollbackCallBack {
        void onPatchRollback();
    }

    private Chappie() {
    }

    /**
     * query the server for a new patch, unless a local patch has been installed
     */
    private static void fetchFromServer() {
        // The client is created on first use and then reused by later queries.
        if (instance.serverClient == null) {
            instance.serverClient = new ServerClient();
        }
        ServerClient client = instance.serverClient;
        // installPatchFromLocal() sets this flag; while it is true, no server query is made until
        // cleanPatch() clears the report preferences.
        if (PreferenceStore.getReportPrefs().getBoolean("localPatch", false)) {
            TinkerLog.w("Chappie.ServerClient", "local patch works, just return");
        } else {
            new PatchQuery().execute(new ServerClient$1(client));
        }
    }

    private boolean isTinkerReady() {
        // False before a successful install or when Tinker reports itself disabled, which makes
        // init() and installPatchFromLocal() do nothing.
        return (tinker != null && tinker.isTinkerEnabled());
    }

    public static void cleanPatch() {
        try {
            // Patch info is cleared first, then the three preference stores with apply(), which
            // writes to disk asynchronously, and finally the background thread is started.
            PatchInfo.clear();
            // clean sp
            SharedPreferences settings = PreferenceStore.getSettings();
            // Each store is cleared only when its getter returns one, so a missing store is
            // skipped rather than stopping the rest.
            if (settings != null) {
                settings.edit().clear().apply();
            }
            SharedPreferences reportPrefs = PreferenceStore.getReportPrefs();
            if (reportPrefs != null) {
                reportPrefs.edit().clear().apply();
            }
            SharedPreferences patchVersions = PreferenceStore.getPatchVersions();
            if (patchVersions != null) {
                patchVersions.edit().clear().apply();
            }
            new Thread(new PatchInfo$1()).start();
        } catch (Throwable ignore) {
        }
    }

    /**
     * fetch if there is a patch on server side
     */
    public static void fetchPatch() {
        // Only delegates; all the checks and the background work live in init().
        Chappie.getInstance().init();
    }

    public static ApplicationLike getApplicationLike() {
        // Thrown until with() has been given a non-null ApplicationLike.
        if (instance.applicationLike == null) {
            throw new IllegalStateException("please call Chappie.with() first");
        }
        return instance.applicationLike;
    }

    public static Chappie getInstance() {
        return instance;
    }

    /**
     * return current patch version:
     * {@code -1} no patch has loaded successfully
     * {@code >= 0} patch has loaded successfully
     */
    public static int getPatchVersion() {
        // Three outcomes: -1 when no patch loaded or the patch key is empty, the stored version
        // when one exists, and 0 when loaded with a key but no stored version; e.g. key "k" stored
        // as 3 gives 3.
        int currentVersion = -1;
        if (isPatchLoadSuccess()) {
            String patchKey = PatchInfo.getPatchKey();
            if (!TextUtils.isEmpty(patchKey)) {
                currentVersion = PreferenceStore.getPatchVersions().getInt(patchKey, 0);
            }
        }
        return currentVersion;
    }

    /**
     * install patch from local path.
     */
    public static void installPatchFromLocal(String patchPath) {
        if (instance != null && instance.isTinkerReady()) {
            // commit() writes synchronously, so the flag is on disk before the install starts; it
            // stays set even if the install below throws.
            PreferenceStore.getReportPrefs().edit().putBoolean("localPatch", true).commit();
            try {
                // The install failure is only printed, so callers get no signal that the patch was
                // rejected.
                TinkerInstaller.onReceiveUpgradePatch(AppContextHolder.context, patchPath);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * check if there is a patch has load successfully
     */
    public static boolean isPatchLoadSuccess() {
        try {
            // Any throwable, including one from a null application, is turned into false.
            return TinkerApplicationHelper.isTinkerLoadSuccess(instance.applicationLike);
        } catch (Throwable ignore) {
            return false;
        }
    }

    public static Chappie with(ApplicationLike applicationLike) {
        // A null argument returns the instance unchanged: no context, no install and no log
        // change.
        if (applicationLike == null) {
            return instance;
        }
        Context context = applicationLike.getApplication();
        if (context != null) {
            // The application context is preferred; the Application itself is used only when that
            // is null.
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                AppContextHolder.context = appContext;
            } else {
                AppContextHolder.context = context;
            }
        }
        // Replaced on every call, even after Tinker is already installed.
        instance.applicationLike = applicationLike;
        // Runs on every call until an install succeeds, so a failed or context-less attempt is
        // retried by the next with().
        if (!installed) {
            try {
                // Replaces the process-wide default handler for all threads.
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
                UpgradePatchRetry.getInstance(Chappie.getApplicationLike().getApplication()).setRetryEnable(true);
                Context installContext = AppContextHolder.context;
                // With no context nothing is installed and installed stays false.
                if (installContext != null) {
                    UpgradePatch upgradePatch = new UpgradePatch();
                    PatchFileListener patchFileListener = new PatchFileListener(installContext);
                    ResultListener resultListener = new ResultListener(installContext);
                    UpgradeListener upgradeListener = new UpgradeListener(installContext);
                    instance.codeReporter = new CodeReporter();
                    // Registered before install so the reporter exists for any listener callbacks
                    // that follow.
                    PatchListenerRegistry.register(instance.codeReporter);
                    instance.tinker =
                            TinkerInstaller.install(
                                    Chappie.getApplicationLike(),
                                    patchFileListener,
                                    resultListener,
                                    upgradeListener,
                                    ChappieResultService.class,
                                    upgradePatch
                            );
                    installed = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Reset so a later with() tries the whole install again.
                installed = false;
            }
        }
        // Always passes false, which removes Tinker's log implementation; a later
        // setPrintLog(true) does not bring it back.
        return instance.setPrintLog(false);
    }

    /**
     * add app channel to ignore
     *
     * @param channel app channel
     * @return Chappie instance
     */
    public Chappie addIgnoreAppChannel(String channel) {
        // The set is shared through PatchInfo and created on first use; adding the same channel
        // twice keeps one entry.
        if (PatchInfo.ignoredAppChannels == null) {
            PatchInfo.ignoredAppChannels = new HashSet<>();
        }
        PatchInfo.ignoredAppChannels.add(channel);
        return instance;
    }

    public ExecutorService getExecutor() {
        // One cached pool is created lazily and reused by init() and the cached-code flush.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**
     * fetch patch
     */
    public void init() {
        // step0: check simply
        if (!installed) {
            // The checks run in this order and each failing one returns before anything is
            // scheduled.
            TinkerLog.e("Chappie", "tinker install false, return");
            return;
        }
        if (getApplicationLike() == null) {
            TinkerLog.w("Chappie", "appLike is null, please call Chappie.with() first!");
            return;
        }
        // Returns silently, unlike the other checks, which log.
        if (!instance.isTinkerReady()) {
            return;
        }
        // step1: check key setting
        if (TextUtils.isEmpty(PatchInfo.appKey)) {
            TinkerLog.e("Chappie", "appKey is null, please call Chappie.setAppKey()");
            return;
        }
        if (TextUtils.isEmpty(PatchInfo.appSecret)) {
            TinkerLog.e("Chappie", "appSecret is null, please call Chappie.setAppSecret()");
            return;
        }
        // step2: check channel
        if (PatchInfo.appChannel != null && PatchInfo.ignoredAppChannels != null && PatchInfo.ignoredAppChannels.contains(PatchInfo.appChannel)) {
            TinkerLog.w("Chappie", String.format("current channel %s is ignored, just return", PatchInfo.appChannel));
            return;
        }
        // step3: check process
        if (!ShareTinkerInternals.isInMainProcess(AppContextHolder.context)
                && !ShareTinkerInternals.isInPatchProcess(AppContextHolder.context)) {
            TinkerLog.w("Chappie", "chappie only works in Main or Patch process");
            return;
        }

        // step4: submit the task
        getExecutor().submit(new Runnable() {
            // Runs on the executor, so the synchronous UUID read and the report requests stay off
            // the calling thread.
            @Override
            public void run() {
                // init uuid
                if (TextUtils.isEmpty(PatchInfo.deviceUuid)) {
                    // Read once and kept in PatchInfo, so later runs skip the read.
                    PatchInfo.deviceUuid = UUID.readDeviceUUIDBySync(AppContextHolder.context);
                }
                if (ShareTinkerInternals.isInMainProcess(AppContextHolder.context)) {
                    // first, report installed if necessary
                    int currentVersion = getPatchVersion();
                    TinkerLog.d("Chappie.EventReporter", "reportIfSuccess version:" + currentVersion);
                    // Only versions above 0 are reported; 0 (loaded but no stored version) and -1
                    // are skipped.
                    if (currentVersion > 0) {
                        SharedPreferences reportPrefs = PreferenceStore.getReportPrefs();
                        // One flag per version, e.g. version 5 uses "patch_installed_reported_5",
                        // so each version is reported until its flag is stored.
                        final String requestKey = "patch_installed_reported_" + currentVersion;
                        boolean isInstalled = reportPrefs.getBoolean(requestKey, false);
                        TinkerLog.d("Chappie.EventReporter", "reportIfSuccess is upload installed version(" + currentVersion + ")?:" + isInstalled);
                        if (!isInstalled) {
                            new ReportRequest("installed", currentVersion).send(
                                    new ReportCallbacks$1(reportPrefs, currentVersion)
                            );
                        }
                    }
                    // second, report failed if necessary
                    SharedPreferences reportPrefs = PreferenceStore.getReportPrefs();
                    try {
                        // Keys are copied to an array so callbacks that edit these preferences
                        // cannot disturb the loop.
                        Map<String, ?> allPrefs = reportPrefs.getAll();
                        Set<String> allKeys = allPrefs.keySet();
                        Object[] allKeyList = allKeys.toArray();
                        if (allKeyList != null && allKeyList.length > 0) {
                            for (Object keyObj : allKeyList) {
                                String key = (String) keyObj;
                                if (key.startsWith("patch_failed_events_")) {
                                    try {
                                        // Index 20 skips the 20-character prefix, e.g.
                                        // "patch_failed_events_7" gives 7; a non-numeric suffix
                                        // throws and only that key is skipped.
                                        int version = Integer.parseInt(key.substring(20));
                                        String events = reportPrefs.getString(key, "");
                                        if (!TextUtils.isEmpty(events)) {
                                            // Events are stored comma-separated, so "x,y" is sent
                                            // as two codes for that version.
                                            String[] eventCodes = events.split(",");
                                            // The callback gets the key and the exact events
                                            // string that was sent.
                                            new ReportRequest(eventCodes, version).send(
                                                    new ReportCallbacks$2(reportPrefs, key, events)
                                            );
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Throwable ignore) {
                        // ignore
                    }
                    // third, report cached codes if necessary
                    CodeReporter reporter = Chappie.this.codeReporter;
                    // reporter is non-null here because init() ran past the installed check, which
                    // with() sets only after creating it.
                    TinkerLog.d("Chappie.CodeReporter", "reportCachedCodes: db:" + reporter.database + ", impl:" + reporter.reporter);
                    if (reporter.database != null) {
                        // The flush is queued as a separate executor task, and the server query
                        // that follows does not wait for it.
                        Chappie.getInstance().getExecutor().submit(new CodeReporter$1(reporter));
                    }
                    // then, query if any new patch meets
                    fetchFromServer();
                }
            }
        });
    }

    public Chappie setAppChannel(String channel) {
        // Null is accepted and clears the channel, which turns off the ignore check in init().
        PatchInfo.appChannel = channel;
        return instance;
    }

    public Chappie setAppKey(String key) {
        // Null or empty keys throw, so init() never sees an empty key set through this method.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("illegal appKey");
        }
        PatchInfo.appKey = key;
        return instance;
    }

    public Chappie setAppSecret(String secret) {
        if (TextUtils.isEmpty(secret)) {
            throw new IllegalArgumentException("illegal appSecret");
        }
        PatchInfo.appSecret = secret;
        return instance;
    }

    public Chappie setPrintLog(boolean should) {
        if (!should) {
            // Only false changes anything; true leaves the current log implementation as it is.
            TinkerLog.setTinkerLogImp(null);
        }
        return instance;
    }

    public Chappie setUserId(String userId) {
        // Stored as given, including null.
        PatchInfo.userId = userId;
        return instance;
    }

    public Chappie setVersionNameVersionCode(String versionName, int versionCode) {
        // Only the name is checked; the version code is passed through unchecked.
        if (TextUtils.isEmpty(versionName)) {
            throw new IllegalArgumentException("illegal versionName");
        }
        PatchErrorCodes.setVersion(versionName, versionCode);
        return instance;
    }

}

/*
 * Measures total and app CPU usage as whole-number percentage strings and stores them in a result
 * map under cpuTotal and cpuApp. On API 26 and later it runs top once and reads this process's CPU
 * column, dividing by the core count. Below API 26 it reads /proc/stat and this process's stat
 * file twice, 50 ms apart, and turns the jiffy deltas into ratios. The two samples live in static
 * CpuTimes fields that parseCpuTimes fills alternately, driven by the firstSample flag, so calls
 * to it come in pairs inside the synchronized sampleCpuUsage. On failure both paths return a
 * CpuUsage with empty fields, and collect then writes nothing.
 */
package com.jd.sentry.performance.activity.core.cpu;

import android.os.Build;
import android.text.TextUtils;

import com.jd.sentry.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CpuCollector extends BaseCollector {

    /**
     * Static, so all CpuCollector instances share and overwrite these two samples, while
     * firstSample is kept per instance.
     */
    private static CpuTimes prevSample = new CpuTimes();
    private static CpuTimes currSample = new CpuTimes();
    private boolean firstSample = true;

    //Returns the column number that includes the CPU info
    private int findCpuColumn(String topOutput) {
        // Any line containing an upper-case CPU counts as the header. The index of its first
        // whitespace-separated token holding CPU is returned, e.g. PID USER PR NI VIRT RES SHR S
        // %CPU gives 8, or -1 if there is none.
        int targetColumn = -1;
        if (topOutput.contains("CPU")) {
            String[] columns = topOutput.split("\\s+");
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].contains("CPU")) {
                    targetColumn = i;
                    break;
                }
            }
        }
        return targetColumn;
    }

    private synchronized CpuUsage sampleCpuUsage() {
        CpuUsage cpuUsage = new CpuUsage();
        try {
            if (null != prevSample) {
                prevSample.reset();
            }
            if (null != currSample) {
                currSample.reset();
            }
            // With firstSample true, this parse fills prevSample and flips the flag, so the next
            // parse fills currSample.
            prevSample = parseCpuTimes(readSystemCpuLine(), readAppCpuLine());
            if (prevSample != null) {

                try {
                    // The measurement window is only 50 ms, so the deltas are small counts and the
                    // rounded percentages are coarse.
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                currSample = parseCpuTimes(readSystemCpuLine(), readAppCpuLine());
                if (currSample != null) {
                    // Example: prev total 1000, idle 800, app 10 and curr total 1100, idle 860,
                    // app 15 give a total delta of 100 and an idle delta of 60. That makes system
                    // (100-60)/100 = 0.4, shown as 40, and app 5/100, shown as 5.
                    long systemUsageDelta = currSample.idle - prevSample.idle;
                    long totalUsageDelta = currSample.total - prevSample.total;
                    // If the total did not advance, this divides by zero in double arithmetic and
                    // yields NaN or infinity rather than throwing.
                    double appCpuRatio = (double) (currSample.appJiffies - prevSample.appJiffies) / totalUsageDelta;
                    double systemCpuRatio = (double) (totalUsageDelta - systemUsageDelta) / totalUsageDelta;
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(0);
                    // With no fraction digits and UP rounding, any fraction rounds away from zero:
                    // 4.2 becomes 5 and 0.1 becomes 1. Formatting follows the default locale.
                    numberFormat.setRoundingMode(RoundingMode.UP);
                    cpuUsage.cpuPercent = numberFormat.format(systemCpuRatio * 100);
                    cpuUsage.appPercent = numberFormat.format(appCpuRatio * 100);
                }
            }
        } catch (Exception e) {
            if (Log.LOGSWITCH) e.printStackTrace();
        }
        return cpuUsage;
    }

    class CpuUsage {
        public String cpuPercent;
        public String appPercent;

        @Override
        public String toString() {
            String Json;
            try {
                JSONObject root = new JSONObject();
                root.put("cpu", cpuPercent);
                root.put("app", appPercent);
                Json = root.toString();
            } catch (JSONException e) {
                Json = super.toString();
            }
            return Json;
        }
    }

    /**
     * All values are in clock ticks. total adds irq and softirq to the five named fields, and
     * appJiffies is the process's user and system time plus that of its waited-for children.
     */
    private static class CpuTimes {
        long user, nice, system, idle, iowait, total, appJiffies;

        public void reset() {
            user = nice = system = idle = iowait = total = appJiffies = 0;
        }
    }

    private CpuTimes parseCpuTimes(String systemCpuInfo, String mCpuInfo) {
        if (TextUtils.isEmpty(systemCpuInfo)) {
            if (Log.LOGSWITCH)
                Log.e("CpuCollector method prase cpuInfo is a null object reference");
            return null;
        }
        // Splitting on single spaces turns the leading "cpu  " into "cpu" plus an empty token, so
        // user sits at index 2. Nine tokens are needed to reach softirq at index 8.
        String temp[] = systemCpuInfo.split(" ");
        if (temp.length < 9) {
            return null;
        }
        // Fields in the per-process stat line are single-space separated, so 0-based indices 13 to
        // 16 are utime, stime, cutime and cstime, and at least 17 tokens are required.
        String tempApp[] = mCpuInfo.split(" ");
        if (tempApp.length < 17) {
            return null;
        }
        // The flag flips only on a successful parse, so a pair interrupted by a parse failure
        // leaves the next call writing into currSample first.
        if (firstSample) {
            prevSample.user = Long.parseLong(temp[2]);
            prevSample.nice = Long.parseLong(temp[3]);
            prevSample.system = Long.parseLong(temp[4]);
            prevSample.idle = Long.parseLong(temp[5]);
            prevSample.iowait = Long.parseLong(temp[6]);
            prevSample.total = prevSample.user + prevSample.nice + prevSample.system + prevSample.idle + prevSample.iowait + Long.parseLong(temp[7]) + Long.parseLong(temp[8]);

            prevSample.appJiffies = Long.parseLong(tempApp[13]) + Long.parseLong(tempApp[14]) + Long.parseLong(tempApp[15]) + Long.parseLong(tempApp[16]);
            firstSample = false;
            return prevSample;
        } else {
            currSample.user = Long.parseLong(temp[2]);
            currSample.nice = Long.parseLong(temp[3]);
            currSample.system = Long.parseLong(temp[4]);
            currSample.idle = Long.parseLong(temp[5]);
            currSample.iowait = Long.parseLong(temp[6]);
            currSample.total = currSample.user + currSample.nice + currSample.system + currSample.idle + currSample.iowait + Long.parseLong(temp[7]) + Long.parseLong(temp[8]);

            currSample.appJiffies = Long.parseLong(tempApp[13]) + Long.parseLong(tempApp[14]) + Long.parseLong(tempApp[15]) + Long.parseLong(tempApp[16]);
            firstSample = true;
            return currSample;
        }
    }

    /**
     * Reads only the first line, the aggregate across all cores. Returns an empty string for an
     * empty file and null when opening or reading fails; parseCpuTimes rejects both.
     */
    private String readSystemCpuLine() {
        String result = null;
        BufferedReader cpuReader = null;
        try {
            cpuReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1024);
            result = cpuReader.readLine();
            if (result == null) {
                return "";
            }
        } catch (FileNotFoundException e) {
            if (Log.LOGSWITCH) Log.d("/proc/stat not found");
        } catch (IOException e) {
            if (Log.LOGSWITCH) Log.d("open /proc/stat fail");
        } finally {
            if (cpuReader != null) {
                try {
                    cpuReader.close();
                } catch (IOException e) {
                    if (Log.LOGSWITCH) e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Reads this process's single-line stat file via its own PID, with the same empty-or-null
     * results on failure.
     */
    private String readAppCpuLine() {
        String result = null;
        BufferedReader appCpuReader = null;
        try {
            int mPid = android.os.Process.myPid();
            appCpuReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + mPid + "/stat")), 1024);
            result = appCpuReader.readLine();
            if (result == null) {
                return "";
            }
        } catch (FileNotFoundException e) {
            if (Log.LOGSWITCH) Log.d("my application /proc/mPid/stat not found");
        } catch (IOException e) {
            if (Log.LOGSWITCH) Log.d("my application /proc/mPid/stat open fail");
        } finally {
            if (appCpuReader != null) {
                try {
                    appCpuReader.close();
                } catch (IOException e) {
                    if (Log.LOGSWITCH) e.printStackTrace();
                }
            }
        }
        return result;
    }

    private CpuUsage sampleTopUsage() {
        CpuUsage cpuUsage = new CpuUsage();

        String topCommand, targetLine;
        Process process = null;
        BufferedReader reader;

        try {
            //this is how we do the sampling
            final String mPid = String.valueOf(android.os.Process.myPid());
            // A single top iteration, so the process exits after one report.
            topCommand = "top -n 1";

            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The process is destroyed in finally, even when the loop breaks early after finding
            // the row.
            process = Runtime.getRuntime().exec(topCommand);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int cpuColumn = -1;
            while ((targetLine = reader.readLine()) != null) {
                targetLine = targetLine.trim();

                if (TextUtils.isEmpty(targetLine)) {
                    continue;
                }
                int headerColumn = findCpuColumn(targetLine);
                //We found the cpu column in this line, skip it
                if (headerColumn != -1) {
                    cpuColumn = headerColumn;
                    continue;
                }
                //This is not the CPU info line, try again
                if (!targetLine.split("\\s+")[0].equals(mPid)) {
                    continue;
                }
                //This is the CPU info but no CPU column has found yet, try again
                if (cpuColumn == -1) continue;

                String[] tokens = targetLine.split("\\s+");
                if (tokens.length > cpuColumn) {
                    String cpuTemp = tokens[cpuColumn];
                    if (cpuTemp.endsWith("%")) {
                        cpuTemp = cpuTemp.substring(0, cpuTemp.lastIndexOf("%"));
                    }
                    // Example: 12.5% on 4 cores gives 3.125, which rounds up to 4.
                    float appCpuPercent = Float.parseFloat(cpuTemp) / Runtime.getRuntime().availableProcessors();
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(0);
                    numberFormat.setRoundingMode(RoundingMode.UP);
                    // This path does not measure total CPU; it reports 0 so that the field is
                    // non-empty and collect still stores the app value.
                    cpuUsage.cpuPercent = numberFormat.format(0L);
                    cpuUsage.appPercent = numberFormat.format(appCpuPercent);
                    break;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A read or parse error leaves both fields null, so collect writes nothing.
            e.printStackTrace();
        } finally {
            if (null != process) process.destroy();
        }
        return cpuUsage;
    }

    @Override
    public void collect(HashMap<String, String> result) {
        CpuUsage cpuUsage;
        // API 26 and later use top; earlier versions use the two-sample read of the stat files.
        if (Build.VERSION.SDK_INT >= 26) {
            cpuUsage = sampleTopUsage();
        } else {
            cpuUsage = sampleCpuUsage();
        }
        // Both sampling methods always return an object, so this returns when either percentage is
        // missing, and the map gets both keys or neither.
        if (null != cpuUsage && TextUtils.isEmpty(cpuUsage.appPercent)
                || TextUtils.isEmpty(cpuUsage.cpuPercent)) {
            return;
        }
        result.put("cpuTotal", cpuUsage.cpuPercent);
        result.put("cpuApp", cpuUsage.appPercent);
    }


}

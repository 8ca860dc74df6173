package find.my.cellphone.data.api;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class ApiSelector {

    /**
     * Pairs the host name that gets pinged (url) with the base address handed out by getApi.
     */
    public static class BaseApiUrl {
        private String url;
        private String api;

        private BaseApiUrl() {
            url = "";
            api = "";
        }

        private BaseApiUrl(String url, String api) {
            this.url = url;
            this.api = api;
        }

        public static BaseApiUrl create(String url, String api) {
            return new BaseApiUrl(url, api);
        }

        public String getApi() {
            return api;
        }
    }

    /**
     * Every host in this list is pinged on each selection, in list order.
     */
    private static List<BaseApiUrl> baseApiUrlList = Arrays.asList(
            BaseApiUrl.create("service.example", "https://api.service.example/"),
            BaseApiUrl.create("ru.service.example", "https://ru.service.example/"),
            BaseApiUrl.create("cn.service.example", "https://cn.service.example/")
    );

    /**
     * Blocks the calling thread while the hosts are pinged one after another, then returns the
     * entry with the lowest time.
     */
    public static BaseApiUrl getBestApi() {
        // The one setting the start launcher and the tests give: when present, it is the base
        // address and no host is pinged.
        String api = System.getProperty("find.my.cellphone.api");
        if (api != null) {
            return BaseApiUrl.create(api, api);
        }

        // This starting value is always replaced, because the first comparison against
        // Long.MAX_VALUE is always true.
        BaseApiUrl bestBaseApiUrl = baseApiUrlList.get(0);
        long currentPing = Long.MAX_VALUE;

        for (BaseApiUrl checkingBaseApiUrl : baseApiUrlList) {
            long checkingUrlPing = ping(checkingBaseApiUrl.url);
            Log.d("PINGER6", "check " + checkingBaseApiUrl.url + " | ping = " + checkingUrlPing);
            // Because the test is >=, a tie goes to the later entry. If every ping fails, all
            // results are Long.MAX_VALUE and the last entry is returned.
            if (currentPing >= checkingUrlPing) {
                currentPing = checkingUrlPing;
                bestBaseApiUrl = checkingBaseApiUrl;
            }
        }
        Log.d("PINGER6", "best - " + bestBaseApiUrl.url + " with ping = " + currentPing);
        return bestBaseApiUrl;
    }

    /**
     * Returns the milliseconds from just after the process starts until it exits, e.g. 42 for a
     * reply taking 42 ms. A nonzero exit code or any exception gives Long.MAX_VALUE.
     */
    private static long ping(String url) {
        long result;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            // With -c 1 only one echo request is sent, so a single lost packet makes ping exit
            // nonzero and counts as a failure.
            process = runtime.exec("/system/bin/ping -c 1 " + url);
            long startTime = System.currentTimeMillis();
            int exitValue = process.waitFor();

            long endTime = System.currentTimeMillis();
            result = endTime - startTime;

            if (exitValue == 0) {
                return result;
            } else {
                return Long.MAX_VALUE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) process.destroy();
        }
        return Long.MAX_VALUE;
    }
}

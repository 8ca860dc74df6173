/*
 * Checks CallHandler's order and thread of delivery: the loading listener is called first, then
 * one result or error, each run on the main looper when the Single observes there, and an
 * exception without a message arrives as an empty message. It also checks that the app's Gson
 * reads a month-first date on a 12-hour clock.
 */
package find.my.cellphone.data;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import find.my.cellphone.TestSession;
import find.my.cellphone.data.api.CallHandler;
import find.my.cellphone.data.api.RetrofitUtils;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class CallHandlerTest {

    /**
     * Records each listener call in order, and the success and error entries note whether they ran
     * on the main looper.
     */
    private static List<String> call(Single<String> source) {
        List<String> seen = new ArrayList<>();
        new CallHandler<String>()
                .addOnLoadingListener(() -> seen.add("loading"))
                .addOnSuccessListener(result -> seen.add("result " + result + onMain()))
                .addOnErrorListener(message -> seen.add("error " + message + onMain()))
                .callApi(source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
        // The work runs on an io thread and comes back through the main looper, so the looper is
        // run until two entries exist, loading plus one outcome.
        TestSession.idleUntil(() -> seen.size() == 2);
        return seen;
    }

    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere";
    }

    @Test
    public void deliversTheResultOnTheMainThread() {
        assertEquals(Arrays.asList("loading", "result ok on main"), call(Single.fromCallable(() -> "ok")));
    }

    @Test
    public void deliversTheFailureMessageOnTheMainThread() {
        assertEquals(Arrays.asList("loading", "error down on main"), call(Single.error(new IOException("down"))));
        // With no message, the text is empty, which leaves two spaces between "error" and "on
        // main".
        assertEquals(Arrays.asList("loading", "error  on main"), call(Single.error(new IOException())));
    }

    @Test
    public void readsTheTimeOfAMonthFirstDate() throws Exception {
        Date read = RetrofitUtils.getGson().fromJson("\"03/15/2024 09:30:45 PM\"", Date.class);
        // 09:30:45 PM is 21:30:45 on the 24-hour clock; the expected value is parsed in the
        // default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-15 21:30:45"), read);
    }
}

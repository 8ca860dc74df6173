package find.my.cellphone.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs {@link LaunchScreen} (MainActivity under Robolectric against the REST stand-in)
 * and writes target/start/screen.png and target/start/view-tree.txt.
 * Run with: mvn -q test-compile exec:exec@start
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "start: OK" : "start: FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

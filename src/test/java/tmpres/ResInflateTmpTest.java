package tmpres;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import find.my.cellphone.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResInflateTmpTest {
    @Test
    public void inflateAll() throws Exception {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> fails = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            String name = f.getName();
            if (!new java.io.File("src/main/res/layout/" + name + ".xml").exists()) continue;
            LayoutInflater li = LayoutInflater.from(ctx).cloneInContext(ctx);
            li.setFactory2(new LayoutInflater.Factory2() {
                public View onCreateView(View parent, String n, Context c, AttributeSet a) {
                    if (n.startsWith("find.my") || n.startsWith("com.github.hakkazuu") || n.startsWith("com.hsalf")) {
                        try { Class.forName(n); return null; } catch (ClassNotFoundException e) {
                            if (n.endsWith("BottomSheet")) return new CoordinatorLayout(c, a);
                            return new FrameLayout(c, a);
                        }
                    }
                    return null;
                }
                public View onCreateView(String n, Context c, AttributeSet a) { return onCreateView(null, n, c, a); }
            });
            try {
                ViewGroup parent = name.startsWith("bottom_sheet") ? new CoordinatorLayout(ctx)
                        : name.startsWith("view_") ? new androidx.constraintlayout.widget.ConstraintLayout(ctx)
                        : name.startsWith("item_") ? new androidx.recyclerview.widget.RecyclerView(ctx) : new FrameLayout(ctx);
                if (parent instanceof androidx.recyclerview.widget.RecyclerView) ((androidx.recyclerview.widget.RecyclerView) parent).setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(ctx));
                if (parent instanceof androidx.recyclerview.widget.RecyclerView) {
                    View v = li.inflate(f.getInt(null), parent, false);
                } else {
                    li.inflate(f.getInt(null), parent, true);
                    if (name.startsWith("bottom_sheet")) {
                        com.google.android.material.bottomsheet.BottomSheetBehavior.from(parent.getChildAt(0));
                    }
                    parent.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                    parent.layout(0, 0, 720, 1280);
                }
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                fails.add(name + ": " + t + " / " + c);
            }
        }
        for (String s : fails) System.out.println("FAIL " + s);
        System.out.println("INFLATE FAILS: " + fails.size());
    }

    @Test
    public void navGraph() throws Exception {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        act.setTheme(R.style.AppTheme);
        NavController nc = new NavController(act);
        nc.getNavigatorProvider().addNavigator(new FragmentNavigator(act, act.getSupportFragmentManager(), 1));
        NavGraph g = nc.getNavInflater().inflate(R.navigation.nav_graph);
        System.out.println("start " + g.getStartDestination() + " launch " + R.id.fragment_launch);
        String xml = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/navigation/nav_graph.xml")));
        Matcher m = Pattern.compile("android:id=\"@\\+id/(action_\\w+|fragment_profile_places_to_fragment_add_edit_place)\"\\s+app:destination=\"@id/(\\w+)\"").matcher(xml);
        int n = 0, bad = 0;
        for (Field f : R.id.class.getFields()) {}
        while (m.find()) {
            n++;
            String a = m.group(1), d = m.group(2);
            String src = a.replaceFirst("^action_", "").replaceFirst("_to_fragment_.*$", "");
            int srcId = R.id.class.getField(src).getInt(null);
            int aId = R.id.class.getField(a).getInt(null);
            int dId = R.id.class.getField(d).getInt(null);
            NavDestination sd = g.findNode(srcId);
            NavAction na = sd == null ? null : sd.getAction(aId);
            if (na == null || na.getDestinationId() != dId || g.findNode(dId) == null) { bad++; System.out.println("BAD " + a); }
            if (!(g.findNode(dId) instanceof FragmentNavigator.Destination)) { bad++; System.out.println("BADDEST " + d); }
            
        }
        System.out.println("NAV actions " + n + " bad " + bad);
    }
}

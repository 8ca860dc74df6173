package tmpres;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import find.my.cellphone.R;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResRenderTmpTest {
    @Test
    public void render() throws Exception {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        String[] names = {"fragment_auth", "fragment_profile", "dialog_welcome", "fragment_map", "fragment_contacts", "item_app_friend", "bottom_sheet_user", "view_bottom_nav_map_scene", "fragment_add_edit_place", "fragment_user_location_history"};
        new java.io.File("/tmp/resw/png").mkdirs();
        for (String name : names) {
            int id = R.layout.class.getField(name).getInt(null);
            LayoutInflater li = LayoutInflater.from(ctx).cloneInContext(ctx);
            li.setFactory2(new LayoutInflater.Factory2() {
                public View onCreateView(View parent, String n, Context c, AttributeSet a) {
                    if (n.startsWith("find.my") || n.startsWith("com.github.hakkazuu") || n.startsWith("com.hsalf")) {
                        try { Class.forName(n); return null; } catch (ClassNotFoundException e) {
                            if (n.endsWith("BottomSheet")) return new androidx.coordinatorlayout.widget.CoordinatorLayout(c, a);
                            FrameLayout fl = new FrameLayout(c, a); fl.setBackgroundColor(0xFFFFE0B2); return fl;
                        }
                    }
                    return null;
                }
                public View onCreateView(String n, Context c, AttributeSet a) { return onCreateView(null, n, c, a); }
            });
            ViewGroup parent = name.startsWith("bottom_sheet") ? new androidx.coordinatorlayout.widget.CoordinatorLayout(ctx) : new FrameLayout(ctx);
            View v = li.inflate(id, parent, true);
            if (name.startsWith("bottom_sheet")) com.google.android.material.bottomsheet.BottomSheetBehavior.from(parent.getChildAt(0)).setPeekHeight(2000);
            int h = name.startsWith("item_") || name.startsWith("view_") || name.startsWith("dialog") ? 400 : 1280;
            parent.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 720, h);
            Bitmap b = Bitmap.createBitmap(720, h, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF888888);
            parent.draw(new Canvas(b));
            try (FileOutputStream o = new FileOutputStream("/tmp/resw/png/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        }
    }
}

package find.my.cellphone.presentation.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import find.my.cellphone.R;
import find.my.cellphone.presentation.views.bottom_navigation.BottomNav;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        attachBottomNav();
    }

    /**
     * The bottom navigation sits below the screens, which take the whole height while it is hidden.
     * Each screen the graph shows is attached to it: screens marked with @BottomNavFragment show
     * their scene, others hide it.
     */
    private void attachBottomNav() {
        BottomNav bottomNav = findViewById(R.id.main_bottom_nav);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager manager, @NonNull Fragment fragment,
                                              @NonNull View view, Bundle savedInstanceState) {
                if (fragment.getParentFragment() instanceof NavHostFragment) {
                    bottomNav.attachToFragment(fragment);
                }
            }
        }, true);
    }
}

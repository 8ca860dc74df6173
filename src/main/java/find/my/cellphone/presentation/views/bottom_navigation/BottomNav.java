/*
 * Custom bottom navigation bar whose contents and click handlers come from annotations on the
 * fragment being shown. attachToFragment reads the BottomNavFragment layout id and swaps that
 * layout in as a Scene with a 300 ms bounds animation. It then links each public BottomNavAction
 * method of the fragment to the view whose id the annotation names. A BaseFragment without the
 * annotation hides the bar; other fragments leave it as it is.
 */
package find.my.cellphone.presentation.views.bottom_navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;

import androidx.transition.ChangeBounds;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

public class BottomNav extends ConstraintLayout {

	private View mRoot;

	private ConstraintLayout mContainerLayout;

	private Transition mTransition;

	private SparseArray<ActionTarget> mActionArray = new SparseArray<>();

	private Bitmap mUserPhotoBitmap = null;
	private boolean mNewNotificationBadgeVisible = false;

	public BottomNav(@NonNull Context context) {
		super(context);
		init(context);
	}

	public BottomNav(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BottomNav(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// Inflates the bar layout with this view as parent, so the container and the scenes
		// swapped in later all sit under this view.
		mRoot = inflate(context, R.layout.view_bottom_nav, this);
		mContainerLayout = mRoot.findViewById(R.id.view_veeme_bottom_navigation_layout);

		initTransition();
	}

	private void initTransition() {
		TransitionSet transitionSet = new TransitionSet();
		transitionSet.addTransition(new ChangeBounds());
		transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
		transitionSet.setDuration(300);
		transitionSet.setInterpolator(new AccelerateInterpolator());
		setTransition(transitionSet);
	}

	public void attachToFragment(Fragment fragment) {
		Class<? extends Fragment> fragmentClass = fragment.getClass();

		// Fragments that are not BaseFragment skip both branches, so the bar's visibility and
		// handlers stay as they were.
		if (fragment instanceof BaseFragment) {
			if (fragmentClass.isAnnotationPresent(BottomNavFragment.class)) {
				this.setVisibility(View.VISIBLE);

				BottomNavFragment bottomNavFragmentAnnotation =
						fragmentClass.getAnnotation(BottomNavFragment.class);
				@LayoutRes int resId = bottomNavFragmentAnnotation.layoutResId();

				Context context = getContext();

				// Scenes are cached per layout id on this view's tag
				SparseArray<Scene> scenes =
						(SparseArray<Scene>) getTag(R.id.transition_scene_layoutid_cache);
				if (scenes == null) {
					scenes = new SparseArray<>();
					setTag(R.id.transition_scene_layoutid_cache, scenes);
				}
				// Because of the cache, a layout id used again, for example by two screens that
				// share one bar layout, reuses the same Scene object instead of building a new
				// one.
				Scene scene = scenes.get(resId);
				if (scene == null) {
					scene = Scene.getSceneForLayout(this, resId, context);
					scenes.put(resId, scene);
				}

				animateTransition(scene, fragment);

				// Bind annotated fragment methods to the navigation elements
				Method[] methods = fragmentClass.getMethods();
				for (Method method : methods) {
					if (method.isAnnotationPresent(BottomNavAction.class)) {
						BottomNavAction annotation = method.getAnnotation(BottomNavAction.class);
						int elementId = annotation.elementId();

						ActionTarget actionTarget = new ActionTarget(method, fragment);
						// An elementId with no matching view in the current layout makes
						// findViewById return null, and this call then throws.
						findViewById(elementId).setOnClickListener(v -> invokeAction(actionTarget, v));
					}
				}
			} else {
				this.setVisibility(View.GONE);
			}
		}
	}

	private static void invokeAction(ActionTarget actionTarget, View view) {
		Method method = actionTarget.method;
		try {
			// Called with no arguments, so the annotated method must take none. Any failure,
			// including a wrong signature or an exception inside the handler, is printed and
			// dropped.
			method.invoke(actionTarget.fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void animateTransition(final Scene nextScene, Fragment fragment) {
		TransitionSet transition = new TransitionSet();
		transition.addTransition(new ChangeBounds());
		transition.setOrdering(TransitionSet.ORDERING_TOGETHER);
		transition.setDuration(300);
		transition.setInterpolator(new AccelerateInterpolator());
		// Replaces any enter action left on the cached scene with one that does nothing.
		nextScene.setEnterAction(() -> { });
		showScene(nextScene, transition);
	}

	void showScene(Scene scene, Transition transition) {
		TransitionManager.go(scene, transition);
	}

	public <T extends Transition> void setTransition(T transition) {
		mTransition = transition;
	}

	public final class ActionTarget {
		public final Method method;
		public final Fragment fragment;

		public ActionTarget(Method method, Fragment fragment) {
			this.method = method;
			this.fragment = fragment;
		}
	}

	// Static entry point for the click listener that names this handler.
	public static void onItemClick(ActionTarget actionTarget, View view) {
		invokeAction(actionTarget, view);
	}
}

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

import u1.b_2;
import u1.k_2;
import u1.l_2;
import u1.p;
import u1.q_2;

/**
 * Bottom bar whose content and click actions come from annotations on the fragment passed to
 * attachToFragment.
 */
public class BottomNav extends ConstraintLayout {

	private View mRoot;

	private ConstraintLayout mContainerLayout;

	private l_2 mTransition;

	private SparseArray<ActionTarget> mActionArray = new SparseArray<>();

	private Bitmap mUserPhotoBitmap = null;
	private boolean mNewNotificationBadgeVisible = false;

	public BottomNav(@NonNull Context context) {
		super(context);
		// Every constructor inflates the layout, whether the view is built in code or from XML.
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
		mRoot = inflate(context, R.layout.view_bottom_nav, this);
		mContainerLayout = mRoot.findViewById(R.id.view_veeme_bottom_navigation_layout);

		initTransition();
	}

	private void initTransition() {
		q_2 transitionSet = new q_2();
		transitionSet.M(new b_2());
		transitionSet.P(0);
		transitionSet.N(300);
		transitionSet.O(new AccelerateInterpolator());
		setTransition(transitionSet);
	}

	public void attachToFragment(Fragment fragment) {
		Class<? extends Fragment> fragmentClass = fragment.getClass();

		// Fragments that are not a BaseFragment leave visibility and actions unchanged.
		if (fragment instanceof BaseFragment) {
			if (fragmentClass.isAnnotationPresent(BottomNavFragment.class)) {
				this.setVisibility(View.VISIBLE);

				BottomNavFragment bottomNavFragmentAnnotation =
						fragmentClass.getAnnotation(BottomNavFragment.class);
				@LayoutRes int resId = bottomNavFragmentAnnotation.layoutResId();

				Context context = getContext();

				// Scenes are cached per layout id on this view's tag
				SparseArray<k_2> scenes =
						(SparseArray<k_2>) getTag(R.id.transition_scene_layoutid_cache);
				if (scenes == null) {
					scenes = new SparseArray<>();
					setTag(R.id.transition_scene_layoutid_cache, scenes);
				}
				k_2 scene = scenes.get(resId);
				if (scene == null) {
					// Created once per layout id. Later attaches reuse the cached scene.
					scene = new k_2(this, resId, context);
					scenes.put(resId, scene);
				}

				// Must run before the loop below. It replaces the container's children, and the
				// listeners have to land on the newly inflated views.
				animateTransition(scene, fragment);

				// Bind annotated fragment methods to the navigation elements
				Method[] methods = fragmentClass.getMethods();
				for (Method method : methods) {
					if (method.isAnnotationPresent(BottomNavAction.class)) {
						BottomNavAction annotation = method.getAnnotation(BottomNavAction.class);
						int elementId = annotation.elementId();

						ActionTarget actionTarget = new ActionTarget(method, fragment);
						// elementId must name a view present after the scene switch, or
						// findViewById returns null.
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
			// Exceptions from the action, including argument or access errors, are printed and
			// swallowed.
			method.invoke(actionTarget.fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void animateTransition(final k_2 nextScene, Fragment fragment) {
		q_2 transition = new q_2();
		transition.M(new b_2());
		transition.P(0);
		transition.N(300);
		transition.O(new AccelerateInterpolator());
		// Replaces any runnable the cached scene held, so showScene runs nothing extra.
		nextScene.d = () -> { };
		showScene(nextScene, transition);
	}

	void showScene(k_2 scene, l_2 transition) {
		ArrayList<ViewGroup> scenes = p.c;
		// Does nothing while scene.c is already in p.c, so a repeated request in that state is
		// dropped.
		if (!scenes.contains(scene.c)) {
			k_2 oldScene = (k_2) scene.c.getTag(R.id.transition_current_scene);

			scenes.add(scene.c);
			l_2 transitionClone = transition.clone();
			if (oldScene != null && oldScene.b > 0) {
				transitionClone.C();
			}
			p.c(scene.c, transitionClone);

			int layoutId = scene.b;
			if (layoutId > 0) {
				scene.c.removeAllViews();

				if (layoutId > 0) {
					LayoutInflater.from(scene.a).inflate(layoutId, scene.c);
				} else {
					scene.c.addView(null);
				}
			}

			Runnable runnable = scene.d;
			if (runnable != null) {
				runnable.run();
			}
			// Set after the content is swapped. The next call reads it back as the old scene.
			scene.c.setTag(R.id.transition_current_scene, scene);

			p.a_2 mp =
					new p.a_2(scene.c,
							transitionClone);
			scene.c.addOnAttachStateChangeListener(mp);
			scene.c.getViewTreeObserver().addOnPreDrawListener(mp);
		}
	}

	public <T extends l_2> void setTransition(T transition) {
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
}

/*
 * Shows a web page inside a WebView, taking its address from the fragment arguments under
 * "BUNDLE_URL", and closes itself when no address is given. onCreateView inflates the layout
 * before initViews runs, because initViews looks up the back button and the WebView through mView.
 * Links opened from the page are handled by a custom WebViewClient. When a link carries the
 * success scheme, that client shows a success alert and moves to the profile screen.
 */
package find.my.cellphone.presentation.ui.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

public class BrowserFragment extends BaseFragment {

    public static final String TAG = "find.my.cellphone.presentation.ui.browser.BrowserFragment";

    private ImageView mBackImageView;
    private WebView mFaqWebView;
    private View mView;
    private final String mYandexSuccess = "checkoutsdk://success";

    public BrowserFragment() {
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_browser, container, false);

        initViews();

        return mView;
    }

    private void initViews() {
        mBackImageView = mView.findViewById(R.id.fragment_browser_back_image_view);
        mBackImageView.setOnClickListener(this::navigateBack);
        mFaqWebView = mView.findViewById(R.id.fragment_browser_web_view);

        // The arguments may be missing, may lack the key, or may hold an empty string; in each
        // case there is nothing to show, so the fragment pops itself off the back stack.
        if (getArguments() != null && !getArguments().isEmpty() &&
                getArguments().getString("BUNDLE_URL") != null &&
                !getArguments().getString("BUNDLE_URL").isEmpty()) {
            loadUrl(getArguments().getString("BUNDLE_URL"));
        } else {
            getNavigation().popBackStack();
        }
    }

    private void navigateBack(View view) {
        getNavigation().popBackStack();
    }

    private void loadUrl(String url) {
        mFaqWebView.loadUrl(url);
        // JavaScript is switched on and the client installed here, so every later navigation from
        // the page passes through shouldOverrideUrlLoading below.
        mFaqWebView.getSettings().setJavaScriptEnabled(true);
        mFaqWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mFaqWebView.loadUrl(url);

                // The checkout redirects to this scheme once the subscription is paid
                if (url.toLowerCase().contains(mYandexSuccess)) {
                    TopAlert.showSuccess(getActivity(), getString(R.string.fragment_browser_subscription_success));
                    getNavigation().navigate(R.id.fragment_profile, null, null);
                }

                // Returning false lets the WebView go on to load the URL itself.
                return false;
            }
        });
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onBackClick(BrowserFragment fragment, View view) {
        fragment.navigateBack(view);
    }
}

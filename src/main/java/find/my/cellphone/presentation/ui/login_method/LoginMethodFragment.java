/*
 * Shows three login choices (Apple, Google and a standard button) and turns a successful provider
 * sign-in into a call on LoginMethodViewModel, whose LiveData result then drives navigation or an
 * error alert. Google sign-in launches the client's intent through startForResult, rebuilds the
 * account from the returned intent and passes its display name and ID token on. Apple sign-in goes
 * through Firebase's OAuth provider flow, either resuming a pending result or starting a new one,
 * then sends the name, provider user id and email and signs out of Firebase. onCreateView must run
 * before any click, because it creates the view model and the sign-in client that the click
 * handlers use.
 */
package find.my.cellphone.presentation.ui.login_method;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.internal.FirebaseUserImpl;
import com.google.firebase.auth.internal.UserInfoImpl;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import app.callbacks2.Result;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.internal.Preconditions;

public class LoginMethodFragment extends BaseFragment {

    /**
     * The full class name, handed out through getFragmentTag.
     */
    public static final String TAG = LoginMethodFragment.class.getName();


    /**
     * Root of the inflated layout. initViews looks up every child view in it, so it must be
     * assigned before initViews runs.
     */
    private View mView;
    /**
     * Scoped to this fragment by ViewModelProvider(this), so a recreated view gets the same
     * instance back.
     */
    private LoginMethodViewModel mViewModel;

    private CardView mAppleLoginMethodCardView, mGoogleLoginMethodCardView;
    private Button mStandardLoginMethodButton;
    private TextView mAgreementTextView;

    /**
     * Built anew on each onCreateView and used by startGoogleSignIn to get the sign-in intent.
     */
    private GoogleSignInClient mGoogleSignInClient;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_login_method, container, false);
        mViewModel = new ViewModelProvider(this).get(LoginMethodViewModel.class);
        // The client is built before the click listeners are set, so a Google click always finds
        // mGoogleSignInClient assigned.
        initGoogleSignInClient();
        initViews();
        return mView;
    }

    private void initGoogleSignInClient() {
        // Passed to requestIdToken, which decides the audience that the returned ID token is
        // issued for.
        String serverClientId = "000000000000-placeholder.apps.googleusercontent.com";
        // Start from the default sign-in options and add the extra scopes
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                // An ID token is requested for the server client id
                .requestIdToken(serverClientId)
                .build();
        // getContext() is only non-null while the fragment is attached, which holds during
        // onCreateView.
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);
        // Clears any Google account cached by an earlier sign-in, so each new sign-in intent
        // starts without a remembered account.
        mGoogleSignInClient.signOut();
    }

    private void initViews() {
        mAppleLoginMethodCardView = mView.findViewById(R.id.fragment_login_method_apple_card_view);
        mAppleLoginMethodCardView.setOnClickListener(this::handleAppleLoginClick);
        mGoogleLoginMethodCardView = mView.findViewById(R.id.fragment_login_method_google_card_view);
        mGoogleLoginMethodCardView.setOnClickListener(this::startGoogleSignIn);
        mStandardLoginMethodButton = mView.findViewById(R.id.fragment_login_method_standard_button);
        mStandardLoginMethodButton.setOnClickListener(this::openAuthScreen);
        mAgreementTextView = mView.findViewById(R.id.fragment_login_method_agreement_text_view);
        // Without LinkMovementMethod, links in the agreement text would be shown but not respond
        // to taps.
        mAgreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Rebuilds the sign-in result from the returned intent. No intent gives
     * Status.RESULT_INTERNAL_ERROR. A returned account means success with Status.RESULT_SUCCESS,
     * whatever status extra is present. Without an account, the status extra is used, or
     * Status.RESULT_INTERNAL_ERROR if it is absent.
     */
    private void handleGoogleSignInResult(ActivityResult result) {
        Intent data = result.getData();
        GoogleSignInResult signInResult;
            if (data == null) {
                signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
            }
            else {
                // Both extras are read by their key strings, and either may be missing.
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount account = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                if (account != null) {
                    signInResult = new GoogleSignInResult(account, Status.RESULT_SUCCESS);
                }
                else {
                    if (status == null) {
                        status = Status.RESULT_INTERNAL_ERROR;
                    }
                    signInResult = new GoogleSignInResult(null, status);
                }
            }
        // From here the rebuilt result is turned into a Task, so a failure path and a success path
        // both end in getResult.
        Status status = signInResult.getStatus();
        Task<GoogleSignInAccount> accountTask;
        // A status code of zero or less counts as success. For example RESULT_SUCCESS has code 0
        // and an account, so it gives a completed task. RESULT_INTERNAL_ERROR has a positive code,
        // so it becomes an ApiException.
        if (status.getStatusCode() <= 0 && signInResult.getSignInAccount() != null) {
            accountTask = Tasks.forResult(signInResult.getSignInAccount());
        }
        else {
            accountTask = Tasks.forException(new ApiException(status));
        }
        try {
            // Only ApiException is caught and shown as an alert. Any other exception from getResult
            // propagates.
            GoogleSignInAccount account = accountTask.getResult(ApiException.class);
            // The account is non-null here because only the success branch yields a result.
            // Observing with the view lifecycle owner drops the observer when the view is
            // destroyed.
            mViewModel.authWithGoogle(account.getDisplayName(), account.getIdToken()).observe(getViewLifecycleOwner(), this::handleGoogleLoginResult);
        }
        catch (ApiException e) {
            TopAlert.showError(getActivity(), getString(R.string.fragment_login_method_error, e.getLocalizedMessage()));
        }
    }

    private void startGoogleSignIn(View view) {
        Intent intent = mGoogleSignInClient.getSignInIntent();
        // Each click registers a new observer on the LiveData returned by startForResult, tied to
        // the view lifecycle.
        startForResult(intent).observe(getViewLifecycleOwner(), this::handleGoogleSignInResult);
    }

    private void openAuthScreen(View view) {
        // The standard button leads to the privacy policy step, with no arguments or navigation
        // options.
        getNavigation().navigate(R.id.action_fragment_login_method_to_fragment_privacy_policy_step, null, null);
    }

    private void onAppleLogin() {
        // The loading alert is shown before either branch below starts.
        TopAlert.showLoading(getActivity(), true);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String providerId = "apple.com";
        Preconditions.checkNotEmpty(providerId);
        // Double-brace initialisation creates an anonymous ArrayList subclass holding the two
        // requested Apple scopes, name and email.
        List<String> scopes = new ArrayList<String>() {
            {
                add("name");
                add("email");
            }
        };
        Preconditions.checkNotNull(auth);
        OAuthProvider.Builder provider = OAuthProvider.newBuilder(providerId, auth);

        // The scopes are copied into a plain list before being given to setScopes.
        ArrayList scopeList = new ArrayList<>(scopes);
        provider.setScopes(scopeList);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // A sign-in task started less than an hour ago is reused
        Task<AuthResult> pendingTask = firebaseAuth.getPendingAuthResult();
        if (pendingTask != null) {
            // A reused task goes to handlePendingAppleSignIn. A new one goes to
            // handleNewAppleSignIn, which differs in when signOut() runs.
            pendingTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, authResult -> handlePendingAppleSignIn(authResult));
            pendingTask.addOnFailureListener(this::showAppleSignInError);
        }
        else {
            FragmentActivity activity = getActivity();
            // Throws if the fragment is no longer attached, before any provider activity is
            // started.
            Preconditions.checkNotNull(activity);
            // A second attempt that starts before the first one's result arrives gets a task that
            // has already failed with status 17057.
            Task<AuthResult> signInTask = firebaseAuth.startActivityForSignInWithProvider(activity, provider.build());
            // getClass() throws NullPointerException if signInTask is null, so a null task fails
            // here rather than in addOnSuccessListener.
            signInTask.getClass();
            signInTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, authResult -> handleNewAppleSignIn(authResult));
            // A failure listener registered without an executor runs on the main thread, just like
            // the success listener above.
            signInTask.addOnFailureListener(this::showAppleAuthError);
        }
    }


    private void handleAppleLoginClick(View view) {
        onAppleLogin();
    }

    private void showAppleSignInError(Exception e) {
        TopAlert.showError(getActivity(), getString(R.string.fragment_login_method_error, e.getLocalizedMessage()));
    }

    /**
     * Used by the pending-result path. Status 2 navigates to the launch screen, status 4 shows the
     * error message, and any other status is ignored.
     */
    private void handleAppleLoginState(Result loginState) {
        switch (loginState.status) {
            case 2: {
                getNavigation().navigate(R.id.action_fragment_login_method_to_fragment_launch, null, null);
                break;
            }
            case 4: {
                TopAlert.showError(getActivity(), getString(R.string.fragment_login_method_error, loginState.errorMessage));
                break;
            }
        }
    }

    private void handlePendingAppleSignIn(AuthResult authResult) {
        // The cast to FirebaseUserImpl is needed to read its firebaseUserInfo field below. A user
        // of any other class would throw ClassCastException.
        FirebaseUserImpl user = (FirebaseUserImpl) authResult.getUser();
        List<? extends UserInfo> providerData = user.getProviderData();
        for (UserInfo userInfo : providerData) {
            // Only the first apple.com entry is used. The name and identifier come from the user's
            // own record, not from that entry.
            if (userInfo.getProviderId().equals("apple.com")) {
                String displayName = user.getDisplayName();
                // Same source for the identifier in both Apple handlers: the user's own
                // UserInfoImpl record.
                String userIdentifier = ((UserInfoImpl) user.firebaseUserInfo).providerUserId;
                String email = userInfo.getEmail();
                this.mViewModel.authWithApple(displayName, userIdentifier, email).observe(getViewLifecycleOwner(), this::handleAppleLoginState);
                break;
            }
        }
        // Runs even when no provider entry is apple.com, in which case the view model is never
        // called.
        FirebaseAuth.getInstance().signOut();
    }

    private void handleNewAppleSignIn(AuthResult authResult) {
        FirebaseUserImpl user = (FirebaseUserImpl) authResult.getUser();
        List<? extends UserInfo> providerData = user.getProviderData();
        for (UserInfo userInfo : providerData) {
            // Entries from other providers are skipped, and the loop ends after the first
            // apple.com entry.
            if (!userInfo.getProviderId().equals("apple.com")) continue;
            String displayName = user.getDisplayName();
            String userIdentifier = ((UserInfoImpl) user.firebaseUserInfo).providerUserId;
            String email = userInfo.getEmail();
            mViewModel.authWithApple(displayName, userIdentifier, email).observe(getViewLifecycleOwner(), this::handleAppleLoginResult);
            // Unlike handlePendingAppleSignIn, signOut() runs here only when an apple.com entry
            // matched.
            FirebaseAuth.getInstance().signOut();
            break;
        }
    }

    private void showAppleAuthError(Exception e) {
        TopAlert.showError(getActivity(), getString(R.string.fragment_login_method_error, e.getLocalizedMessage()));
    }

    /**
     * Used by the new sign-in path, with the same mapping: 2 navigates to the launch screen, 4
     * shows the error, other statuses are ignored.
     */
    private void handleAppleLoginResult(Result result) {
        switch (result.status) {
            case 2: {
                getNavigation().navigate(R.id.action_fragment_login_method_to_fragment_launch, null, null);
                break;
            }
            case 4: {
                TopAlert.showError(getActivity(), getString(R.string.fragment_login_method_error, result.errorMessage));
                break;
            }
        }
    }

    /**
     * Same mapping for the Google flow. Statuses other than 2 and 4 leave the screen unchanged.
     */
    private void handleGoogleLoginResult(Result result) {
        switch (result.status) {
            case 2: {
                getNavigation().navigate(R.id.action_fragment_login_method_to_fragment_launch, null, null);
                break;
            }
            case 4: {
                TopAlert.showError(getActivity(), getString(R.string.fragment_login_method_error, result.errorMessage));
                break;
            }
        }
    }

    // Static entry points for the click and result listeners that name these handlers.
    public static void onEmailLoginClick(LoginMethodFragment fragment, View view) {
        fragment.openAuthScreen(view);
    }

    public static void onPhoneLoginClick(LoginMethodFragment fragment, View view) {
        fragment.openAuthScreen(view);
    }

    public static void onStandardLoginClicked(LoginMethodFragment fragment, View view) {
        fragment.openAuthScreen(view);
    }

    public static void onAppleLoginResultState(LoginMethodFragment fragment, Object result) {
        // The Object is cast to Result, so any other type throws ClassCastException.
        fragment.handleAppleLoginResult((Result) result);
    }

    public static void onAppleLoginStateUpdate(LoginMethodFragment fragment, Object result) {
        fragment.handleAppleLoginState((Result) result);
    }

    public static void onGoogleLoginResult(LoginMethodFragment fragment, Object result) {
        fragment.handleGoogleLoginResult((Result) result);
    }

    public static void onNewAppleSignIn(LoginMethodFragment fragment, Object authResult) {
        // Forwards to the new-sign-in handler, which is also the one attached to a freshly started
        // Apple task.
        fragment.handleNewAppleSignIn((AuthResult) authResult);
    }

    public static void showAppleSignInError(LoginMethodFragment fragment, Exception e) {
        // Overload of the private instance method that takes the fragment explicitly.
        fragment.showAppleSignInError(e);
    }
}

package find.my.cellphone.presentation.ui.login_method;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.kg;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.GenericIdpActivity;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import app.callbacks2.Result;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import s5.a_2;
import s5.b_2;

import s8.a0_2;
import s8.c_2;

import t8.f0_2;
import t8.i0_2;
import t8.q_2;
import t8.w_2;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Login screen with three paths: Apple, Google and the standard auth screen. The Apple and Google
 * paths end the same way: status 2 navigates to the launch screen, status 4 shows an error alert,
 * and any other status changes nothing.
 */
public class LoginMethodFragment extends BaseFragment {

    public static final String TAG = LoginMethodFragment.class.getName();


    private View mView;
    private LoginMethodViewModel mViewModel;

    private CardView mAppleLoginMethodCardView, mGoogleLoginMethodCardView;
    private Button mStandardLoginMethodButton;
    private TextView mAgreementTextView;

    private a_2 mGoogleSignInClient;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_login_method, container, false);
        mViewModel = new ViewModelProvider(this).get(LoginMethodViewModel.class);
        initGoogleSignInClient();
        initViews();
        return mView;
    }

    /**
     * Builds the options from the defaults: every default field is copied, three scopes are added,
     * and the server client id is set. Runs in onCreateView, before initViews, so the client
     * exists before the Google card can be clicked.
     */
    private void initGoogleSignInClient() {
        String serverClientId = "000000000000-placeholder.apps.googleusercontent.com";
        // Start from the default sign-in options and add the extra scopes
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.k;
        Preconditions.checkNotNull(defaultOptions);
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.b);
        boolean serverAuthCodeRequested = defaultOptions.e;
        boolean forceCodeForRefreshToken = defaultOptions.f;
        Account account = defaultOptions.c;
        String hostedDomain = defaultOptions.h;
        HashMap extensions = GoogleSignInOptions.E0(defaultOptions.i);
        String logSessionId = defaultOptions.j;
        scopes.add(GoogleSignInOptions.m);
        scopes.add(GoogleSignInOptions.l);
        scopes.add(GoogleSignInOptions.n);
        // An ID token is requested for the server client id
        Preconditions.checkNotEmpty(serverClientId);
        String existingClientId = defaultOptions.g;
        // Passes when the defaults carry no server client id or the same one; any other id throws.
        Preconditions.checkArgument(existingClientId == null || existingClientId.equals(serverClientId),
                "two different server client ids provided");
        // Scope o is dropped whenever scope p is present, so the two are never requested together.
        if (scopes.contains(GoogleSignInOptions.p)) {
            Scope liteScope = GoogleSignInOptions.o;
            if (scopes.contains(liteScope)) {
                scopes.remove(liteScope);
            }
        }
        // Scope n is already in the set from above. A HashSet keeps one copy, so adding it again
        // leaves the set unchanged.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.n);
        }
        // The list's order follows the HashSet's iteration order, not the order the scopes were
        // added.
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
        mGoogleSignInClient = new a_2(getContext(), gso);
        mGoogleSignInClient.f();
    }

    private void initViews() {
        mAppleLoginMethodCardView = mView.findViewById(R.id.fragment_login_method_apple_card_view);
        mAppleLoginMethodCardView.setOnClickListener(this::handleAppleLoginClick);
        mGoogleLoginMethodCardView = mView.findViewById(R.id.fragment_login_method_google_card_view);
        mGoogleLoginMethodCardView.setOnClickListener(this::startGoogleSignIn);
        mStandardLoginMethodButton = mView.findViewById(R.id.fragment_login_method_standard_button);
        mStandardLoginMethodButton.setOnClickListener(this::openAuthScreen);
        mAgreementTextView = mView.findViewById(R.id.fragment_login_method_agreement_text_view);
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
        c6.a_2 logger = t5.m_2.a;
        b_2 signInResult;
            if (data == null) {
                signInResult = new b_2(null, Status.RESULT_INTERNAL_ERROR);
            }
            else {
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount account = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                if (account != null) {
                    signInResult = new b_2(account, Status.RESULT_SUCCESS);
                }
                else {
                    if (status == null) {
                        status = Status.RESULT_INTERNAL_ERROR;
                    }
                    signInResult = new b_2(null, status);
                }
            }
        Status status = signInResult.a;
        Task<GoogleSignInAccount> fixAccount;
        // Only a status code of 0 or less together with an account counts as success. Anything
        // else becomes a failed task carrying that status.
        if (status.getStatusCode() <= 0 && signInResult.b != null) {
            fixAccount = Tasks.forResult(signInResult.b);
        }
        else {
            fixAccount = Tasks.forException(new ApiException(status));
        }
        try {
            // Only ApiException is caught and shown as an alert. Any other exception from getResult
            // propagates.
            GoogleSignInAccount account = (GoogleSignInAccount) fixAccount.getResult(ApiException.class);
            mViewModel.authWithGoogle(account.e, account.c).observe(getViewLifecycleOwner(), this::handleViewLoginResult);
        }
        catch (ApiException e) {
            TopAlert.showError(getActivity(), getString(R.string.fragment_login_method_error, e.getLocalizedMessage()));
        }
    }

    private void startGoogleSignIn(View view) {
        Intent intent;
        a_2 client = mGoogleSignInClient;
        int mode = client.g();
        if (mode == 0) {
            throw null;
        }
        // Mode is shifted down by one before the switch: case 2 builds the fallback intent with
        // the APPAUTH action, case 3 the plain intent, and every other value the NO_IMPL action.
        switch (mode - 1) {
            case 2: {
                Object[] objArr = new Object[0];
                t5.m_2.a.a("getFallbackSignInIntent()", objArr);
                intent = t5.m_2.a(client.a, (GoogleSignInOptions) client.d);
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                break;
            }
            case 3: {
                intent = t5.m_2.a(client.a, (GoogleSignInOptions)client.d);
                break;
            }
            default: {
                Object[] objArr = new Object[0];
                t5.m_2.a.a("getNoImplementationSignInIntent()", objArr);
                intent = t5.m_2.a(client.a, (GoogleSignInOptions)client.d);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
                break;
            }
        }
        // Observing with the view lifecycle owner stops result callbacks once this fragment's view
        // is destroyed.
        startForResult(intent).observe(getViewLifecycleOwner(), this::handleGoogleSignInResult);
    }

    private void openAuthScreen(View view) {
        getNavigation().navigate(R.id.action_fragment_login_method_to_fragment_privacy_policy_step, null, null);
    }

    private void onAppleLogin() {
        TopAlert.showLoading(getActivity(), true);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String providerId = "apple.com";
        Preconditions.checkNotEmpty(providerId);
        // The provider requests the name and email scopes. They are passed to the sign-in activity
        // as a string list in the provider's bundle.
        List<String> scopes = new ArrayList<String>() {
            {
                add("name");
                add("email");
            }
        };
        Preconditions.checkNotNull(auth);
        s8.v_2 provider = new s8.v_2(auth);

        ArrayList arrayList = new ArrayList<>(scopes);
        provider.a.putStringArrayList("com.google.firebase.auth.KEY_PROVIDER_SCOPES", arrayList);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        q_2 generateHashStrategy = firebaseAuth.k.a;
        generateHashStrategy.getClass();
        // A sign-in task started less than an hour ago is reused
        Task task = (System.currentTimeMillis() - generateHashStrategy.b < 3600000L) ? generateHashStrategy.a : null;
        if (task != null) {
            // A reused task goes to handleAppleProviderTokens. A new one goes to
            // handleAppleProviderTokensSkipped, which differs in when c() runs.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, authResult -> handleAppleProviderTokens((c_2) authResult));
            task.addOnFailureListener(this::showAppleSignInError);
        }
        else {
            FragmentActivity activity = getActivity();
            Bundle params = provider.a;
            Preconditions.checkNotNull(activity);
            TaskCompletionSource source = new TaskCompletionSource<>();
            w_2 core = firebaseAuth.k;
            t8.l_2 generateCodeVerifierStrategy = core.b;
            int i = 0;
            // The broadcast receiver is registered only while flag a is false, and the flag is set
            // straight after registration. A second attempt that starts before the flag is cleared
            // skips registration and gets a task that has already failed with status 17057.
            if (!generateCodeVerifierStrategy.a) {
                t8.k_2 receiver = new t8.k_2(generateCodeVerifierStrategy, activity, source, firebaseAuth);
                generateCodeVerifierStrategy.b = receiver;
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
                IntentFilter intentFilter = new IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT");
                broadcastManager.registerReceiver(receiver, intentFilter);
                generateCodeVerifierStrategy.a = true;
                i = 1;
            }
            Task task2;
            if (i == 0) {
                task2 = Tasks.forException(kg.a(new Status(17057, null)));
            }
            else {
                Context applicationContext = activity.getApplicationContext();
                core.getClass();
                Preconditions.checkNotNull(applicationContext);
                // commit() writes synchronously, so the app name is on disk before the sign-in
                // activity takes the foreground.
                SharedPreferences.Editor editor = applicationContext.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0).edit();
                firebaseAuth.a.checkNotDeleted();
                editor.putString("firebaseAppName", firebaseAuth.a.name);
                editor.commit();
                Intent intent = new Intent("com.google.firebase.auth.internal.NONGMSCORE_SIGN_IN");
                intent.setClass(activity, GenericIdpActivity.class);
                // The explicit class and package keep this intent inside the app's own package.
                intent.setPackage(activity.getPackageName());
                intent.putExtras(params);
                activity.startActivity(intent);
                // task2 is the task of source, passed to the receiver above. It completes only
                // through that receiver.
                task2 = source.getTask();
            }
            task2.getClass();
            task2.addOnSuccessListener(TaskExecutors.MAIN_THREAD, authResult -> handleAppleProviderTokensSkipped((c_2) authResult));
            task2.addOnFailureListener(this::showAppleAuthError);
        }
    }


    private void handleAppleLoginClick(View view) {
        onAppleLogin();
    }

    private void showAppleSignInError(Exception e) {
        TopAlert.showError(getActivity(), getString(R.string.fragment_login_method_error, e.getLocalizedMessage()));
    }

    /**
     * Status 2 navigates to the launch screen and 4 shows the error message. Any other status is
     * ignored.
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

    private void handleAppleProviderTokens(c_2 httpsCallableResult) {
        i0_2 additionalUserInfo = (i0_2) httpsCallableResult.q0();
        List<a0_2> providerData = additionalUserInfo.e;
        for (a0_2 userInfo : providerData) {
            // Only the first apple.com entry is used. The code and identifier come from
            // additionalUserInfo.b, not from that entry.
            if (userInfo.X().equals("apple.com")) {
                String authorizationCode = ((f0_2) additionalUserInfo.b).c;
                String userIdentifier = ((f0_2) additionalUserInfo.b).e;
                String email = userInfo.y();
                this.mViewModel.authWithApple(authorizationCode, userIdentifier, email).observe(getViewLifecycleOwner(), this::handleAppleLoginState);
                break;
            }
        }
        // This runs after the loop whether or not an apple.com entry was found.
        FirebaseAuth.getInstance().c();
    }

    private void handleAppleProviderTokensSkipped(c_2 httpsCallableResult) {
        i0_2 additionalUserInfo = (i0_2) httpsCallableResult.q0();
        List<a0_2> providerData = additionalUserInfo.e;
        for (a0_2 userInfo : providerData) {
            if (!userInfo.X().equals("apple.com")) continue;
            String authorizationCode = ((f0_2) additionalUserInfo.b).c;
            String userIdentifier = ((f0_2) additionalUserInfo.b).e;
            String email = userInfo.y();
            mViewModel.authWithApple(authorizationCode, userIdentifier, email).observe(getViewLifecycleOwner(), this::handleAppleLoginResult);
            // Unlike handleAppleProviderTokens, c() runs here only when an apple.com entry
            // matched.
            FirebaseAuth.getInstance().c();
            break;
        }
    }

    private void showAppleAuthError(Exception e) {
        TopAlert.showError(getActivity(), getString(R.string.fragment_login_method_error, e.getLocalizedMessage()));
    }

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

    private void handleViewLoginResult(Result viewLoginResult) {
        switch (viewLoginResult.status) {
            case 2: {
                getNavigation().navigate(R.id.action_fragment_login_method_to_fragment_launch, null, null);
                break;
            }
            case 4: {
                TopAlert.showError(getActivity(), getString(R.string.fragment_login_method_error, viewLoginResult.errorMessage));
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
        fragment.handleAppleLoginResult((Result) result);
    }

    public static void onAppleLoginStateUpdate(LoginMethodFragment fragment, Object result) {
        fragment.handleAppleLoginState((Result) result);
    }

    public static void onViewLoginStateChanged(LoginMethodFragment fragment, Object result) {
        fragment.handleViewLoginResult((Result) result);
    }

    public static void onAppleProviderTokensSkipped(LoginMethodFragment fragment, Object authResult) {
        fragment.handleAppleProviderTokensSkipped((c_2) authResult);
    }

    public static void showAppleSignInError(LoginMethodFragment fragment, Exception e) {
        fragment.showAppleSignInError(e);
    }
}

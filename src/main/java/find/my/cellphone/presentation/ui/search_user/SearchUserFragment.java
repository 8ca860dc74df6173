/*
 * Lets the user look up another account by phone number or by email and shows the outcome in a
 * dialog. onCreateView inflates the layout and calls initViews, which binds the views, wires the
 * listeners and starts in phone mode, and then creates the view model. mCurrentState decides which
 * input the search button reads. Each valid search asks the view model for fresh LiveData and
 * observes it with the view's lifecycle. onSearchUser then opens SearchedUserDialog, or shows an
 * error alert. The static helpers at the end reach the private members from outside an instance.
 */
package find.my.cellphone.presentation.ui.search_user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.hbb20.CountryCodePicker;

import find.my.cellphone.R;
import find.my.cellphone.presentation.ui._base.BaseFragment;
import find.my.cellphone.presentation.views.top_alert.TopAlert;

import utils.ClientInfo;

import java.util.List;

import app.callbacks2.Result;

import app.dialogs.SearchedUserDialog;

import model.User;

import actions.ActionHelper;

public class SearchUserFragment extends BaseFragment {

    public static final String TAG = SearchUserFragment.class.getName();

    /**
     * Public so the static helpers below can start searches through it; it is null until
     * onCreateView has run past initViews.
     */
    public SearchUserViewModel mViewModel;

    private View mView;
    private ImageView  mBackImageView;
    private TextView mEmailTitleTextView;
    private View mEmailTitleSelectionView;
    private ConstraintLayout mEmailLayout;
    private EditText mEmailEditText;
    private TextView  mPhoneNumberTitleTextView;
    private View mPhoneNumberTitleSelectionView;
    private ConstraintLayout mPhoneNumberLayout;
    private CountryCodePicker mPhoneNumberCountryCodePicker;
    private EditText mPhoneNumberEditText;
    private Button mSearchButton;
    /**
     * Written only by changeState; the search listener branches on it to choose between the phone
     * and email fields.
     */
    private InputMode mCurrentState = InputMode.PHONE_NUMBER_INPUT;

    /**
     * Needs mView to be inflated first. The click listeners read mViewModel only when clicked, so
     * assigning it after this call in onCreateView still works.
     */
    private void initViews() {
        mBackImageView = mView.findViewById(R.id.fragment_search_user_back_image_view);
        mPhoneNumberTitleTextView = mView.findViewById(R.id.fragment_search_user_phone_number_title_text_view);
        mPhoneNumberTitleSelectionView = mView.findViewById(R.id.fragment_search_user_phone_number_selection_view);
        mPhoneNumberLayout = mView.findViewById(R.id.fragment_search_user_phone_number_layout);
        mPhoneNumberCountryCodePicker = mView.findViewById(R.id.fragment_search_user_country_code_picker);
        mPhoneNumberEditText = mView.findViewById(R.id.fragment_search_user_phone_number_edit_text);
        mEmailTitleTextView = mView.findViewById(R.id.fragment_search_user_email_title_text_view);
        mEmailTitleSelectionView = mView.findViewById(R.id.fragment_search_user_email_selection_view);
        mEmailLayout = mView.findViewById(R.id.fragment_search_user_email_layout);
        mEmailEditText = mView.findViewById(R.id.fragment_search_user_email_edit_text);
        mSearchButton = mView.findViewById(R.id.fragment_search_user_search_button);

        mBackImageView.setOnClickListener(v -> getNavigation().popBackStack());
        mSearchButton.setOnClickListener(v-> {
            if (mCurrentState == InputMode.PHONE_NUMBER_INPUT) {
                // The picker's code is put in front of the typed digits, so "+1" and "5550100"
                // give "+15550100"; the typed text is not trimmed before validation.
                final String phoneNumber = mPhoneNumberCountryCodePicker.getSelectedCountryCodeWithPlus() +
                        mPhoneNumberEditText.getText().toString();
                if (ClientInfo.isValidPhoneNumber(phoneNumber)) {
                    TopAlert.showLoading(getActivity(), true);
                    // Both callbacks hide the loading alert and start the same search, so the
                    // lookup runs whichever callback is invoked. Every click creates new LiveData
                    // with its own observer.
                    ActionHelper.runWithCallback(getActivity(),
                        ()->{
                            TopAlert.showLoading(getActivity(), false);
                            mViewModel.searchUserByPhoneNumber(phoneNumber).observe(getViewLifecycleOwner(),
                                    result -> onSearchUser(result, phoneNumber));
                        },
                        ()->{
                            TopAlert.showLoading(getActivity(), false);
                            mViewModel.searchUserByPhoneNumber(phoneNumber).observe(getViewLifecycleOwner(),
                                    result -> onSearchUser(result, phoneNumber));
                        });
                } else {
                    TopAlert.showError(getActivity(), getString(R.string.fragment_search_user_phone_number_incorrect));
                }
            } else if (mCurrentState == InputMode.EMAIL_INPUT) {
                // Used exactly as typed; an invalid address only shows the error alert and sends
                // no request.
                String email = mEmailEditText.getText().toString();
                if (ClientInfo.isValidEmail(email)) {
                    TopAlert.showLoading(getActivity(), true);
                    ActionHelper.runWithCallback(getActivity(),
                        ()->{
                            TopAlert.showLoading(getActivity(), false);
                            mViewModel.searchUserByEmail(email).observe(getViewLifecycleOwner(),
                                    result -> onSearchUser(result, email));
                        },
                        ()->{
                            TopAlert.showLoading(getActivity(), false);
                            mViewModel.searchUserByEmail(email).observe(getViewLifecycleOwner(),
                                    result -> onSearchUser(result, email));
                        });
                } else {
                    TopAlert.showError(getActivity(), getString(R.string.fragment_search_user_email_incorrect));
                }
            }

        });
        mPhoneNumberTitleTextView.setOnClickListener(v->changeState(InputMode.PHONE_NUMBER_INPUT));
        mEmailTitleTextView.setOnClickListener(v->changeState(InputMode.EMAIL_INPUT));

        // Sets the starting tab and clears both fields, matching the default value of
        // mCurrentState.
        changeState(InputMode.PHONE_NUMBER_INPUT);
    }

    /**
     * Both branches enable the button and both fields, and clear both fields. Switching from phone
     * to email therefore drops a typed number, and tapping the tab that is already active also
     * clears its field.
     */
    private void changeState(InputMode mode) {
        mCurrentState = mode;
        switch (mode) {
            case EMAIL_INPUT:
                mSearchButton.setEnabled(true);

                mPhoneNumberEditText.setEnabled(true);
                mPhoneNumberEditText.setText(null);
                mPhoneNumberTitleSelectionView.setVisibility(View.GONE);
                mPhoneNumberLayout.setVisibility(View.GONE);

                mEmailEditText.setEnabled(true);
                mEmailEditText.setText(null);
                mEmailTitleSelectionView.setVisibility(View.VISIBLE);
                mEmailLayout.setVisibility(View.VISIBLE);
                break;
            case PHONE_NUMBER_INPUT:
                mSearchButton.setEnabled(true);

                mPhoneNumberEditText.setEnabled(true);
                mPhoneNumberEditText.setText(null);
                mPhoneNumberTitleSelectionView.setVisibility(View.VISIBLE);
                mPhoneNumberLayout.setVisibility(View.VISIBLE);

                mEmailEditText.setEnabled(true);
                mEmailEditText.setText(null);
                mEmailTitleSelectionView.setVisibility(View.GONE);
                mEmailLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        mView = inflater.inflate(R.layout.fragment_search_user, container, false);
        initViews();

        // Scoped to this fragment through ViewModelProvider, so the same instance is returned
        // while the fragment lives.
        mViewModel = new ViewModelProvider(this).get(SearchUserViewModel.class);

        return mView;
    }

    /**
     * Statuses 2 and 3 open the dialog and status 4 shows an error. Any other status does nothing,
     * so an observer that fires with another status leaves the screen unchanged.
     */
    private void onSearchUser(Result<List<User>> result, String query) {
        // Success search
        if (result.status == 2 ||
                result.status == 3) {
            SearchedUserDialog dialog = new SearchedUserDialog();
            // Only the first user of the list is shown. A null or empty list opens the dialog with
            // a null user, the not-found case.
            if (result.data != null && !result.data.isEmpty()) {
                User user = result.data.get(0);
                // The current user is shown without a query
                if (mViewModel.isItCurrentUser(result.data.get(0).profileId)) {
                    query = null;
                }
                dialog.user = user;
            } else {
                // Not found
                dialog.user = null;
            }
            dialog.query = query;
            // The dialog's listener gets this fragment through the handler.
            dialog.listener = new SearchUserHandler(this);
            dialog.show(getChildFragmentManager(), "wc.c1");
        } else if (result.status == 4) {
            // The server's errorMessage is put into the localized error string.
            TopAlert.showError(getActivity(), getString(R.string.fragment_search_user_error, result.errorMessage));
        }
    }

    public enum InputMode {
        PHONE_NUMBER_INPUT,
        EMAIL_INPUT
    }

    /**
     * What the searched-user dialog's buttons act on: this screen.
     */
    public static class SearchUserHandler extends SearchedUserDialogListener {
        public SearchUserHandler(SearchUserFragment fragment) {
            super(fragment);
        }
    }

    /**
     * Passes a raw Result straight to onSearchUser, so the caller must supply a list of users as
     * data.
     */
    public static void onSearchResult(SearchUserFragment fragment, String query, Result result) {
        fragment.onSearchUser(result, query);
    }

    public static void searchByPhoneNumber(SearchUserFragment fragment, String phoneNumber) {
        // Unlike the button path, this runs without phone validation or the loading alert. The
        // observer is bound to the fragment's view lifecycle, so the view must exist.
        fragment.mViewModel.searchUserByPhoneNumber(phoneNumber).observe(fragment.getViewLifecycleOwner(), result -> fragment.onSearchUser(result, phoneNumber));
    }

    public static void onSearchClick(SearchUserFragment fragment, android.view.View view) {
        // Goes through the button's listener, so the current mode and its validation still apply.
        fragment.mSearchButton.callOnClick();
    }

    public static void onActionButtonClick(SearchUserFragment fragment, android.view.View view) {
        // Behaves exactly like onSearchClick.
        fragment.mSearchButton.callOnClick();
    }

    public static void onBackClick(SearchUserFragment fragment, android.view.View view) {
        // Same back navigation as the back image.
        fragment.getNavigation().popBackStack();
    }
}

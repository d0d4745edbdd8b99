/*
 * Shows the signed-in user's avatar and name once login completes, and reports errors in an alert
 * dialog whose buttons finish the activity. Login data travels through the arguments bundle into
 * LoginCompletionAdapter, which builds the LoginCompletionPresenter. The presenter drives
 * showUserInfo and showError, and the loading calls do nothing here.
 */
package com.torrotra.android.login.logincompletion;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.image.AvatarManager;

import org.apache.commons.lang.StringUtils;

/**
 * Fragment login completion activity.
 *
 */
public class LoginCompletionFragment extends BaseLoginFlowFragment<LoginCompletionPresenter> implements ILoginCompletionView, AlertDialogFragment.OnClickListener {

    public ImageView thumbnailImageView;
    public TextView nameTextView;

    public static final int ZERO_INDEX = 0;

    /**
     * Creates a new instance of this class.
     *
     * @return A new instance of this class.
     */
    public static LoginCompletionFragment createInstance(SimpleLoginData simpleLoginData) {
        LoginCompletionFragment fragment = new LoginCompletionFragment();
        Bundle args = new Bundle();
        // createPresenterFactory reads this same key back; if the keys differ, the presenter gets
        // null login data.
        args.putSerializable("ARG_LOGIN_CREDENTIALS", simpleLoginData);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public IPresenterFactory<LoginCompletionPresenter> createPresenterFactory() {
        SimpleLoginData simpleLoginData = (SimpleLoginData) getArguments().getSerializable("ARG_LOGIN_CREDENTIALS");
        // The adapter constructor ignores the int argument; here the adapter acts as the presenter
        // factory.
        return new LoginCompletionAdapter(simpleLoginData, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_completion, container, false);
        // showUserInfo reads these fields, so onCreateView must run before it.
        thumbnailImageView = view.findViewById(R.id.thumbnail);
        nameTextView = view.findViewById(R.id.name);

        return view;
    }

    @Override
    public void showError(@StringRes int error) {
        // The tag ties this dialog to onClick below, which finishes the activity when any of its
        // buttons is clicked.
        DialogUtil.showAlertDialog(this, "LOGIN_COMPLETION_ERROR_DIALOG_TAG", error);
    }

    @Override
    public void showUserInfo(Contact userInfo) {
        AvatarManager.getInstance().loadAvatarForUserInfo(thumbnailImageView, userInfo, getContext(), false);
        // userInfo must not be null, because getPrettyName is called on it directly.
        nameTextView.setText(userInfo.getPrettyName());
    }

    // Loading is not shown for login completion.
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, String tag, int actionId, @Nullable ParcelUtils.Persistent[] extras) {
        // Matching the tag keeps clicks from other dialogs out of this path; every action id on
        // this dialog finishes the activity.
        if (StringUtils.equals(tag, "LOGIN_COMPLETION_ERROR_DIALOG_TAG")) {
            finishActivity();
        }
    }
}

/*
 * Checks the typed email, stores it as the username and starts the pod lookup, or reports a bad
 * address. A failed lookup moves the flow to the manual pod input step.
 */
package com.torrotra.android.login.gatherpod.fromemail;

import com.torrotra.android.R;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.Validator;

public class GatherPodFromEmailPresenter extends BaseLoginFlowPresenter<IGatherPodFromEmailView> {

  /**
   * Reused across clicks, so each valid Next overwrites the username, and the failure handler
   * forwards whatever was set last.
   */
  public SimpleLoginData loginData = new SimpleLoginData();

  public GatherPodFromEmailPresenter() {
    super(new IGatherPodFromEmailView.Proxy());
  }

  @Override
  public void handleSubscriptionFailure(Throwable throwable) {
    getView().launchLoginFlowView(LoginFlowView.GATHER_POD_INPUT, loginData);
  }

  public void onNextClicked(String email) {
    if (Validator.isValidEmail(email)) {
      loginData.setUsername(email);
      subscribeToObservable(LoginFlow.gatherPodFromEmail(loginData));
    } else {
      getView().showError(R.string.str_act_login_invalid_email);
    }
  }

  public void onSignInTapped() {
    // Starts from empty login data, so the typed email is not carried over to the old sign-in
    // screen.
    getView().launchLoginFlowView(LoginFlowView.OLD_STYLE_LOGIN, new SimpleLoginData());
  }
}

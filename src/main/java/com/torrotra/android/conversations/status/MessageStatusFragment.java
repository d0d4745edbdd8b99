/*
 * Shows the message status list and acts as the IMessageStatusView for a MessageStatusPresenter
 * built from the message in its arguments. Each resume asks the presenter to reload states from
 * the server. Results arrive through updateModel, which passes the model to the adapter when one
 * is set; failures show a long toast. Once the view exists, the fragment subscribes to the
 * screen-sharing entitlement stream and releases the activity's postponed enter transition just
 * before the list first draws.
 */
package com.torrotra.android.conversations.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseReactiveFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

public class MessageStatusFragment extends BaseReactiveFragment<MessageStatusPresenter> implements IMessageStatusView {

  public static final int initialIndex = 0;

  @Nullable
  public MessageStatusViewModel viewModel;
  public RecyclerView messageStateList;
  @Nullable
  public MessageStatusAdapter adapter;

  @Nullable
  @Override
  public IPresenterFactory<MessageStatusPresenter> createPresenterFactory() {
    // The arguments are the activity's intent extras, so the launching intent must carry a Message
    // under EXTRA_MESSAGE; without one the fragment fails at once.
    Bundle arguments = getArguments();
    Message message = null;
    if (arguments != null) {
      message = (Message) arguments.get(MessageStatusActivity.EXTRA_MESSAGE);
    }
    if (message == null) {
      throw new RuntimeException("MessageStatusFragment invoked without a message or thread ID");
    }

    return new PresenterFactory(message);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_message_status, container, false);
    messageStateList = view.findViewById(R.id.message_state_list);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading on every resume keeps the states current after the user returns to the screen. The
    // presenter rebuilds the model when the manager reports the load.
    getPresenter().loadMessageStates();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.viewModel = getDependenciesContainer().getViewModelFactory().create(MessageStatusViewModel.class);
    addSubscription(BaseApp.getCoreComponentFactory().getRTCManager()
        .entitlementsIsScreenSharingOnlyAsync()
        .subscribe(new MessageStatusCallbacks(this)));

    // The activity postponed its enter transition. This one-shot listener removes itself and
    // starts the transition just before the list first draws; returning false skips that frame.
    messageStateList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        messageStateList.getViewTreeObserver().removeOnPreDrawListener(this);
        ActivityCompat.startPostponedEnterTransition(requireActivity());
        return false;
      }
    });
  }

  public static void applyEntitlement(MessageStatusFragment view, PodEntitlement activePodEntitlements) {
    view.adapter.setFeatureBookmarksEnabled(activePodEntitlements.getHasMessageBookmarkEnabled());
  }

  @Override
  public void showLoadingError() {
    ToastUtils.showToast(requireContext(), R.string.str_message_state_loading_error, Toast.LENGTH_LONG);
  }

  @Override
  public void updateModel(@NonNull MessageStatusModel model) {
    // A model that arrives while no adapter is set is dropped.
    if (adapter != null) {
      adapter.updateModel(model);
    }
  }

  /**
   * Holds the message read from the arguments; each createPresenter call builds a new presenter
   * for it.
   */
  public static class PresenterFactory implements IPresenterFactory<MessageStatusPresenter> {
    @NonNull
    public final Message message;

    public PresenterFactory(@NonNull Message message) {
      this.message = message;
    }

    @Override
    public MessageStatusPresenter createPresenter() {
      return new MessageStatusPresenter(message);
    }
  }
}

/*
 * Builds the signal form from HeaderCreateSignalBinding in onCreateView, sends what the user types
 * to the CreateSignalPresenter, and shows what the presenter reports back through the
 * ICreateSignalView methods. Text in the tag input goes through a SignalHeaderTextWatcher, and the
 * name reaches the presenter through setSignalName. The save item calls onEditSignalClicked or
 * onCreateSignalClicked, chosen by channelId. Success finishes the activity; failures end in
 * showSignalError, whose compliance dialog sends the user's choice to onEfActionClicked, which can
 * save again. onCreate sets channelId before onPresenterAdded reads it, and onPresenterAdded uses
 * headerHolder and binding, so it relies on onCreateView having run first.
 */
package com.torrotra.android.signals.create;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseEFInteractionHandler.EFActionItem;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.ClearSpanTextWatcher;
import com.torrotra.android.base.EFSpan;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.conversations.DialogClickListener;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.databinding.HeaderCreateSignalBinding;
import com.torrotra.android.profanity.ProfanitySpan;
import com.torrotra.android.rooms.create.CreateRoomEditorActionListener;
import com.torrotra.android.search.FocusChangeHandler;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.tags.TagCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * The signal form: a name, tags (#hashtags, $cashtags, and @people picked from a search), whether
 * all or any tag must match, and whether the signal is searchable. With a signal id under
 * CreateSignalActivity.CHANNEL_KEY in the arguments it edits that signal, otherwise it creates one.
 */
public class CreateSignalFragment extends BaseFragment<CreateSignalPresenter> implements ICreateSignalView {

	/**
	 * The host shows the loading modal while the signal is saved.
	 */
	public interface ICreateSignalFragmentListener {
		/**
		 * Reached only through the fragment's showLoading and hideLoading, and only while a host
		 * implementing this interface is attached.
		 */
		void showLoading();

		void hideLoading();
	}

	/**
	 * Duplicate signal name, as reported by SignalsResponseHandler. 451 is a compliance (EF) error.
	 */
	private static final int ERROR_DUPLICATE_NAME = -776;
	private static final int ERROR_EF = 451;

	/**
	 * Holds the views of the form and wires their listeners. It also listens to the tag
	 * collection, so removing a tag chip removes that tag in the presenter.
	 */
	public class CreateSignalHeaderViewHolder implements TagCollection.ITagCollectionListener {

		public final CreateSignalFragment outer = CreateSignalFragment.this;
		public final EditText nameInput;
		public final EditText tagInput;
		public final TagCollection tagsList;
		public final RecyclerView contactsList;
		public final TextView matchAllLabel;
		public final TextView searchableLabel;
		public final CreateSignalContactsAdapter contactsAdapter;
		/**
		 * The people search results shown in contactsList.
		 */
		public List<Contact> contacts = new ArrayList<>();
		/**
		 * The tag being typed.
		 */
		public String currentTag = "";
		/**
		 * Set before the tag input's text is replaced by the app, so that change is not taken as
		 * typing.
		 */
		public boolean skipTagInput;

		public CreateSignalHeaderViewHolder(@NonNull HeaderCreateSignalBinding binding) {
			nameInput = binding.signalNameEditText;
			tagInput = binding.signalTagTextEdit;
			tagsList = binding.signalTagsList;
			contactsList = binding.signalsContactHint;
			matchAllLabel = binding.aggregateSignalText;
			searchableLabel = binding.visibilitySignalText;

			// One watcher takes both the tag input's text changes and clicks on contact results,
			// so both paths share its state.
			final SignalHeaderTextWatcher tagWatcher = new SignalHeaderTextWatcher(this, 0);
			// The holder is built inside onCreateView, so the fragment's context is available
			// here.
			contactsAdapter = new CreateSignalContactsAdapter(getContext());
			contactsAdapter.setOnItemClickListener(tagWatcher);
			contactsList.setLayoutManager(new LinearLayoutManager(getContext()));
			contactsList.setAdapter(contactsAdapter);
			// Hidden until a search returns contacts; onAddTag hides it again after each added
			// tag.
			contactsList.setVisibility(View.GONE);

			tagInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Every change reaches the watcher, including text set by the app;
					// skipTagInput is how such changes are marked.
					tagWatcher.call(s);
				}
			});
			tagInput.setOnEditorActionListener(new CreateRoomEditorActionListener(this));
			tagInput.setOnFocusChangeListener(new FocusChangeHandler(this));
			nameInput.setOnFocusChangeListener(new FocusChangeHandler(this));
			tagsList.setListener(this);
			// One listener class serves both checkboxes, which are told apart by the second
			// argument.
			binding.signalAggregateCheckbox.setOnCheckedChangeListener(new SignalHeaderCheckedListener(this, 0));
			binding.signalVisibilityCheckbox.setOnCheckedChangeListener(new SignalHeaderCheckedListener(this, 1));
			// The labels start with the texts for unchecked boxes, matching a new signal.
			matchAllLabel.setText(R.string.str_match_any_tag);
			searchableLabel.setText(R.string.str_not_searchable);
		}

		@Override
		public void onElementRemove(View removedView) {
			// The chip is the TextView made in onAddTag, so its shown text is the value handed to
			// removeTag.
			getPresenter().removeTag(((TextView) removedView).getText().toString());
		}
	}

	public HeaderCreateSignalBinding binding;
	public CreateSignalHeaderViewHolder headerHolder;
	public ProfanityViolationView profanityView;
	/**
	 * Kept in a field so showSignalError can reset it before marking compliance words in the name.
	 */
	public ClearSpanTextWatcher<EFSpan> nameEFTextWatcher;
	@Nullable
	public ICreateSignalFragmentListener fragmentListener;
	/**
	 * Null until onCreateOptionsMenu runs.
	 */
	@Nullable
	public MenuItem saveItem;
	/**
	 * Remembers the last setCreateEnabled value, which can arrive before the menu exists, so the
	 * save item starts in the right state.
	 */
	public boolean createEnabled;
	/**
	 * The signal edited, or null when creating one.
	 */
	@Nullable
	public String channelId;
	/**
	 * Chosen in onCreate from channelId: the edit handler for an existing signal, the create
	 * handler otherwise.
	 */
	public CreateSignalEFInteractionHandler efInteractionHandler;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		final Bundle args = getArguments();
		// With no arguments, or no id under the key, the form creates a new signal.
		channelId = args != null ? args.getString(CreateSignalActivity.CHANNEL_KEY) : null;
		efInteractionHandler = channelId != null ? new EditSignalEFInteractionHandler() : new CreateSignalEFInteractionHandler();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		if (context instanceof ICreateSignalFragmentListener) {
			// A host that does not implement the listener gets no loading calls, and showLoading
			// and hideLoading do nothing.
			fragmentListener = (ICreateSignalFragmentListener) context;
		}
	}

	@Override
	public void onDetach() {
		// Cleared so no loading calls reach an activity the fragment has left.
		fragmentListener = null;
		super.onDetach();
	}

	@Nullable
	@Override
	public IPresenterFactory<CreateSignalPresenter> createPresenterFactory() {
		return CreateSignalPresenter::new;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The root is not attached here; it is returned to be placed in the container.
		binding = HeaderCreateSignalBinding.inflate(inflater, container, false);
		profanityView = binding.profanityView;
		headerHolder = new CreateSignalHeaderViewHolder(binding);
		return binding.getRoot();
	}

	@Override
	public void onPresenterAdded() {
		super.onPresenterAdded();
		final EditText nameInput = headerHolder.nameInput;
		// Added before the checks below, so the name set in edit mode also reaches the presenter.
		nameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				getPresenter().setSignalName(s.toString());
			}
		});
		// Each edit of the name clears the marks a profanity check put in the text, and the next
		// watcher clears compliance marks the same way.
		nameInput.addTextChangedListener(new ClearSpanTextWatcher<>(ProfanitySpan.class, profanityView));
		nameEFTextWatcher = new ClearSpanTextWatcher<>(EFSpan.class, null);
		nameInput.addTextChangedListener(nameEFTextWatcher);

		// The signal edited is filled in once; its rules come back as tags through onAddTag.
		if (channelId != null && getPresenter().rules.isEmpty()) {
			// Read from the local DataServer data; when the channel is not found the form stays
			// empty.
			final Channel channel = DataServer.instance().getChannelForId(channelId);
			if (channel != null) {
				// Setting the text goes through the watcher above, so the presenter gets the
				// stored name.
				nameInput.setText(channel.getName());
				// The aggregate box is checked only for the ALL operator; any other operator
				// leaves it as match any.
				binding.signalAggregateCheckbox.setChecked(
						channel.getRuleGroup().channelOperator == ChannelRuleGroup.ChannelOperator.ALL);
				binding.signalVisibilityCheckbox.setChecked(channel.isSearchable());
				getPresenter().addTags(channel.getRuleGroup());
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The item is found again by identity in onOptionsItemSelected, so its id is not used for
		// matching.
		saveItem = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.str_menu_save);
		saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Applies the state saved by setCreateEnabled before the menu existed.
		saveItem.setEnabled(createEnabled);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item == saveItem) {
			// Edit mode saves to the existing signal; create mode makes a new one.
			if (channelId != null) {
				getPresenter().onEditSignalClicked(channelId);
			} else {
				getPresenter().onCreateSignalClicked();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// region ICreateSignalView

	@Override
	public void showLoading() {
		// Does nothing when no listener host is attached.
		if (fragmentListener != null) {
			fragmentListener.showLoading();
		}
	}

	public void hideLoading() {
		if (fragmentListener != null) {
			fragmentListener.hideLoading();
		}
	}

	@Override
	public void hideProfanityViolationView() {
		profanityView.hide();
	}

	@Override
	public void showSignalNameProfanityViolation(Spanned messageDisplay, String messageData, int violation) {
		profanityView.show(messageData, violation);
		// Replacing the name with the marked text also goes through the name watchers, including
		// setSignalName.
		ViewUtils.setTextKeepingSelection(headerHolder.nameInput, messageDisplay);
	}

	@Override
	public void showCurrentTagProfanityViolation(Spanned messageDisplay, String messageData, int violation) {
		profanityView.show(messageData, violation);
		// Set before the text is replaced so the tag watcher does not take the marked text as
		// typing.
		headerHolder.skipTagInput = true;
		ViewUtils.setTextKeepingSelection(headerHolder.tagInput, messageDisplay);
	}

	@Override
	public void showEmojiBanViolationDialog() {
		DialogUtil.showEmojiBanViolationDialog(requireContext());
	}

	@Override
	public void onContactsFound(@NonNull List<Contact> contacts) {
		// Kept on the holder as well as in the adapter, so both show the same search results.
		headerHolder.contacts = contacts;
		headerHolder.contactsAdapter.setItems(contacts);
	}

	@Override
	public void setCreateEnabled(boolean isEnabled) {
		// Stored so a menu created later starts in this state.
		createEnabled = isEnabled;
		if (saveItem != null) {
			saveItem.setEnabled(isEnabled);
		}
	}

	@Override
	public void clearCurrentTagInput() {
		// skipTagInput is not set here, so the emptied text reaches the tag watcher like typing.
		headerHolder.tagInput.setText("");
	}

	@Override
	public void onAddTag(String display) {
		// Padding is given in raw pixels.
		final TextView tag = BaseApp.getCoreComponentFactory().createTextView(requireContext(), null);
		tag.setText(display);
		tag.setTextColor(requireContext().getColor(R.color.white));
		tag.setPadding(30, 15, 30, 15);
		headerHolder.tagsList.addElement(tag);
		// The contact results close once a tag has been added from them or typed.
		headerHolder.contactsList.setVisibility(View.GONE);
	}

	@Override
	public void onAddTagError() {
		headerHolder.tagInput.setError(getString(R.string.str_signal_invalid_tag));
	}

	@Override
	public void onSignalCreated(Channel channel) {
		// The loading modal is hidden before the activity finishes; the same happens after an
		// update.
		hideLoading();
		finishActivity();
	}

	@Override
	public void onSignalCreateError(int statusCode, String errMsg) {
		// Create and update failures go through the same handling.
		showSignalError(statusCode, errMsg);
	}

	@Override
	public void onSignalUpdated(Channel channel) {
		hideLoading();
		finishActivity();
	}

	@Override
	public void onSignalUpdateError(int statusCode, String errMsg) {
		showSignalError(statusCode, errMsg);
	}

	// endregion

	/**
	 * A compliance error marks the offending words in the name and offers the actions the handler
	 * allows; other errors show a message.
	 */
	public final void showSignalError(int statusCode, @Nullable String errMsg) {
		// Any error first hides the loading modal shown while saving.
		hideLoading();
		if (statusCode == ERROR_EF) {
			// The compliance watcher is reset before the name is replaced with the version that
			// marks the reported words.
			nameEFTextWatcher.reset(headerHolder.nameInput);
			final EFResponse efResponse = BaseEFInteractionHandler.createEFResponse(errMsg);
			headerHolder.nameInput.setText(CreateSignalEFInteractionHandler.getFormattedSignalNameForEdit(
					headerHolder.nameInput.getText(), efResponse));
			// The same array goes to the dialog and to its click listener, so the index the dialog
			// reports points into the list it showed.
			final EFActionItem[] efActionItems = efInteractionHandler.getEFActionItems(efResponse);
			efInteractionHandler.showEFSignalDetails(this, efResponse, efActionItems, new DialogClickListener(this, efActionItems));
		} else {
			// A duplicate name gets its own message; any other status shows a generic error.
			final int message = statusCode == ERROR_DUPLICATE_NAME ? R.string.str_signal_duplicate_name : R.string.str_generic_error;
			DialogUtil.showAlertDialog(this, null, null, getString(message), new ParcelUtils.Persistent[0]);
		}
	}

	/**
	 * `which` indexes the action items given to the compliance dialog. IGNORE_AND_SEND saves again,
	 * ignoring the warning; CANCEL dismisses the dialog.
	 */
	public static void onEfActionClicked(CreateSignalFragment fragment, EFActionItem[] efActionItems, DialogInterface dialog,
			@Nullable String dialogTag, int which, @Nullable ParcelUtils.Persistent[] contextData) {
		// An index outside the array throws.
		switch (efActionItems[which].efAction) {
			case IGNORE_AND_SEND:
				// Loading is shown again because showSignalError hid it before the dialog
				// appeared.
				fragment.showLoading();
				// Same choice as the save item: update in edit mode, create otherwise, this time
				// passing true to ignore the warning.
				if (fragment.channelId != null) {
					fragment.getPresenter().updateSignal(fragment.channelId, true);
				} else {
					fragment.getPresenter().createSignal(true);
				}
				break;
			case CANCEL:
				// Closes the dialog; the form stays as it is, with the marked name.
				dialog.dismiss();
				break;
			default:
				break;
		}
	}
}

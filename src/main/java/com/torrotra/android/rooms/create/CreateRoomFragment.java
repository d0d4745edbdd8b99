/*
 * Collects a name and a set of contacts for a new room, passes every edit to a
 * CreateRoomPresenter, and shows whatever the presenter asks for through the ICreateRoomView
 * callbacks. The header view holder owns the widgets. Its listeners are attached in
 * onPresenterAdded and removed in onPresenterDestroyed, so user input reaches the presenter only
 * while one exists. Room settings come back through onActivityResult and are kept in
 * mSettingsIntent, then forwarded on the next settings launch. Error and confirmation dialogs are
 * built from string resources with HTML markup, and EF action clicks come back through
 * onEfActionClicked.
 */
package com.torrotra.android.rooms.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseEFInteractionHandler.EFActionItem;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.ClearSpanTextWatcher;
import com.torrotra.android.base.EFSpan;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.conversations.DialogClickListener;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.login.gatherpod.fromemail.MultiClickListener;
import com.torrotra.android.profanity.ProfanitySpan;
import com.torrotra.android.utils.AndroidUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.tokenedittext.ContactsCompletionView;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.List;
import java.util.Map;

/**
 * Acts as the view for CreateRoomPresenter and also receives alert dialog button clicks. The
 * hosting context must implement ICreateRoomFragmentListener, or onAttach throws.
 */
public class CreateRoomFragment extends BaseFragment<CreateRoomPresenter> implements 
                                                                          AlertDialogFragment.OnClickListener,
                                                                          ICreateRoomView {

    public static final int DEFAULT_CODE = 0;

    // region inner-classes
    public static class PresenterFactory implements IPresenterFactory<CreateRoomPresenter> {

        /**
         * Null when the fragment has no arguments or the contacts extra is absent. It is passed to
         * the presenter unchanged.
         */
        @Nullable
        public final List<Contact> contacts;

        public PresenterFactory( @Nullable List<Contact> contacts) {
            this.contacts = contacts;
        }

        @Override
        public CreateRoomPresenter createPresenter() {
            // Builds a fresh presenter on each call, seeded with the contacts read from the
            // fragment arguments.
            return new CreateRoomPresenter(contacts);
        }
    }

    /**
     * Not static, so its methods can reach the enclosing fragment's getPresenter, getContext and
     * mSettingsIntent directly.
     */
    public class CreateRoomHeaderViewHolder
            implements TokenCompleteTextView.TokenListener<Contact>,
                       ContactsCompletionView.ContactsCompletionViewListener {

        public final CreateRoomFragment outer = CreateRoomFragment.this;

        /**
         * Stays null until onPresenterAdded creates it. resetTextWatchers dereferences it, so it
         * must not be called before that.
         */
        public ClearSpanTextWatcher<EFSpan> mRoomNameEFTextWatcher;
        /**
         * Created in onPresenterAdded together with the profanity view it clears, and removed in
         * onPresenterDestroyed.
         */
        public TextWatcher mRoomNameProfanityTextWatcher;
        /**
         * Reports the whole name to the presenter after every edit, so the presenter's copy always
         * matches the field.
         */
        public TextWatcher mRoomNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Do nothing method
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Do nothing method
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Delegates to the holder method so the presenter receives the text as a String.
                CreateRoomHeaderViewHolder.this.onRoomNameTextChanged(s);
            }
        };

        public ViewGroup roomNameGroup;

        public EditText roomNameEditText;

        public ContactsCompletionView tokenField;

        public TextView privacyStatusTv;

        public ImageView privacyStatusIcon;

        public TextView mChangeRoomSettings;

        /**
         * Looks up every widget in the inflated header. If any of these ids is missing, the calls
         * below fail with a NullPointerException.
         */
        public CreateRoomHeaderViewHolder(@NonNull View view) {
            roomNameGroup = (ViewGroup) view.findViewById(R.id.create_room_name);
            roomNameEditText = (EditText) view.findViewById(R.id.room_name_edit_text);
            // Focus in room name id
            roomNameEditText.requestFocus();
            tokenField = (ContactsCompletionView) view.findViewById(R.id.contacts_completion);
            privacyStatusTv = (TextView) view.findViewById(R.id.privacy_status);
            privacyStatusIcon = (ImageView) view.findViewById(R.id.privacy_status_icon);
            mChangeRoomSettings = (TextView) view.findViewById(R.id.change_room_settings);
            // Keeps every token visible instead of collapsing the field when it loses focus.
            tokenField.allowCollapse(false);
            tokenField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.None);

            // Focus the room name when the view is showed up
            AndroidUtils.showKeyboard(roomNameEditText);
            // The room starts out shown as private. Only a settings result handled in
            // onActivityResult changes this.
            updatePrivacyStatus(true);
        }

        /**
         * Called before the name field is rewritten for an EF response, so spans left from an
         * earlier response are handled first.
         */
        public void resetTextWatchers() {
            mRoomNameEFTextWatcher.reset(roomNameEditText);
        }

        public final void updatePrivacyStatus(boolean isPrivate) {
            privacyStatusTv.setText(isPrivate ? R.string.str_room_private : R.string.str_room_public);
            privacyStatusIcon.setImageResource(isPrivate ? R.drawable.ic_room_private : R.drawable.ic_room_public);
        }

        /**
         * Launches the settings screen for a result under REQUEST_CODE_SETTING. The result comes
         * back in onActivityResult, which stores it for the next launch.
         */
        public void onChangeRoomSettingClick() {
            Intent intent = new Intent(getContext(), CreateRoomSettingsActivity.class);
            // Earlier settings are forwarded only after the settings screen has returned once. The
            // cross-pod flag is added on every launch, the first included.
            if (mSettingsIntent != null && mSettingsIntent.getExtras() != null) {
                intent.putExtras(mSettingsIntent.getExtras());
            }
            RoomSettingsIntentWrapper.setExternalContactSelected(intent, getPresenter().isConversationCrossPod());
            IntentUtils.startActivityForResultSafely(CreateRoomFragment.this, intent, REQUEST_CODE_SETTING);
            // Slides the settings screen up while this screen holds in place.
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
        }

        @Override
        public void onTokenAdded(Contact token) {
            // Adding a token here is the only path that tells the presenter about a new contact,
            // so its selection tracks the field.
            getPresenter().selectContact(token);
        }

        @Override
        public void onTokenRemoved(Contact token) {
            // Mirror of onTokenAdded, so a removed token is also dropped from the presenter's
            // selection.
            getPresenter().deselectContact(token);
        }

        @Override
        public void onTokenIgnored(Contact token) {

        }

        @Override
        public void onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // An editor action in the token field is handled like a back press, which the
            // presenter may consume.
            onBackPressed();
        }

        /**
         * The presenter tracks which field has focus and drives applyUIState from it. Losing focus
         * clears that state.
         */
        public void onRoomNameFocusChanged(@NonNull View v, boolean hasFocus) {
            if (hasFocus) {
                getPresenter().setRoomNameFocused();
            } else {
                getPresenter().clearFocus();
            }
        }

        public void onRoomNameTextChanged(@NonNull CharSequence text) {
            getPresenter().setRoomName(text.toString());
        }

        /**
         * Only IME_ACTION_DONE is consumed: it hides the keyboard and drops focus, which reaches
         * onRoomNameFocusChanged. Other actions return false so the default handling runs.
         */
        public boolean onRoomNameEditorAction(@NonNull TextView room, int actionId,
                final @NonNull KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                AndroidUtils.hideKeyboard(room);
                room.clearFocus();
                return  true;
            }

            return false;
        }
    }
    //end region

    //region constants
    private static final int REQUEST_CODE_SETTING = 101;
    //endregion

    // region fields
    public ViewGroup headerView;
    /**
     * Null before onCreateView and after onDestroyView. applyUIState checks for that, but
     * setSelectedContacts, onActivityResult, showEFCreateRoomResponse and
     * showRoomNameProfanityViolation use it directly, so they must run while the view exists.
     */
    public CreateRoomHeaderViewHolder headerHolder;
    /**
     * Set in onAttach and cleared in onDetach. onCreatedRoom relies on it, so the fragment must be
     * attached then.
     */
    public ICreateRoomFragmentListener fragmentListener;
    /**
     * Null until onCreateOptionsMenu runs. Until then setCreateEnabled has no effect, which is why
     * onCreateOptionsMenu applies the presenter's state again.
     */
    public Menu optionsMenu;
    /**
     * The last data returned by the settings screen. It stays null until the first result, so the
     * first launch carries only the cross-pod flag.
     */
    public Intent mSettingsIntent;
    /**
     * Banner that showRoomNameProfanityViolation fills in.
     */
    public ProfanityViolationView profanityView;

    /**
     * Created in onCreate and used by showEFCreateRoomResponse to build and show the EF action
     * items.
     */
    public CreateRoomEFInteractionHandler efInteractionHandler;
    //endregion

    public interface ICreateRoomFragmentListener {

        /**
         * Shows the contacts list to the user. This method is called from presenter as a result
         * to a user interaction.
         * @param selectedContacts Pre-selected contacts to be shown when contacts list is brought
         *                         up.
         */
        void showContactsList(List<Contact> selectedContacts,
                BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfiguration);


        /**
         * Called when room has been created.
         * @param room The stream representation of the newly created room
         */
        void onCreatedRoom(StreamData room);
    }

    //region lifecycle methods
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the create item can be toggled.
        setHasOptionsMenu(true);
        efInteractionHandler = new CreateRoomEFInteractionHandler();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast is rethrown with a message that names the interface the host must implement.
        try {
            fragmentListener = (ICreateRoomFragmentListener) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString()
                    + " must implement " + ICreateRoomFragmentListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        // Cleared before super so the detached host is no longer referenced.
        fragmentListener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // The header layout is the fragment's whole view.
        headerView = (ViewGroup)inflater.inflate(R.layout.header_create_room, container, false);
        profanityView = headerView.findViewById(R.id.profanity_view);
        headerHolder = new CreateRoomHeaderViewHolder(headerView);
        // The create prefix is set only on first creation, not when the fragment is recreated from
        // saved state.
        if (savedInstanceState == null) {
            headerHolder.tokenField.setPrefix(this.getContext().getString(R.string.str_room_create_prefix));
        }

        return headerView;
    }

    @Override
    public void onPresenterAdded() {
        super.onPresenterAdded();

        // Local copy of the field. Since onDestroyView nulls the field, the presenter may be added
        // when there is no view, and then nothing is wired.
        CreateRoomHeaderViewHolder headerHolder = this.headerHolder;
        if (headerHolder != null) {
            // Views' listeners
            headerHolder.mRoomNameEFTextWatcher = new ClearSpanTextWatcher<>(EFSpan.class, null);
            headerHolder.mRoomNameProfanityTextWatcher = new ClearSpanTextWatcher<>(ProfanitySpan.class, (ProfanityViolationView)headerView.findViewById(R.id.profanity_view));

            // The same listener class serves both fields. It is built with 0 for the name field
            // and 1 for the token field.
            headerHolder.roomNameEditText.setOnFocusChangeListener(new CreateRoomFocusChangeListener(headerHolder, 0));
            // Watchers are added in this order, name first, then profanity, then EF.
            // onPresenterDestroyed removes each of them by reference.
            headerHolder.roomNameEditText.addTextChangedListener(headerHolder.mRoomNameTextWatcher);
            headerHolder.roomNameEditText.addTextChangedListener(headerHolder.mRoomNameProfanityTextWatcher);
            headerHolder.roomNameEditText.addTextChangedListener(headerHolder.mRoomNameEFTextWatcher);
            headerHolder.roomNameEditText.setOnEditorActionListener(new CreateRoomEditorActionListener(headerHolder));
            headerHolder.mChangeRoomSettings.setOnClickListener(new MultiClickListener(headerHolder));
            headerHolder.tokenField.setTokenListener(headerHolder);
            headerHolder.tokenField.setContactsCompletionViewListener(headerHolder);
            headerHolder.tokenField.setOnFocusChangeListener(new CreateRoomFocusChangeListener(headerHolder, 1));
        }
    }

    @Override
    public void onPresenterDestroyed() {
        // Views' listeners
        CreateRoomHeaderViewHolder headerHolder = this.headerHolder;
        if (headerHolder != null) {
            // Every listener set in onPresenterAdded is detached here before super, so no view
            // callback reaches a presenter that is going away.
            headerHolder.roomNameEditText.setOnFocusChangeListener(null);
            headerHolder.roomNameEditText.removeTextChangedListener(headerHolder.mRoomNameTextWatcher);
            headerHolder.roomNameEditText.removeTextChangedListener(headerHolder.mRoomNameProfanityTextWatcher);
            headerHolder.roomNameEditText.removeTextChangedListener(headerHolder.mRoomNameEFTextWatcher);
            headerHolder.mChangeRoomSettings.setOnClickListener(null);
            headerHolder.tokenField.setTokenListener(null);
            headerHolder.tokenField.setContactsCompletionViewListener(null);
            headerHolder.tokenField.setOnFocusChangeListener(null);
        }

        super.onPresenterDestroyed();
    }

    @Override
    public void onDestroyView() {
        // From here on, applyUIState returns early instead of touching views that no longer exist.
        headerHolder = null;
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_room, menu);
        // The menu is kept so setCreateEnabled can toggle the create item. The presenter may have
        // set it before the menu existed, so its state is applied again here.
        optionsMenu = menu;
        if (hasPresenter()) {
            // Asks the presenter to push its current enabled state through setCreateEnabled, now
            // that the menu exists.
            getPresenter().updateCreateEnabled();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_create_room:
                // The presenter decides whether to create the room now or to show a confirmation,
                // error or connection dialog first.
                getPresenter().onCreateRoomClicked();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * @return True if the back press event was consumed by the fragment. False otherwise.
     */
    public boolean onBackPressed() {
        // The presenter decides whether the press is consumed. Only then is focus dropped, and
        // when it is dropped from the name field, the presenter hears of it through the focus
        // listener.
        boolean consumedEvent = getPresenter().onBackPressed();
        if (consumedEvent) {
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView != null) {
                focusedView.clearFocus();
            }
        }

        return consumedEvent;
    }

    @Nullable
    @Override
    public IPresenterFactory<CreateRoomPresenter> createPresenterFactory() {
        Bundle args = getArguments();

        // Reads the initial contacts from the arguments. Without arguments the presenter gets
        // null.
        List<Contact> contacts = args != null ? args.getParcelableArrayList("com.torrotra.android.extra.EXTRA_CONTACTS") : null;

        return new PresenterFactory(contacts);
    }
    //endregion

    //region ICreateRoomView interface methods

    @Override
    public void setSelectedContacts(@NonNull List<Contact> contacts) {
        // Clears the field and adds every contact back, so the tokens mirror the given list
        // instead of growing it.
        headerHolder.tokenField.clearAsync();
        for (Contact contact : contacts) {
            headerHolder.tokenField.addObjectAsync(contact);
        }
    }

    @Override
    public void setCreateEnabled(boolean enabled) {
        // Calls made before the menu exists are ignored. onCreateOptionsMenu applies the state
        // again later.
        if (optionsMenu != null) {
            MenuItem menuItem = optionsMenu.findItem(R.id.menu_create_room);
            menuItem.setEnabled(enabled);
        }
    }

    @Override
    public void applyUIState(@NonNull ICreateRoomView.UIState state) {
        // Views may not have been created yet or may already have been destroyed
        if (headerHolder == null) {
            return;
        }

        switch (state) {
            // The default state and the name-focused state both just make sure the name group is
            // visible.
            case DEFAULT:
            case ROOM_NAME_FOCUSED:
                if (headerHolder.roomNameGroup != null) {
                    headerHolder.roomNameGroup.setVisibility(View.VISIBLE);
                }
                break;
            // Hands the current tokens and the presenter's pod configuration to the host activity,
            // which shows the contacts list.
            case CONTACT_LIST_FOCUSED:
                if (headerHolder.tokenField != null) {
                    ICreateRoomFragmentListener listener = (ICreateRoomFragmentListener) getActivity();
                    listener.showContactsList(headerHolder.tokenField.getObjects(),
                            getPresenter().getPodConfiguration());
                }
                break;
        }
    }

    /**
     * Shows creating room dialog
     */
    @Override
    public void showCreatingRoomDialog() {
        // The tag is the one hideCreatingRoomDialog uses to find and dismiss the dialog.
        DialogUtil.showProgressDialog(this, "DIALOG_CREATING_PROGRESS", R.string.str_room_creating_message);
    }

    /**
     * Hides creating room dialog
     */
    @Override
    public void hideCreatingRoomDialog() {
        DialogUtil.dismissDialog(getFragmentManager(), "DIALOG_CREATING_PROGRESS");
    }

    @Override
    public void showCreateRoomError(@Nullable String message, boolean isEfError) {
        // EF errors rewrite the name field and show action items. Other errors show a plain alert,
        // falling back to a generic message when message is null.
        if (isEfError) {
            showEFCreateRoomResponse(message);
        } else {
            int defaultMessageRes = R.string.str_room_create_error;
            showDialog(null, message != null? message : getString(defaultMessageRes));
        }
    }

    @Override
    public void onCreatedRoom(@NonNull StreamData room) {
        // Forwards the created room to the host. fragmentListener must be set, so the fragment has
        // to be attached.
        fragmentListener.onCreatedRoom(room);
    }

    @Override
    public void hideRequestingConnectionsDialog() {
        // The tag matches the one used by showRequestingConnectionsDialog.
        DialogUtil.dismissDialog(getFragmentManager(), "DIALOG_REQUESTING_PROGRESS");
    }

    @Override
    public void showRequestingConnectionsDialog() {
        DialogUtil.showProgressDialog(this, "DIALOG_REQUESTING_PROGRESS", R.string.str_room_connection_request_sending_message);
    }

    @Override
    public void showRequestConnectionDialog(@NonNull List<Contact> pendingContacts) {
        // The positive button of this dialog is handled in onClick under the same tag, with the
        // pending contacts as context data.
        DialogUtil.showRequestConnectionDialog(this, "DIALOG_REQUEST_CONNECTIONS", pendingContacts);
    }

    @Override
    public void showPendingConnectionDialog(@NonNull List<Contact> pendingContacts) {
        DialogUtil.showPendingIncomingConnectionDialog(this, "DIALOG_PENDING_CONNECTION_REQUEST", pendingContacts);
    }

    @Override
    public void showPendingOutgoingConnectionDialog(@NonNull List<Contact> pendingContacts) {
        DialogUtil.showPendingOutgoingConnectionDialog(
                this,
                "DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST",
                pendingContacts);
    }

    @Override
    public void showConnectionRequestsFailedError(int failedCount, boolean isNetworkError) {
        // Exactly one failure picks the singular text. Zero or several failures pick the plural
        // one, for example 3 gives the many text.
        String message = failedCount == 1 ? getString(R.string.str_room_connection_request_failed_single)
                : getString(R.string.str_room_connection_request_failed_many);
        ToastUtils.showToast(getContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void showConnectionRequestsSentDialog(int sentCount) {
        // sentCount serves as both the plural quantity and the format argument. For example, 2
        // selects the plural form and inserts 2.
        String message = getResources()
                .getQuantityString(R.plurals.connection_request_sent_message, sentCount, sentCount);
        ToastUtils.showToast(getContext(), message, Toast.LENGTH_LONG);
    }

    //endregion

    //region EventHandlers
    @Override
    public void onClick(DialogInterface dialog, String dialogId, int button, @Nullable ParcelUtils.Persistent[] contextData) {
       // Only the positive button of the request-connections dialog, with at least one context
       // entry, is acted on. All other dialog clicks are ignored.
       if (dialogId.equals("DIALOG_REQUEST_CONNECTIONS")
               && button == DialogInterface.BUTTON_POSITIVE
               && contextData != null
               && contextData.length > 0) {
            // The first context entry is read as the list of pending contacts; this cast is
            // unchecked.
            List<Contact> pendingContacts = (List<Contact>) contextData[0].getValue();
            getPresenter().requestConnections(pendingContacts);
        }
    }

    /**
     * Handles the result of the room settings screen
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a settings result that carries data is used; a null intent goes to super. The
        // result code is not checked.
        if (requestCode == REQUEST_CODE_SETTING && data != null) {
            mSettingsIntent = data;
            // A missing privacy extra counts as public.
            boolean isPrivate = data.getBooleanExtra("EXTRA_ROOM_PRIVATE", false);
            headerHolder.updatePrivacyStatus(isPrivate);
            // The presenter gets the same intent that is stored for the next settings launch.
            getPresenter().updateRoomSettings(mSettingsIntent);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showDialog(@Nullable String title, @Nullable String msg) {
        // An empty context array is passed because plain error alerts need no context data.
        DialogUtil.showAlertDialog(this, null, title, msg, new ParcelUtils.Persistent[0]);
    }

    @Override
    public void showEmojiBanViolationDialog() {
        DialogUtil.showEmojiBanViolationDialog(getContext());
    }

    @Override
    public void showPublicRoomConfirmationDialog(boolean allowMessaging, boolean allowCopy) {
        StringBuilder builder = new StringBuilder();
        // Each of the two bullets ends with a line break. For example, with copy allowed and
        // messaging not allowed, the builder holds the allow-copy bullet, a break, the
        // no-messaging bullet and a break.
        appendBulletItem(builder, allowCopy ? R.string.room_confirmation_options_allow_copy : R.string.room_confirmation_options_not_allow_copy, false,
                true);
        appendBulletItem(builder, allowMessaging ? R.string.room_confirmation_option_allow_messaging : R.string.room_confirmation_option_not_allow_messaging, false,
                true);
        String roomOptionDescription;
        if (builder.length() > 0) {
            // One more break is appended after the bullets before they go into the options text.
            roomOptionDescription = getString(R.string.public_room_confirmation_options_text, builder.append("<br/>").toString());
        } else {
            roomOptionDescription = "";
        }
        // Html.fromHtml in showConfirmationDialog later turns the markup into styled text.
        String message = getString(R.string.public_room_confirmation_dialog_message, roomOptionDescription);
        showConfirmationDialog(message);
    }

    @Override
    public void showExternalRoomConfirmationDialog(boolean allowCopy, @NonNull Map<String, String> companyToNameMap) {
        StringBuilder builder = new StringBuilder();
        // A single bullet here, with the break placed before it instead of after.
        appendBulletItem(builder, allowCopy ? R.string.room_confirmation_options_allow_copy : R.string.room_confirmation_options_not_allow_copy, true,
                false);
        String roomOptionDescription = getString(R.string.external_room_confirmation_options_text, builder.toString());
        builder = new StringBuilder();
        // Each company name is formatted separately and the results are concatenated in the map's
        // key iteration order.
        for (String company : companyToNameMap.keySet()) {
            String presentationFormatCompanyMarkup = getString(R.string.external_room_confirmation_companies_format, companyToNameMap.get(company));
            builder.append(presentationFormatCompanyMarkup);
        }

        // With an empty map the companies sentence is left out, leaving only the options
        // description in the message.
        String participatingCompasniesDescription = builder.length() > 0? getString(R.string.external_room_confirmation_companies_includes, builder.toString()) : "";
        String message = getString(R.string.external_room_confirmation_dialog_message, participatingCompasniesDescription, roomOptionDescription);
        showConfirmationDialog(message);
    }

    private void showEFCreateRoomResponse(@Nullable String errorMessage) {
        // Watchers are reset before the name is rewritten, because setText below runs them again.
        headerHolder.resetTextWatchers();
        EFResponse efResponse = BaseEFInteractionHandler.createEFResponse(errorMessage);
        Editable roomNameText = headerHolder.roomNameEditText.getText();

        // The name field is replaced with a version formatted from the EF response.
        headerHolder.roomNameEditText.setText(CreateRoomEFInteractionHandler.getFormattedRoomNameForEdit(roomNameText, efResponse));
        // The same array goes to the dialog listener, so the button index reported in
        // onEfActionClicked refers back to it.
        EFActionItem efActionItems[] = efInteractionHandler.getEFActionItems(efResponse);
        efInteractionHandler.showEFCreateRoomDetails(this, efResponse, efActionItems, new DialogClickListener(this, efActionItems));
    }

    /**
     * Appends one item of HTML markup, a fixed marker followed by the string resource, with
     * optional line breaks before and after.
     */
    public final void appendBulletItem(@NonNull StringBuilder builder, @StringRes int message, boolean prependNewLine,
            boolean appendNewLine) {
        if (prependNewLine) {
            builder.append("<br/>");
        }

        builder.append("&#149 &#32").append(getString(message));
        if (appendNewLine) {
            builder.append("<br/>");
        }
    }

    public final void showConfirmationDialog(@NonNull String message) {
        // The message is rendered from HTML. The two options, confirm and edit, in that order, are
        // handled by CreateRoomDialogClickListener.
        DialogUtil.showStackedOptionsDialog(this, "CONFIRMATION_ROOM_DIALOG_TAG", getString(R.string.room_confirmation_dialog_title), Html.fromHtml(message),
                new String[]{getString(R.string.room_confirmation_dialog_yes), getString(R.string.room_confirmation_dialog_edit)},
                new CreateRoomDialogClickListener(this));
    }
    //endregion

    @Override
    public void showRoomNameProfanityViolation(@NonNull Spanned text, @NonNull String characters, int timeout) {
        // Shows the banner with the offending characters for the given timeout, then swaps in the
        // marked text without moving the cursor.
        profanityView.show(characters, timeout);
        ViewUtils.setTextKeepingSelection(headerHolder.roomNameEditText, text);
    }

    /**
     * Static so it can be called from the dialog listener with the fragment and the same action
     * array that built the dialog.
     */
    public static void onEfActionClicked(CreateRoomFragment fragment, EFActionItem[] efActionItems, DialogInterface dialog, @Nullable String dialogTag,
            int which, @Nullable ParcelUtils.Persistent[] contextData) {
        // which is the index of the pressed item in efActionItems, so the array must be the one
        // the dialog was shown with.
        EFActionItem efAction = efActionItems[which];
        switch (efAction.efAction) {
            case IGNORE_AND_SEND:
                // Creates the room anyway. The true flag is what sets this apart from the first
                // create request.
                fragment.getPresenter().createRoom(true);
                break;
            case CANCEL:
                dialog.dismiss();
                break;
            // Other actions do nothing here.
            default:
                break;
        }
    }

}

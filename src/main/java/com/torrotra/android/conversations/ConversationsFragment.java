/*
 * Drives the conversation screen. It inflates the message list, composer, reply preview, unread
 * and new-message buttons, upload progress and the join-meeting action, and it passes each user
 * action to ConversationsPresenter. The presenter's IConversationsView callbacks come back here
 * and are applied to those views. Launch arguments written by newInstance are read again in
 * onCreate, createPresenterFactory, onCreateView, showMessages and create. onCreateView binds the
 * views before onViewCreated attaches the editor fragment and subscribes to the screen-sharing
 * entitlement. replyToMessage, actionMode and the scroll traces are shared state: a send passes
 * the reply and then clears it, and a long press opens a contextual bar that onDestroyActionMode
 * resets.
 */
package com.torrotra.android.conversations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.AttachmentsManager;
import com.torrotra.android.attachments.BaseAttachmentOptionsFragment;
import com.torrotra.android.attachments.CanaryRteFunction;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.base.ItemClickListener;
import com.torrotra.android.conversations.details.ConversationDetailsActivity;
import com.torrotra.android.conversations.rows.OnAvatarClickListener;
import com.torrotra.android.conversations.rows.OnMessageClickListener;
import com.torrotra.android.conversations.rows.OnMessageSwipeListener;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.viewmodel.ViewModelFactory;
import com.torrotra.android.deeplink.DeepLink;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.framework.IRTCManager;
import com.torrotra.android.performance.trace.ExecutionTraceUtils;
import com.torrotra.android.rtc.CallActionView;
import com.torrotra.android.session.JavaCoroutinesKt;
import com.torrotra.android.utils.AnimationUtil;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.EmptyContinuation;
import com.torrotra.android.utils.IdUtils;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.attachmentpicker.AttachmentPickerFragment;
import com.torrotra.android.views.presentationml.PresentationMLWebViewActivity;
import com.torrotra.android.views.scroll.OnInfiniteReverseScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;
import com.torrotra.android.views.toolbar.ConversationReplyPreview;
import com.torrotra.android.views.toolbar.ConversationToolbar;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;
import com.torrotra.android.views.widget.WrapContentLinearLayoutManager;
import com.torrotra.modules.entitlement.domain.MeetingSetting;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.ExecutionTraceManager;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorFragment;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModel;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModelDependenciesDeprecated;
import com.torrotra.modules.usecase.UnhideConversationUseCase;

import java.util.List;
import java.util.Map;

/**
 * The unchecked suppression covers the cast to T in create, where the editor view model is
 * returned as the requested class. Besides the view contract, the fragment implements the message,
 * swipe, avatar, toolbar, dialog, action-mode and load-more callbacks, so each of those callbacks
 * arrives here directly.
 */
@SuppressWarnings( "unchecked" )
public class ConversationsFragment
        extends BaseAttachmentOptionsFragment< ConversationsPresenter >
        implements IConversationsView,
        OnMessageClickListener,
        OnMessageSwipeListener,
        ConversationToolbar.IConversationToolbarListener,
        AlertDialogFragment.OnClickListener,
        ActionMode.Callback,
        OnAvatarClickListener,
        OnLoadMoreListener,
        ViewModelProvider.Factory
{
    /**
     * Bundle keys shared by newInstance and the readers of the arguments. ARG_STREAM_ID is also
     * read by buildAttachmentPickerFragment and create, and a fragment built without it finishes
     * its activity in createPresenterFactory and onCreateView.
     */
    public static final String ARG_STREAM_ID = "ARG_STREAM_ID";
    public static final String ARG_MESSAGE_ID = "ARG_MESSAGE_ID";
    public static final String ARG_STREAM_TITLE = "ARG_STREAM_TITLE";
    public static final String ARG_EXECUTION_TRACE = "ARG_EXECUTION_TRACE";
    /**
     * Private key for the forwarded message, stored as Serializable and read back only by
     * createPresenterFactory, like the forwarded stream key below it.
     */
    private static final String FORWARDED_MESSAGE = "FORWARDED_MESSAGE";

    private static final String FORWARD_STREAM = "FORWARD_STREAM";
    /**
     * Request code tested in onActivityResult: a result with this code reloads the initial
     * messages, and any other code is handed to the forwarding handler for the selected message.
     */
    public static final int REQUEST_DISPLAY_MESSAGE_DETAILS = 0x62;

    /**
     * Dialog tags that onClick switches on to route a button press back to the right action. The
     * resend and delete dialogs carry the failed message's cmid as their first persistent
     * argument.
     */
    private final static String DIALOG_XPOD_WARNING = "DIALOG_XPOD_WARNING";
    private final static String DIALOG_REQUEST_CONNECTIONS = "DIALOG_REQUEST_CONNECTIONS";
    private final static String DIALOG_UPLOAD_LIMIT = "DIALOG_UPLOAD_LIMIT";
    private final static String DIALOG_MESSAGE_RESEND = "DIALOG_MESSAGE_RESEND";
    private final static String DIALOG_MESSAGE_RESEND_NO_ATTACHMENTS = "DIALOG_MESSAGE_RESEND_NO_ATTACHMENTS";
    private final static String DIALOG_MESSAGE_DELETE = "DIALOG_MESSAGE_DELETE";

    /**
     * Bounce animations built lazily the first time a button is shown and then reused, so each
     * button keeps one Animation instance.
     */
    public Animation newMessagesAnimation;
    public Animation unreadMessagesAnimation;
    /**
     * Read by notifyLayoutChanged to get the visible range, so it must be assigned before a scroll
     * reaches that method.
     */
    public WrapContentLinearLayoutManager layoutManager;
    /**
     * Every use checks this for null first. While it is null, clicks, swipes and selections are
     * ignored, a long press is not consumed and showMessages has no list to fill.
     */
    @Nullable
    public ConversationAdapter conversationAdapter;
    /**
     * Told that a load finished, from onLoadingFinished and from showMessages, so it can accept
     * the next load-more request.
     */
    @Nullable
    public OnInfiniteReverseScrollListener infiniteScrollListener;
    /**
     * Receives whether swipe replies are allowed each time enableConversationControls runs.
     */
    @Nullable
    public SwipeToReplyCallback swipeToReplyCallback;

    /**
     * All of these are looked up in onCreateView; richTextEditorContainer is bound only after the
     * stream ID check there passes.
     */
    public RecyclerView messagesRecyclerView;
    public RichTextEditorContainer richTextEditorContainer;
    public ConversationReplyPreview replyPreview;
    public ProgressBar loadMoreProgressBar;
    public Button newMessageButton;
    public Button unreadMessageButton;
    public View attachmentUploadProgressContainer;
    public ProgressBar attachmentUploadProgressBar;

    /**
     * Created in onViewCreated; onPrepareActionMode treats a null model as both the bookmark and
     * the reply feature being off.
     */
    @Nullable
    public ConversationsFragmentViewModel fragmentViewModel;

    /**
     * Scroll-load traces started together by onLoadMore. showMessages stops the local one on a
     * loadable result and the remote one on a non-loadable result, nulling each so it is stopped
     * only once.
     */
    @Nullable
    public ExecutionTrace localMessagesTrace;
    @Nullable
    public ExecutionTrace remoteMessagesTrace;
    /**
     * Host activity, cast in onAttach; setCrossPod uses it to show the cross-pod bar.
     */
    public IConversationsFragmentListener conversationsFragmentListener;
    /**
     * Non-null while the message contextual bar is open and reset to null by onDestroyActionMode.
     * selectMessageAtIndex uses it to choose between refreshing the bar and starting a new one.
     */
    public ActionMode actionMode;
    public ConversationEFInteractionHandler efInteractionHandler;

    /**
     * Message being replied to, or null. sendMessageDraft passes it to the presenter before it is
     * cleared, onPause saves it with the draft, and setTypedMessage leaves the preview alone while
     * it is set.
     */
    @Nullable
    public Message replyToMessage = null;

    /**
     * Gates the join-meeting item in onCreateOptionsMenu; while it is false, the item is hidden if
     * it exists.
     */
    public boolean callEnabled;

    /**
     * Set from the screen-sharing entitlement; when true, the call action shows the screen-share
     * icon and colour.
     */
    public boolean screenSharingOnly;
    /**
     * Set in onCreateView. When true, the growing auto-complete is disabled and onPause skips
     * saving the typed text through the presenter.
     */
    public boolean newRichTextEditorEnabled;

    /**
     * The host activity must implement this; onAttach throws otherwise.
     */
    public interface IConversationsFragmentListener {
        void showXPodBar();
    }

    /**
     * Packs every launch value into the arguments bundle so the values survive fragment
     * recreation. Only streamId is required; the message ID, title, forwarded message, forwarded
     * stream and trace may all be null.
     */
    @NonNull
    public static ConversationsFragment newInstance( @NonNull String streamId, @Nullable String messageId, @Nullable String streamTitle, @Nullable Message forwardedMessage, @Nullable StreamData forwardedStream, @Nullable ExecutionTrace trace )
    {
        final ConversationsFragment fragment = new ConversationsFragment();
        final Bundle args = new Bundle();
        args.putString( ARG_STREAM_ID, streamId );
        args.putString( ARG_MESSAGE_ID, messageId );
        args.putString( ARG_STREAM_TITLE, streamTitle );
        args.putSerializable( FORWARDED_MESSAGE, forwardedMessage );
        args.putSerializable( FORWARD_STREAM, forwardedStream );
        args.putParcelable( ARG_EXECUTION_TRACE, trace );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void allowQuickActions( boolean allowQuickActions )
    {
        richTextEditorContainer.allowQuickActions( allowQuickActions );

    }

    @Override
    public void onAttach( @NonNull Context context )
    {
        super.onAttach( context );
        // A host that does not implement the listener fails here at attach time with a
        // ClassCastException that names the context.
        try {
            conversationsFragmentListener = (IConversationsFragmentListener) context;
        } catch ( ClassCastException exception ) {
            throw new ClassCastException( context.toString() + " must implement IConversationsFragmentListener" );
        }
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Created before any view exists, so showEFError can use it whenever a delivery error
        // arrives.
        efInteractionHandler = new ConversationEFInteractionHandler();
        Bundle args = requireArguments();
        final String streamId = args.getString( ARG_STREAM_ID );
        // The conversation is unhidden each time the fragment is created with a stream ID. The
        // call passes an empty continuation on the IO dispatcher, so nothing here handles its
        // outcome; only a null ID is logged as an error.
        if ( streamId != null ) {
            final UnhideConversationUseCase unhideConversationUseCase =
                    ( (BaseApp) BaseApp.getContext()
                            .getApplicationContext() ).getDependenciesContainer()
                            .getUseCaseDependencies()
                            .getUnhideConversationUseCase();
            Log.d( "Unhiding conversation with ID=%s from old conversation view.", streamId );
            unhideConversationUseCase.invoke( streamId, true, true, new EmptyContinuation( kotlinx.coroutines.Dispatchers.getIO() ) );
        }
        else {
            Log.e( "Cannot unhide conversation from old conversation view, conversation remote ID is null." );
        }
    }

    @Nullable
    @Override
    public IPresenterFactory< ConversationsPresenter > createPresenterFactory()
    {
        // Reads the same arguments that newInstance wrote. A missing stream ID is logged, the
        // activity is finished and no factory is returned.
        final Bundle args = requireArguments();
        final String streamId = args.getString( ARG_STREAM_ID );
        final String messageId = args.getString( ARG_MESSAGE_ID );
        final String streamTitle = args.getString( ARG_STREAM_TITLE );
        final Message forwardedMessage = (Message) args.getSerializable( FORWARDED_MESSAGE );
        final StreamData forwardedStream = (StreamData) args.getSerializable( FORWARD_STREAM );
        if ( streamId == null ) {
            Log.e(
                new IllegalArgumentException( "Conversation view created without a conversation ID" ),
                "Error while creating conversation presenter" );
            finishActivity();
            return null;
        }
        // Presenters built from launch arguments do not force the initial load.
        return new PresenterFactory( streamId, messageId, streamTitle, forwardedMessage, forwardedStream, false );
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState )
    {
        View rootView = inflater.inflate( R.layout.fragment_conversations, container, false );

        // Views are bound before the stream ID check, so the buttons, upload progress and reply
        // preview exist even when the method returns early; the editor is wired only after the
        // check.
        messagesRecyclerView = rootView.findViewById( R.id.conversations_messages );

        newMessageButton = rootView.findViewById( R.id.conversation_new_message );
        unreadMessageButton = rootView.findViewById( R.id.conversation_unread_message );
        attachmentUploadProgressContainer = rootView.findViewById( R.id.attachment_upload_progress_container );
        attachmentUploadProgressBar = rootView.findViewById( R.id.attachment_upload_progress_bar );
        View cancelAttachmentUploadButton = rootView.findViewById( R.id.cancel_btn );

        cancelAttachmentUploadButton.setOnClickListener( new FragmentClickListener( this, 1 ) );

        replyPreview = rootView.findViewById( R.id.conversation_reply_preview );
        // Closing the preview drops the reply through clearReplyToMessage, which also hides the
        // preview.
        replyPreview.setOnCloseListener( v -> clearReplyToMessage() );

        Bundle arguments = requireArguments();
        final String streamId = arguments.getString( ARG_STREAM_ID );
        if ( streamId == null ) {
            Log.e(
                new IllegalArgumentException( "Conversation view created without a conversation ID" ),
                "Error while creating conversation view" );
            finishActivity();
            return rootView;
        }
        richTextEditorContainer = rootView.findViewById( R.id.rich_text_editor_container );
        richTextEditorContainer.setStreamId( streamId );
        // The new-editor flag is resolved through runBlocking before the view is returned, because
        // the container and the auto-complete below need it.
        newRichTextEditorEnabled = (boolean) JavaCoroutinesKt.runBlocking( CanaryRteFunction.SECONDARY_INSTANCE );
        richTextEditorContainer.setNewRichTextEditorEnabled( newRichTextEditorEnabled );
        final GrowingAutoComplete growingAutoComplete = rootView.findViewById( R.id.growing_auto_complete );
        // The auto-complete is anchored to and bound by the container, and it is disabled further
        // down when the new editor is on.
        growingAutoComplete.setAnchor( richTextEditorContainer );
        richTextEditorContainer.setListener( this );
        richTextEditorContainer.bind( growingAutoComplete );
        // Starting a text-selection action mode closes the message action mode, so the two
        // contextual bars are never kept open together; it starts only where copy-paste is allowed.
        richTextEditorContainer.getTextComposer().setTextActionModeCallback( ( mode, menu ) -> {
            hideMessageOptionsMenu();
            return getPresenter().isCopyPastePolicyEnabled();
        } );
        loadMoreProgressBar = rootView.findViewById( R.id.load_more_progress_bar );

        if ( newRichTextEditorEnabled ) {
            growingAutoComplete.disable();
        }
        return rootView;
    }

    @Override
    public void onViewCreated( @NonNull View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // The editor fragment is attached through the child fragment manager now that the view
        // exists, and the flag from onCreateView is applied again after attaching.
        richTextEditorContainer.attachNewRichTextEditor( getChildFragmentManager(), new RichTextEditorFragment() );
        richTextEditorContainer.setNewRichTextEditorEnabled( newRichTextEditorEnabled );
        // The view model comes from the shared factory, not from this class's own create method.
        fragmentViewModel = getDependenciesContainer().getViewModelFactory().create( ConversationsFragmentViewModel.class );
        // The message list is set up once the entitlement is known: screen-sharing-only users see
        // the screen-share icon on call rows.
        addSubscription( BaseApp.getCoreComponentFactory().getRTCManager().entitlementsIsScreenSharingOnlyAsync()
                             .subscribe( new ConversationsSetupCallback( this, 0 ) ) );
        // A separate subscription to the same entitlement. A null emission counts as false, and
        // the menu is invalidated so onCreateOptionsMenu redraws the call icon.
        addSubscription( BaseApp.getCoreComponentFactory().getRTCManager().entitlementsIsScreenSharingOnlyAsync().subscribe( s -> {
            screenSharingOnly = s != null && s;
            invalidateOptionsMenu();
        } ) );

    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        // Needs the activity, so it runs here, after the container was bound in onCreateView.
        richTextEditorContainer.setUpForActivity( requireActivity() );

    }

    @Override
    @SuppressWarnings( "ConstantConditions" )
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        if ( requestCode == REQUEST_DISPLAY_MESSAGE_DETAILS ) {
            getPresenter().loadInitialMessages();
        }
        else {
            // Any other request code is taken as a forwarding-target result for the currently
            // selected message; nothing happens when no message is selected.
            final Message message = ( conversationAdapter != null ) ? conversationAdapter.getSelectedItem() : null;

            if ( message != null ) {
                ForwardingMessageHandler.handleSelectedTarget( this, message, requestCode, resultCode, data,
                                                               getPresenter().getStream() );
            }
        }

        // If the contextual bar is still open, the selection is ended in both the presenter and
        // the adapter before the bar is finished.
        if ( actionMode != null ) { // could be altered by the above methods
            getPresenter().finishMessageSelection();
            if ( conversationAdapter != null ) {
                conversationAdapter.clearSelection();
            }
            actionMode.finish();
        }
    }

    @Override
    public void onItemClick( View view, int position )
    {
        if ( conversationAdapter != null ) {
            // Looks up the message at the clicked adapter position and passes both the message and
            // the position to the presenter.
            getPresenter().onMessageClick( conversationAdapter.getMessage( position ), position );
        }
    }

    @Override
    public void onSendClick( @NonNull final String textMessage, @NonNull final String textMessageForDisplay,
                             @NonNull final List< Entity > mentions )
    {
        // A plain text send. The last two nulls are the slots that onSelectedAttachments fills
        // with the attachments and the selected-mentions bundle.
        final OldMessageDraft draft = new OldMessageDraft(
            textMessage,
            textMessageForDisplay,
            mentions,
            null,
            null,
            null
        );
        sendDraft( draft );
    }

    public final void sendDraft( @NonNull final OldMessageDraft draft )
    {
        // The attachment flag only feeds the send trace. It is true when the message being replied
        // to carries attachments, not when the draft does.
        sendMessageDraft( draft, ( replyToMessage != null ) && CollectionUtils.isNotEmpty( replyToMessage.attachments ) );
    }

    public final void sendMessageDraft( @NonNull final OldMessageDraft draft, boolean hasAttachments )
    {
        final String podName = getDependenciesContainer().getRemoteDataManager().getPodName();
        final String userId = getDependenciesContainer().getDataServer().getUserId();
        final StreamData streamData = getPresenter().getStream();
        final String streamId = streamData != null ? streamData.stream.threadId : null;
        final boolean hasReply = replyToMessage != null;
        // A send trace tagged with pod, user, stream, conversation type and the attachment and
        // reply flags is started before sending; streamId is null when the presenter has no stream
        // yet.
        final ExecutionTrace trace = SymphonyExecutionTraceManager.startTraceSendMessage( podName, userId, streamId, ExecutionTraceUtils.getConversationType( streamData ), hasAttachments, hasReply );
        final String cmid = IdUtils.randomUUID();
        // The trace is registered under a fresh cmid, and the same cmid goes to the presenter, so
        // the trace can later be looked up by the message's cmid.
        ExecutionTraceManager.INSTANCE.put( cmid, trace );
        getPresenter().sendMessage( cmid, draft, replyToMessage );
        // Cleared only after sendMessage has taken replyToMessage; clearing first would send the
        // message without its reply.
        clearConversationToolbar();
    }

    @Override
    public void onLoadingFinished( boolean messagesLoaded )
    {
        super.onLoadingFinished( messagesLoaded );
        if ( infiniteScrollListener != null ) {
            // Lets the infinite scroll listener accept the next load request.
            infiniteScrollListener.onLoadingFinished();
        }
    }

    @Override
    public void onTextChanged()
    {
        // Typing closes any open attachment options.
        onDismissAttachmentOptions();
    }

    @Override
    public void clearConversationToolbar()
    {
        // Empties the composer and drops any reply, as happens after each send.
        richTextEditorContainer.clearTypedMessage();
        clearReplyToMessage();
    }

    @Override
    public void onAttachmentIconClicked()
    {
        String text = richTextEditorContainer.getText().toString();
        String textForMessage = richTextEditorContainer.getTextForMessage().toString();
        List< Entity > mentions = richTextEditorContainer.getMentions();
        // The presenter receives the current composer text, display text and mentions when the
        // attachment icon is tapped.
        getPresenter().onAttachmentIconClicked( text, textForMessage, mentions );
    }

    @Override
    public void onSelectedAttachments( @NonNull final List< AttachmentFile > attachments, @Nullable final Bundle selectedMentions )
    {
        String text = richTextEditorContainer.getText().toString();
        String textForMessage = richTextEditorContainer.getTextForMessage().toString();
        List< Entity > mentions = richTextEditorContainer.getMentions();

        // The current composer content and the picked files become one draft. The send trace is
        // flagged as having attachments whatever the reply holds.
        final OldMessageDraft draft = new OldMessageDraft( text, textForMessage, mentions, null, attachments,
                                                           selectedMentions );
        sendMessageDraft( draft, true );
    }

    @NonNull
    @Override
    public AttachmentPickerFragment buildAttachmentPickerFragment()
    {
        final String streamId = requireArguments().getString( ConversationsFragment.ARG_STREAM_ID );

        // The picker is scoped to this conversation's stream ID from the arguments.
        return AttachmentPickerFragment.newInstance( streamId );
    }

    @Override
    public void onSendErrorClick( @NonNull final Message message )
    {
        getPresenter().onSendErrorClick( message );
    }

    @Override
    public boolean onMessageLongClick( int position )
    {
        // Without an adapter, the long press is not consumed.
        if ( conversationAdapter == null ) {
            return false;
        }
        return getPresenter().onMessageLongClick( conversationAdapter.getMessage( position ), position );
    }

    @Override
    public void onMessageSwipeRight( int position )
    {
        // Swiping right on a row replies to that message; the swipe is ignored when there is no
        // adapter or no message at that position.
        final Message message = conversationAdapter != null ? conversationAdapter.getMessage( position ) : null;
        if ( message != null ) {
            getPresenter().replyMessage( message );
        }
    }

    @Override
    public void onPresentationMLClick( @NonNull final String contentName )
    {
        startActivity( PresentationMLWebViewActivity.createIntent( requireContext(), contentName ) );
    }

    @Override
    public void onAttachmentClick( @NonNull Attachment attachment )
    {
        getPresenter().onAttachmentClick( attachment );
    }

    @Override
    public void onRichDataClick( @NonNull RichMessageData richData )
    {
        Router.startRichDataActivity( getContext(), richData );
    }

    @Override
    public void onUrlClick( @NonNull String url )
    {
        getPresenter().onURLClick( url );
    }

    @Override
    public void onUrlLongClick( @NonNull String url )
    {
        getPresenter().onURLLongClick( url );
    }

    @Override
    public void onEmailClick( @NonNull String email )
    {
        getPresenter().onEmailClick( email );
    }

    @Override
    public void onPhoneClick( @NonNull String phoneNumber )
    {
        getPresenter().onPhoneClick( phoneNumber );
    }

    @Override
    public void onEntityClick( @NonNull Entity entity )
    {
        getPresenter().onEntityClick( entity );
    }

    @Override
    public void onDeepLinkClick( @NonNull DeepLink deepLink )
    {
        // Navigation to the link happens first, and then this conversation's activity is finished.
        Router.goToDeepLinkForChat( requireContext(), deepLink );
        finishActivity();
    }

    @Override
    public boolean onOriginalMessageClick( @Nullable String originalMessageId )
    {
        return getPresenter().onOriginalMessageClick( originalMessageId );
    }

    @Override
    public void onEmojiClick( @NonNull String unicode )
    {
        // Puts the emoji into the composer through setTypedMessage.
        richTextEditorContainer.setTypedMessage( unicode );
    }

    @Override
    public void onCreateOptionsMenu( @NonNull Menu menu, @NonNull MenuInflater inflater )
    {
        // callInactive is a copy of callEnabled and decides whether the join-meeting item can be
        // shown.
        boolean callInactive = callEnabled;
        if ( hasPresenter() ) {
            final int menuJoinMeeting = R.id.menu_join_meeting;
            MenuItem item = menu.findItem( menuJoinMeeting );
            // The item is shown only when the call flag is set, the presenter allows taking part
            // and a stream is loaded. The meeting menu is inflated the first time the item is
            // missing.
            if ( callInactive && getPresenter().canParticipateInCall() && getPresenter().getStream() != null ) {
                if ( item == null ) {
                    inflater.inflate( R.menu.menu_meeting, menu );
                    item = menu.findItem( menuJoinMeeting );
                }
                item.setVisible( true );
                IRTCManager rtcManager = BaseApp.getCoreComponentFactory().getRTCManager();
                StreamData streamData = getPresenter().getStream();
                ConversationThread thread = streamData.stream;
                MeetingSetting meetingSetting = EntitlementProviderBridge.getMeetingSettings();
                // Without meeting settings the limit is 0, so a room with any members counts as
                // overflow.
                int maxParticipantsEntitlement = meetingSetting != null ? meetingSetting.getMaxConferenceSize() : 0;
                // Overflow means the room has more members than the limit, or the meeting already
                // holds as many participants as the limit. Example: with a limit of 10, 8 members
                // and 10 participants, 10 >= 10 gives overflow and the button is disabled. With 9
                // participants and the device online, the button is enabled.
                boolean overflow = thread.memberCount > maxParticipantsEntitlement
                    || rtcManager.getNumberOfParticipantsInMeeting( thread.threadId ) >= maxParticipantsEntitlement;
                boolean enabled = !overflow && NetworkUtils.isOnline( BaseApp.getContext() );
                CallActionView callActionView = (CallActionView) item.getActionView();
                callActionView.setOnClickListener( new ItemClickListener( this, item ) );
                // The item's title doubles as the action view's tooltip.
                callActionView.setToolTip( (String) item.getTitle() );
                callActionView.setEnabled( enabled );
                if ( screenSharingOnly ) {
                    callActionView.setIcon( R.drawable.ic_xshare_medium );
                    callActionView.setIconColor( R.color.rtc_accept_call_color );
                }
                // A joined meeting re-enables the button, even when overflow or being offline
                // disabled it above, and shows the arrow animation. A meeting that exists but is
                // not joined only pulses.
                boolean hasMeeting = rtcManager.meetingExistsForStreamId( thread.threadId );
                boolean hasJoined = hasMeeting && rtcManager.isJoined( thread.threadId );
                if ( hasJoined ) {
                    callActionView.setEnabled( true );
                    callActionView.showArrowRotationAnimation( true );
                }
                else if ( hasMeeting ) {
                    callActionView.showPulseAnimation();
                }
            }
            else if ( item != null ) {
                item.setVisible( false );
            }
        }
        super.onCreateOptionsMenu( menu, inflater );
        // Runs after the base menu is built, on every menu rebuild.
        showAttachmentMenuOption();
    }

    @Override
    public boolean onActionItemClicked( ActionMode actionMode, MenuItem menuItem )
    {
        final int id = menuItem.getItemId();
        // Every action works on the adapter's selected message; with none selected, the click is
        // not handled.
        Message item = conversationAdapter != null ? conversationAdapter.getSelectedItem() : null;
        if ( item == null ) {
            return false;
        }
        // Bookmark, copy, status and reply each finish the contextual bar after acting.
        if ( id == R.id.menu_message_bookmark ) {
            getPresenter().toggleBookmarked( item );
            actionMode.finish();
            return true;

        }
        else if ( id == R.id.menu_message_copy ) {
            getPresenter().copyMessage( item );
            actionMode.finish();
            return true;

        }
        else if ( id == R.id.menu_message_status ) {
            getPresenter().showMessageStatus( item );
            actionMode.finish();
            return true;

        }
        else if ( id == R.id.menu_message_reply ) {
            getPresenter().replyMessage( item );
            actionMode.finish();
            return true;

        }
        else if ( id == R.id.menu_message_forward ) {
            // Forward leaves the bar open, and when forwarding is not allowed a dialog explains
            // that instead. onActivityResult finishes the bar if it is still open when a result
            // arrives.
            if ( getPresenter().isCopyOrForwardEnabled() ) {
                getPresenter().forwardMessage( item );
            }
            else {
                showForwardNotAllowed();
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onCreateActionMode( ActionMode actionMode, Menu menu )
    {
        // Drop the toolbar padding while the contextual action bar is shown
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 ) {
            ( (BaseActivity) getActivity() ).setToolbarPadding( false );
        }

        // Copy is hidden once, for the bar's whole lifetime, when copying and forwarding are not
        // allowed. Forward stays in the menu and is checked again on click.
        actionMode.getMenuInflater().inflate( R.menu.menu_message_options, menu );
        if ( !getPresenter().isCopyOrForwardEnabled() ) {
            MenuItem menuItem = menu.findItem( R.id.menu_message_copy );
            menuItem.setVisible( false );
        }

        return true;
    }

    @Override
    public boolean onPrepareActionMode( final ActionMode actionMode, final Menu menu )
    {
        // Runs again for each new selection and each list refresh; returning false when nothing is
        // selected leaves the menu as it was.
        Message item = conversationAdapter != null ? conversationAdapter.getSelectedItem() : null;
        if ( item == null ) {
            return false;
        }

        // Bookmark, reply and forward all require the message to allow these basic actions.
        final boolean allowToPerformBasicActions = MessageUtil.hasBookmarkAndForwardAndReplyActions( item );
        final boolean enableBookmarkFeature = ( fragmentViewModel != null ) && fragmentViewModel.hasMessageBookmarkEnabled();
        final boolean enableReplyFeature = fragmentViewModel != null && fragmentViewModel.hasMessageReplyEnabled();

        MenuItem bookmarkMenuItem = menu.findItem( R.id.menu_message_bookmark );
        // For bookmarked messages the bookmark item switches its title and icon to unbookmark. It
        // is visible only when the feature is on.
        bookmarkMenuItem.setTitle( item.isBookmarked ? R.string.str_menu_unbookmark : R.string.str_menu_bookmark )
            .setIcon( item.isBookmarked ? R.drawable.ic_unbookmark : R.drawable.ic_bookmark )
            .setVisible( allowToPerformBasicActions && enableBookmarkFeature );

        // Reply needs no disabled-input reason, the same rule enableConversationControls applies
        // to swipes. Forward is hidden for messages with a quote entity.
        menu.findItem( R.id.menu_message_reply ).setVisible( getPresenter().getDisabledInputReason() == null && allowToPerformBasicActions 
        && enableReplyFeature );
        menu.findItem( R.id.menu_message_forward )
            .setVisible( allowToPerformBasicActions && !MessageUtil.hasQuote( item.customEntities ) );
        return true;
    }

    @Override
    public void onDestroyActionMode( ActionMode actionMode )
    {
        // Restores the toolbar padding dropped in onCreateActionMode, on the same API levels.
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 ) {
            ( (BaseActivity) getActivity() ).setToolbarPadding( true );
        }
        getPresenter().finishMessageSelection();
        if ( conversationAdapter != null ) {
            conversationAdapter.clearSelection();
        }

        // Clearing the field lets selectMessageAtIndex start a new bar next time, and lets
        // hideMessageOptionsMenu skip finishing a bar that is already gone.
        this.actionMode = null;
    }

    @Override
    public void selectMessageAtIndex( int index )
    {
        // The adapter marks the item first, so the menu, whether refreshed or newly created, sees
        // it as selected.
        if ( conversationAdapter != null ) {
            conversationAdapter.selectItemAtPosition( index );
        }

        if ( actionMode != null ) {
            onPrepareActionMode( actionMode, actionMode.getMenu() );
        }
        else if ( conversationAdapter != null ) {
            // The bar is started only when there is an adapter, because its menu needs a selected
            // item.
            actionMode = ( (AppCompatActivity) requireActivity() ).startSupportActionMode( this );
        }
    }

    @Override
    public void onAvatarLongClick( final String userId )
    {
        getPresenter().onAvatarLongClick( userId );
    }

    @Override
    public void setConversationTitle( final String title, final ConversationThread.RoomType roomType, final int memberCount )
    {
        Toolbar toolbar = requireActivity().findViewById( R.id.toolbar_actionbar );
        // The subtitle shows the member count and room type only when memberCount is above 0, and
        // room types not in the switch get an empty label. Example: 5 members in an
        // InternalPublicRoom formats str_conversation_info with 5 and the internal public label.
        // At 0 the subtitle is left as it was.
        if ( memberCount > 0 ) {
            TextView subtitle = toolbar.findViewById( R.id.toolbar_subtitle );
            subtitle.setVisibility( View.VISIBLE );
            String roomTypeString = "";
            switch ( roomType ) {
                case InternalPrivateRoom:
                    roomTypeString = getString( R.string.room_type_internal_private );
                    break;
                case InternalPublicRoom:
                    roomTypeString = getString( R.string.room_type_internal_public );
                    break;
                case ExternalPublicRoom:
                    roomTypeString = getString( R.string.room_type_external_public );
                    break;
                case ExternalPrivateRoom:
                    roomTypeString = getString( R.string.room_type_external_private );
                    break;
            }
            subtitle.setText( getResources().getString( R.string.str_conversation_info, memberCount, roomTypeString ) );
        }
        TextView title_textview = toolbar.findViewById( R.id.toolbar_title );
        title_textview.setText( title );
        // A tap anywhere on the toolbar goes to the presenter's title handler; the listener is
        // replaced on each call.
        toolbar.setOnClickListener( v -> getPresenter().onTitleClicked() );
    }

    @Override
    public void setNoNetworkBannerVisible( boolean noNetworkVisible )
    {
        // Only the menu is rebuilt, so the call action reads the online state again when its
        // enabled flag is computed.
        invalidateOptionsMenu();
    }

    @Override
    public void showProfanityErrorDialog( Spanned typedText )
    {
        DialogUtil.showProfanityAlert( this, typedText );
    }

    @Override
    public void showProfanityErrorInConversationToolbar(
        @NonNull final Spanned typedText,
        @NonNull final String violatedText,
        final int violationIndex,
        @Nullable final Message forwardedMessage )
    {
        // The forwarded message becomes the reply preview again, or any reply is cleared, before
        // the rejected text is restored and the violation is marked at its index.
        if ( forwardedMessage != null ) {
            showReplyToMessage( forwardedMessage );
        }
        else {
            clearReplyToMessage();
        }
        setSpannableTypedMessage( typedText );
        richTextEditorContainer.showProfanityViolationView( violatedText, violationIndex );
    }

    @Override
    public void hideProfanityErrorInConversationToolbar()
    {
        richTextEditorContainer.hideProfanityViolationView();
    }

    @Override
    public boolean isAtBottom()
    {
        // canScrollVertically(1) is false when the list cannot scroll any further down, which
        // counts as being at the bottom.
        return !messagesRecyclerView.canScrollVertically( 1 );
    }

    @Override
    public void showDlpBadRequest( Message eventMessage )
    {
        // The delivery payload is JSON, and its message value becomes the title of the resend
        // dialog for this cmid.
        Map< String, Object > metadataMapPayload = JsonConverter.convertJsonToMap( eventMessage.messageDeliveryResponsePayload );
        MapParser mapParser = new MapParser( metadataMapPayload );
        CharSequence messageByDlp = mapParser.getStringValue( "message" );
        showResendOptions( messageByDlp, eventMessage.cmid );
    }

    /**
     * The chosen index points into efActionItems in the order the dialog lists them.
     */
    @Override
    public void showEFError( Message eventMessage )
    {
        // The response is parsed from the delivery payload, and one action array is shared by the
        // dialog and by the click listener.
        EFResponse efResponse = BaseEFInteractionHandler.createEFResponse( eventMessage.messageDeliveryResponsePayload );
        BaseEFInteractionHandler.EFActionItem[] efActionItems = efInteractionHandler.getEFActionItems( efResponse, eventMessage );
        efInteractionHandler.showEFMessageDetails( this, eventMessage, efResponse, efActionItems, new EFActionClickListener( this, efActionItems, eventMessage, efResponse ) );
    }

    @Nullable
    @Override
    public Message getPastedMessage()
    {
        // The message ID is read from the clipboard's primary clip and loaded by the presenter;
        // the result may be null.
        ClipData clipData = BaseApp.getCoreComponentFactory().getClipboardManager().getPrimaryClip();
        String mid = BaseApp.getCoreComponentFactory().getClipDataFactory().getMessageIdFromClipData( clipData );
        return getPresenter().loadPastedMessageById( mid );
    }

    @Override
    public void forwardMessage()
    {
        ForwardingMessageHandler.onForwardMessageClicked( this );
    }

    @Override
    public void showFailedMessageDeleteOptions( String eventMessageCmid )
    {
        // A one-item list dialog. Under DIALOG_MESSAGE_DELETE, onClick deletes whichever index is
        // pressed and then closes the contextual bar.
        DialogUtil.showAlertDialogWithItems( this,
            DIALOG_MESSAGE_DELETE,
            new String[] { getContext().getString( R.string.str_message_delete ) },
            new ParcelUtils.Persistent( eventMessageCmid ) );
    }

    @Override
    public void showFailedMessageOptions( String eventMessageCmid )
    {
        // The same resend dialog used for DLP rejections, titled with the generic not-sent text.
        showResendOptions( getText( R.string.str_message_not_sent ), eventMessageCmid );
    }

    public final void showResendOptions( CharSequence title, String cmId )
    {
        // Three choices: resend, delete and cancel. The inline listener resends on the positive
        // button, deletes on the negative one and does nothing otherwise. The cmid is also stored
        // as the dialog's persistent argument, which onClick reads under the same tag.
        DialogUtil.showMessageFailedDialog( this, DIALOG_MESSAGE_RESEND, title, new CharSequence[] { getText( R.string.str_message_resend ), getText( R.string.str_message_delete ) , getText( R.string.str_generic_button_cancel ) }, ( context, dialog, item, i ) -> {
            if ( item == DialogInterface.BUTTON_POSITIVE ){
                getPresenter().resendMessage( cmId );
            } else if ( item == DialogInterface.BUTTON_NEGATIVE ) {
                getPresenter().deleteMessage( cmId );
            }
        }, new ParcelUtils.Persistent( cmId ) );
    }

    @Override
    public void showFailedMessageNoAttachmentsOptions( String eventMessageCmid )
    {
        // Positive resends without attachments, negative deletes and neutral cancels; onClick
        // handles them under this tag.
        DialogUtil.showAlertDialog( this,
            DIALOG_MESSAGE_RESEND_NO_ATTACHMENTS,
            R.string.str_message_not_sent,
            R.string.str_message_resend_no_attachment,
            R.string.str_message_delete,
            true,
            new ParcelUtils.Persistent( eventMessageCmid ) );
    }

    @Override
    public void showIBWarning()
    {
        // Informational dialogs without a tag need no handling in onClick.
        DialogUtil.showAlertDialog( this, null, R.string.str_ib_alert_title, R.string.str_ib_warning );
    }

    @Override
    public void showXPodWarning()
    {
        DialogUtil.showAlertDialog( this, DIALOG_XPOD_WARNING, R.string.str_room_xpod_warning );
    }

    @Override
    public void showAttachmentLimitExceededError( List< String > attachments )
    {
        // The plural form is chosen by how many files were too big, followed by their names joined
        // into one localised list.
        DialogUtil.showAlertDialog( this, DIALOG_UPLOAD_LIMIT, null, getResources().getQuantityString(
            R.plurals.attachment_is_bigger_than_12mb, attachments.size(), Utils.getLocalisedStringFromList( getContext(), attachments ) ) );
    }

    @Override
    public void showOpenUrlAndAttachmentNotAllowed()
    {
        DialogUtil.showAlertDialog( this, null, R.string.str_open_url_and_attachment_not_allow );
    }

    @Override
    public void showCopyUrlNotAllowed()
    {
        DialogUtil.showAlertDialog( this, null, R.string.str_copy_url_not_allow );
    }

    @Override
    public void showForwardNotAllowed()
    {
        DialogUtil.showAlertDialog( this, null, R.string.str_forward_not_allow );
    }

    @Override
    public void openUrl( String url )
    {
        BaseApp.getCoreComponentFactory().getUrlManager().openWebUrl( getActivity(),
                                                                      url );
    }

    @Override
    public void openApp( String appId )
    {
        BaseApp.getCoreComponentFactory().getUrlManager().openAppUrl( getActivity(),
                                                                      appId, null );
    }

    @Override
    public void showIncomingCall( String callId, String callerUserId )
    {
    }

    @Override
    public void setTypedMessage( final String textMessage, final Message forwardMessage )
    {
        // The text is always replaced; only the reply preview depends on whether a reply is
        // already set.
        richTextEditorContainer.setTypedMessage( textMessage );
        // We should not override the forward message when we have reply message
        if ( replyToMessage == null ) {
            if ( forwardMessage != null ) {
                showReplyToMessage( forwardMessage );
            }
            else {
                clearReplyToMessage();
            }
        }
    }

    @Override
    public void setSpannableTypedMessage( @NonNull final Spanned spannableTextMessage )
    {
        richTextEditorContainer.setSpannableTypedMessage( spannableTextMessage );
    }

    @Override
    public void setUnreadMessagesButtonVisible( boolean visible )
    {
        // Showing the button hides the load-more spinner and starts a bounce that is created only
        // once. Hiding stops the bounce before the button is hidden.
        if ( visible ) {
            loadMoreProgressBar.setVisibility( View.GONE );
            if ( unreadMessagesAnimation == null ) {
                unreadMessagesAnimation = AnimationUtil.bounceAnimation( 2500, 0.1f );
            }

            unreadMessageButton.startAnimation( unreadMessagesAnimation );
        }
        else {
            unreadMessageButton.clearAnimation();

        }
        ViewUtils.setVisibility( unreadMessageButton, visible );
    }

    @Override
    public void setNewMessagesButtonVisible( boolean visible )
    {
        // If New Message Button is visible, hide loading more messages indicator
        if ( visible ) {
            loadMoreProgressBar.setVisibility( View.GONE );
            // The same lazy bounce as the unread button, held in its own field.
            if ( newMessagesAnimation == null ) {
                newMessagesAnimation = AnimationUtil.bounceAnimation( 2500, 0.1f );
            }
            newMessageButton.startAnimation( newMessagesAnimation );
        }
        else {
            newMessageButton.clearAnimation();
        }
        ViewUtils.setVisibility( newMessageButton, visible );
    }

    @Override
    public void showEmojiBanViolationDialog()
    {
        DialogUtil.showEmojiBanViolationDialog( requireContext() );
    }

    @Override
    public void showMeetingDeepLinkNotAllowed()
    {
        DialogUtil.showMeetingAccessDeepLinkNotAllowedDialog( requireContext() );
    }

    @Override
    public void showMeetingDeepLinkStartJoin()
    {
        // Requires the presenter to have a stream. Team threads get the room dialog and all others
        // the IM dialog. Both dialogs are told whether a meeting already exists, confirming joins
        // the stream's meeting, and cancelling does nothing.
        final StreamData streamData = getPresenter().getStream();
        if ( streamData.stream.type.equals( ConversationThread.ThreadType.ConversationThreadTeam ) ) {
            DialogUtil.showMeetingAccessDeepLinkStartJoinDialogRoom( requireContext(), streamData.getTitle(),
                                                                     BaseApp.getCoreComponentFactory().getRTCManager().meetingExistsForStreamId( streamData.stream.threadId ),
                                                                     new DialogUtil.Listener()
                                                                     {
                                                                         @Override
                                                                         public void didConfirm()
                                                                         {
                                                                             joinMeeting( streamData.stream.threadId );
                                                                         }

                                                                         @Override
                                                                         public void didCancel()
                                                                         {

                                                                         }
                                                                     } );
        }
        else {
            DialogUtil.showMeetingAccessDeepLinkStartJoinDialogIM( requireContext(), streamData.getTitle(),
                                                                   BaseApp.getCoreComponentFactory().getRTCManager().meetingExistsForStreamId( streamData.stream.threadId ),
                                                                   new DialogUtil.Listener()
                                                                   {
                                                                       @Override
                                                                       public void didConfirm()
                                                                       {
                                                                           joinMeeting( streamData.stream.threadId );
                                                                       }

                                                                       @Override
                                                                       public void didCancel()
                                                                       {

                                                                       }
                                                                   } );
        }
    }

    @Override
    public void mentionContact( final Contact contact )
    {
        // Inserts a mention of the contact into the composer.
        richTextEditorContainer.mention( contact );
    }

    @Override
    public void scrollToIndex( final int index, boolean smooth )
    {
        // A smooth scroll animates to the index; otherwise the list jumps there.
        if ( smooth ) {
            messagesRecyclerView.smoothScrollToPosition( index );
        }
        else {
            messagesRecyclerView.scrollToPosition( index );
        }
    }

    @Override
    public void setAttachmentUploadProgress( @Nullable final Integer progress )
    {
        // A null progress hides the upload container; any value shows it with that progress.
        if ( progress != null ) {
            attachmentUploadProgressContainer.setVisibility( View.VISIBLE );
            attachmentUploadProgressBar.setProgress( progress );
        }
        else {
            attachmentUploadProgressContainer.setVisibility( View.GONE );
        }
    }

    @Override
    public void showAttachmentUploadError( @Nullable final AttachmentUploadObserver.AttachmentErrorType attachmentErrorType )
    {
        final int stringId = R.string.str_attachment_upload_failed;
        // Only a FileType error gets the file-type message; every other type, including null, gets
        // the generic one.
        final int finalStringId = ( attachmentErrorType == AttachmentUploadObserver.AttachmentErrorType.FileType )
                                  ? R.string.str_attachment_upload_failed_type
                                  : stringId;
        Snackbar.make( requireView(), finalStringId, Snackbar.LENGTH_SHORT ).show();
    }

    @Override
    public void closeConversation()
    {
        // Tells the user the conversation was hidden, then finishes the activity.
        ToastUtils.showToast( requireContext(), R.string.str_conversation_hidden, Toast.LENGTH_LONG );
        finishActivity();
    }

    @Override
    public void showAttachment( @NonNull Attachment attachment )
    {
        AttachmentsManager.openAttachment( getActivity(), attachment );
    }

    @Override
    public void showUserProfile( final String userId )
    {
        Router.startProfileActivity( getActivity(), userId, false );
    }

    @Override
    public void showMessages( @NonNull List< MessageDetail > messages, boolean loadable )
    {
        // The load that produced this list has finished, so the scroll listener may request more.
        if ( infiniteScrollListener != null ) {
            infiniteScrollListener.onLoadingFinished();
        }

        if ( conversationAdapter != null ) {
            conversationAdapter.setItems( messages );
        }

        // Quick actions are allowed only when the last message in the list was sent by someone
        // other than the current user.
        if ( CollectionUtils.isNotEmpty( messages ) ) {
            int lastRow = messages.size() - 1;
            Message message = messages.get( lastRow ).getMessage();
            richTextEditorContainer.allowQuickActions(
                StringUtils.contentNotEquals( message.userId, DataServer.instance().getUserId() ) );
        }

        // The selected message may have changed, so the menu of an open bar is rebuilt.
        if ( actionMode != null ) {
            onPrepareActionMode( actionMode, actionMode.getMenu() );
        }

        // The launch trace is stopped on the first list shown and removed from the arguments, so
        // later calls find nothing to stop.
        ExecutionTrace executionTrace = requireArguments().getParcelable( ARG_EXECUTION_TRACE );
        if ( executionTrace != null ) {
            executionTrace.stop();
            requireArguments().remove( ARG_EXECUTION_TRACE );
        }

        // Example: after onLoadMore starts both traces, a call with loadable true stops only the
        // local trace, and a later call with loadable false stops the remote trace.
        if ( loadable && localMessagesTrace != null ) {
            localMessagesTrace.stop();
            localMessagesTrace = null;
        }
        if ( !loadable && remoteMessagesTrace != null ) {
            remoteMessagesTrace.stop();
            remoteMessagesTrace = null;
        }
    }

    @Override
    public void removeMessageAtIndex( int index )
    {
        if ( conversationAdapter != null ) {
            // Removes one row from the adapter by index; nothing happens before the adapter
            // exists.
            conversationAdapter.removeItem( index );
        }
    }

    @Override
    public void setForwardedMessage( final Message message, final StreamData forwardedStream )
    {
        // The presenter builds the forward prefix from the message and its source stream, and the
        // container shows that prefix with the message.
        Spanned forwardedMessagePrefix = ConversationsPresenter.generateForwardMessagePrefix( message, forwardedStream );
        richTextEditorContainer.setMessage( forwardedMessagePrefix, message );

    }

    @Override
    public void enableConversationControls( @Nullable DisabledInputReason input, boolean isLimited )
    {
        if ( swipeToReplyCallback != null ) {
            // Swipe replies follow the same rule as the reply menu item: they are allowed only
            // when there is no disabled-input reason.
            swipeToReplyCallback.setConversationRepliesEnabled( input == null );
        }
        richTextEditorContainer.setConversationBarState( input, isLimited );
    }

    @Override
    public void showReplyToMessage( @NonNull final Message message )
    {
        // The container shows the preview through the child fragment manager, keyed by the message
        // ID.
        richTextEditorContainer.showReplyToMessage( getChildFragmentManager(), message.messageId, new SetMessageAction( this, message ) );
    }

    /**
     * Only a reply that was actually set is cleared: its preview hidden and the new editor told,
     * which saves its text again as the draft (still empty before the stored draft shows).
     */
    public final void clearReplyToMessage()
    {
        if ( replyToMessage != null ) {
            richTextEditorContainer.hideReplyToMessage( getChildFragmentManager() );
            replyPreview.hide();
        }
        // The field is nulled even when it was already null, and the attachment option is
        // refreshed after each clear, as it is in onCreateOptionsMenu.
        replyToMessage = null;
        showAttachmentMenuOption();
    }

    @Override
    public void onAvatarClick( final String userId )
    {
        getPresenter().onAvatarClick( userId );
    }

    @Override
    public void onClick( DialogInterface dialogInterface, @NonNull String dialogTag, int which, @Nullable ParcelUtils.Persistent[] args )
    {
        // Tags not listed here, such as the XPod warning and upload-limit dialogs, are ignored.
        // For the resend and delete tags, the first argument holds the failed message's cmid.
        switch ( dialogTag ) {
            case DIALOG_MESSAGE_RESEND_NO_ATTACHMENTS:
                String eventMessageCmid = (String) args[ 0 ].getValue();
                switch ( which ) {
                    case DialogInterface.BUTTON_POSITIVE://resend without attachments
                        getPresenter().resendMessageNoAttachments( eventMessageCmid );
                        break;
                    case DialogInterface.BUTTON_NEGATIVE://delete
                        getPresenter().deleteMessage( eventMessageCmid );
                        break;
                    case DialogInterface.BUTTON_NEUTRAL://cancel
                        //do nothing
                        break;
                }
                break;
            case DIALOG_MESSAGE_RESEND:
                eventMessageCmid = (String) args[ 0 ].getValue();
                switch ( which ) {
                    case DialogInterface.BUTTON_POSITIVE://resend
                        getPresenter().resendMessage( eventMessageCmid );
                        break;
                    case DialogInterface.BUTTON_NEGATIVE://delete
                        getPresenter().deleteMessage( eventMessageCmid );
                        break;
                    case DialogInterface.BUTTON_NEUTRAL://cancel
                        //do nothing
                        break;
                }
                break;
            case DIALOG_MESSAGE_DELETE:
                eventMessageCmid = (String) args[ 0 ].getValue();
                getPresenter().deleteMessage( eventMessageCmid );
                hideMessageOptionsMenu();
                break;
            case DIALOG_REQUEST_CONNECTIONS:
                // Any button other than positive counts as the negative choice.
                if ( which == DialogInterface.BUTTON_POSITIVE ) {
                    ForwardingMessageHandler.handleRequestConnectionPositive();
                }
                else {
                    ForwardingMessageHandler.handleRequestConnectionNegative();
                }
                break;
        }
    }

    @Override
    public void showMessageStatus( final Message message )
    {
        // Opens the message status screen for this message, started from this fragment.
        Router.startMessageStatusActivity( this, null, message );
    }

    @Override
    public void setCrossPod( boolean isCrossPod )
    {
        // The cross-pod bar is only ever shown from here, never hidden, while the adapter gets the
        // flag either way.
        if ( isCrossPod ) {
            conversationsFragmentListener.showXPodBar();
        }
        if ( conversationAdapter != null ) {
            conversationAdapter.setCrossPod( isCrossPod );
        }
    }

    @Override
    public void showMessageCopied()
    {
        ToastUtils.showDefaultToast( getContext(), R.string.str_message_copied );
    }

    @Override
    public void copyUrlToClipboard( String url )
    {
        // The URL is wrapped as clip data by the shared factory and set as the primary clip, and a
        // confirmation toast follows.
        ClipData clipData = BaseApp.getCoreComponentFactory().getClipDataFactory().createClipDataFromUrl( url,
                                                                                                          getContext() );
        BaseApp.getCoreComponentFactory().getClipboardManager().setPrimaryClip( clipData );
        ToastUtils.showDefaultToast( getContext(), R.string.str_copy_url_allow );
    }

    public boolean handledBackPressed()
    {
        // Back is consumed only to close the emoji keyboard; otherwise the caller handles it.
        if ( richTextEditorContainer.isShowingEmojiKeyboard() ) {
            richTextEditorContainer.hideEmojiKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void hangupCall( String callId )
    {
    }

    @Override
    public void showLoading()
    {
        // Loading states map onto the fade of the load-more spinner.
        showLoadingMoreProgress();
    }

    @Override
    public void hideLoading()
    {
        hideLoadingMoreProgress();
    }

    public void showLoadingMoreProgress()
    {
        loadMoreProgressBar.clearAnimation();
        // After a 3000 ms delay the spinner fades from alpha 0 to full opacity over 1000 ms. It is
        // made visible at alpha 0 only when the animation starts, so it appears only after the
        // delay.
        loadMoreProgressBar.animate().setStartDelay( 3000 ).setDuration( 1000 ).alpha(
            1.0f ).setListener( new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd( Animator animation )
            {
                super.onAnimationEnd( animation );
            }

            @Override
            public void onAnimationStart( Animator animation )
            {
                super.onAnimationStart( animation );
                loadMoreProgressBar.setAlpha( 0.0f );
                loadMoreProgressBar.setVisibility( View.VISIBLE );
            }
        } ).start();
    }

    @Override
    public void showLoadingMoreProgress( boolean visible )
    {
        // Routes to the same fade-in or fade-out that showLoading and hideLoading use.
        if ( visible ) {
            showLoadingMoreProgress();
        }
        else {
            hideLoadingMoreProgress();
        }
    }

    public void hideLoadingMoreProgress()
    {
        loadMoreProgressBar.clearAnimation();
        // Fades out over 1000 ms with no delay, then sets alpha 0 and GONE at the end so the
        // spinner stops taking layout space.
        loadMoreProgressBar.animate().setStartDelay( 0 ).setDuration( 1000 ).alpha(
            0.0f ).setListener( new AnimatorListenerAdapter()
        {

            @Override
            public void onAnimationEnd( Animator animation )
            {
                super.onAnimationEnd( animation );
                loadMoreProgressBar.setAlpha( 0.0f );
                loadMoreProgressBar.setVisibility( View.GONE );
            }

            @Override
            public void onAnimationStart( Animator animation )
            {
                super.onAnimationStart( animation );
            }
        } ).start();
    }

    @Override
    public void onLoadMore( final int lastVisibleItemPosition )
    {
        final String podName = getDependenciesContainer().getRemoteDataManager().getPodName();
        final String userId = getDependenciesContainer().getDataServer().getUserId();
        final StreamData streamData = getPresenter().getStream();
        final String streamId = streamData != null ? streamData.stream.threadId : null;
        // Both scroll traces restart on each load request, replacing any unfinished ones;
        // showMessages stops them as results arrive.
        localMessagesTrace = SymphonyExecutionTraceManager.startTraceScrollLocalMessages( podName, userId, streamId );
        remoteMessagesTrace = SymphonyExecutionTraceManager.startTraceScrollRemoteMessages( podName, userId, streamId );
        getPresenter().loadMore();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        richTextEditorContainer.persistRecentEmoji();
        // Emoji history is saved on every pause. The typed text and the reply are saved as a draft
        // through the presenter only with the old editor.
        if ( !newRichTextEditorEnabled ) {
            getPresenter().saveTypedMessageAsync( richTextEditorContainer.getText().toString(), replyToMessage );
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Emoji availability is read again from the presenter on each resume.
        richTextEditorContainer.setEmojisEnabled( getPresenter().areEmojisEnabled() );
    }

    @Override
    public boolean onOptionsItemSelected( @NonNull MenuItem item )
    {
        // The join-meeting item is handled here; every other item goes to the base class.
        if ( item.getItemId() == R.id.menu_join_meeting ) {
            getPresenter().onJoinMeeting();
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public void hideMessageOptionsMenu()
    {
        // Finishing the bar triggers onDestroyActionMode, which clears the selection and the
        // field.
        if ( actionMode != null ) {
            actionMode.finish();
        }
    }

    @Override
    public void showConversationDetails( final StreamData streamData, final ConversationDetailsActivity.DetailType detailType )
    {
        // Opens conversation details for the stream's thread ID and type, showing the requested
        // section.
        Router.startConversationDetailsActivity( getContext(), streamData.stream.threadId,
                                                 streamData.stream.type, detailType );
    }

    @Override
    public void joinMeeting( String streamId )
    {
        // Starts the meeting for the given stream through the RTC manager, with this activity as
        // context; the deep-link join dialogs call it on confirm.
        BaseApp.getCoreComponentFactory().getRTCManager().startMeeting( requireActivity(), streamId, null );
    }

    @Override
    public void invalidateOptionsMenu()
    {
        // Called after entitlement changes and network banner updates to rebuild the call action.
        super.invalidateOptionsMenu();
    }

    /**
     * Only RichTextEditorViewModel is supported; any other class throws.
     */
    @NonNull
    @Override
    public < T extends ViewModel > T create( @NonNull final Class< T > modelClass )
    {
        // The fragment acts as the provider factory for the editor's view model. The stream ID and
        // the callbacks built from this fragment are packed into the deprecated dependencies
        // object and handed to the shared factory.
        if ( RichTextEditorViewModel.class.isAssignableFrom( modelClass ) ) {
            final ViewModelFactory factory = getDependenciesContainer().getViewModelFactory();
            final String streamId = requireArguments().getString( ConversationsFragment.ARG_STREAM_ID );
            return (T) factory.createRichTextEditorViewModel( new RichTextEditorViewModelDependenciesDeprecated(
                streamId,
                new ConversationsFunction( this, 0 ),
                new ConversationsFunction( this, 1 ),
                ConversationsMapper.imageUriFunction,
                new ConversationsBiFunction( this ),
                new ConversationsLoadTask( streamId ),
                new ConversationsFunction( this, 2 ) ) );
        }

        throw new IllegalArgumentException( String.format(
            "ViewModel with class=%s is not registered in ConversationsFragment#ViewModelFactory", modelClass ) );
    }

    private void onRichTextEditorRequestsSendMessage()
    {
        // Reads the composer's current content and sends it as a plain text draft, as onSendClick
        // does with the values passed to it.
        final String textMessage = richTextEditorContainer.getText().toString();
        final String textMessageForDisplay = richTextEditorContainer.getTextForMessage().toString();
        final List< Entity > mentions = richTextEditorContainer.getMentions();
        final OldMessageDraft draft = new OldMessageDraft(
            textMessage,
            textMessageForDisplay,
            mentions,
            null,
            null,
            null
        );
        sendDraft( draft );
    }

    public final void notifyLayoutChanged()
    {
        // VisibleRangeScrollListener calls this on each scroll, and the first and last visible
        // positions from the layout manager are reported to the presenter.
        int firstVisibleViewPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleViewPosition = layoutManager.findLastVisibleItemPosition();
        getPresenter().onMessageLayoutChange( firstVisibleViewPosition, lastVisibleViewPosition );
    }

    /**
     * Holds the presenter's constructor arguments; createPresenter builds a new presenter from
     * them on each call.
     */
    public static class PresenterFactory
            implements IPresenterFactory< ConversationsPresenter >
    {
        @NonNull
        public final String streamId;
        @Nullable
        public final String messageId;
        @Nullable
        public final String streamTitle;
        @Nullable
        public final Message forwardedMessage;
        @Nullable
        public final StreamData forwardedStream;
        public final boolean isInitialLoadForced;

        public PresenterFactory( @NonNull final String streamId,
                                 @Nullable final String messageId,
                                 @Nullable final String streamTitle,
                                 @Nullable final Message forwardedMessage,
                                 @Nullable final StreamData forwardedStream,
                                 final boolean isInitialLoadForced )
        {
            this.streamId = streamId;
            this.messageId = messageId;
            this.streamTitle = streamTitle;
            this.forwardedMessage = forwardedMessage;
            this.forwardedStream = forwardedStream;
            this.isInitialLoadForced = isInitialLoadForced;
        }

        @Override
        @NonNull
        public ConversationsPresenter createPresenter()
        {
            // Each call creates a new presenter, and the factory keeps no reference to it.
            return new ConversationsPresenter( streamId,
                                               messageId,
                                               streamTitle,
                                               forwardedMessage,
                                               forwardedStream,
                                               isInitialLoadForced );
        }
    }

}

/*
 * Shows one stream's attachments as an infinitely scrolling list, driven by an
 * AttachmentListPresenter built by PresenterFactory from the stream id in the arguments.
 * onCreateView builds the RecyclerView, adapter and OnInfiniteScrollListener; scrolling calls
 * onLoadMore, which asks the presenter for the next page. Results return through
 * onAttachmentsLoaded or onAttachmentsLoadFailed. Each of these tells the scroll listener the load
 * ended, hides the footer progress bar and switches between the list and the empty view. hasMore,
 * taken from each load result, keeps the progress bar hidden once no further pages exist.
 */
package com.torrotra.android.attachments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.android.views.scroll.OnInfiniteScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;

import java.util.List;

public class AttachmentsListFragment
        extends BaseFragment<AttachmentListPresenter>
        implements IAttachmentListView, OnLoadMoreListener {

    /**
     * Argument key read both by createPresenterFactory and by onCreateView, so presenter and
     * adapter see the same stream id.
     */
    public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";

    /**
     * Starts true so the footer bar can show before the first result arrives; once a load reports
     * false, setProgressVisible keeps the bar hidden.
     */
    public boolean hasMore = true;
    public RecyclerView recyclerView;
    public AttachmentsListAdapter adapter;
    public OnInfiniteScrollListener scrollListener;
    public EmptyCollectionView emptyView;
    public ProgressBar progressBar;


    /**
     * The stream id travels in the fragment arguments because both presenter creation and view
     * creation read it back from there.
     */
    public static AttachmentsListFragment newInstance(String streamId) {
        AttachmentsListFragment f = new AttachmentsListFragment();
        Bundle b = new Bundle();
        b.putString(EXTRA_STREAM_ID, streamId);
        f.setArguments(b);
        return f;
    }

    /**
     * canLoadMore only reaches the empty view's template; with content, the list is shown and the
     * flag is ignored.
     */
    public final void showContentOrEmpty(boolean hasContent, boolean canLoadMore) {
        if(hasContent){
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setTemplate(EmptyCollectionView.Templates.EMPTY_ATTACHMENTS, canLoadMore);

        }
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }


    /**
     * Without arguments the stream id is null and the presenter is still built, with that null id.
     */
    @Nullable
    @Override
    public IPresenterFactory<AttachmentListPresenter> createPresenterFactory() {
        Bundle args = this.getArguments();
        String streamId = args != null ? args.getString(EXTRA_STREAM_ID) : null;
        return new PresenterFactory(streamId);
    }

    /**
     * The scroll listener is notified so it can react to the next scroll once this load has ended.
     */
    @Override
    public void onLoadingFinished(boolean success) {
        super.onLoadingFinished(success);
        scrollListener.onLoadingFinished();
        setProgressVisible(false);
    }

    /**
     * Visibility needs both flags: for example, showLoading with hasMore false still hides the
     * bar.
     */
    public final void setProgressVisible(boolean visible) {
        ViewUtils.setVisibility(progressBar, visible && hasMore);
    }

    /**
     * The scroll listener and progress bar are reset before the visibility check, so they recover
     * even when the view is not shown. Existing rows stay visible; only an empty list switches to
     * the empty template, with loading more disabled.
     */
    @Override
    public void onAttachmentsLoadFailed() {
        scrollListener.onLoadingFinished();
        setProgressVisible(false);
        if(!isViewVisible()){
            return;
        }

        ToastUtils.showDefaultToast(getContext(), R.string.str_attachments_fetch_failed);
        showContentOrEmpty(adapter.getItemCount() != 0, false);
    }

    @Override
    public void openAttachment(@NonNull Attachment attachment) {
        AttachmentsManager.openAttachment(getActivity(), attachment);
    }


    /**
     * hasMore is stored first because setProgressVisible, called next, reads it.
     */
    @Override
    public void onAttachmentsLoaded(@NonNull String streamId,
                                    @NonNull List<AttachmentDetail> attachmentDetails,
                                    boolean hasMore) {
        this.hasMore = hasMore;
        scrollListener.onLoadingFinished();
        setProgressVisible(false);
        adapter.setAttachmentDetails(attachmentDetails);
        refreshToolBar();
        // The empty template receives hasMore, so an empty first page can still offer further
        // loading.
        showContentOrEmpty(CollectionUtils.isNotEmpty(attachmentDetails), hasMore);

    }

    @Override
    public void showOpenUrlAndAttachmentNotAllowed() {
        DialogUtil.showAlertDialog(this, null, R.string.str_open_url_and_attachment_not_allow);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_attachments_list, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.attachments_list);
        emptyView = (EmptyCollectionView) root.findViewById(R.id.empty_list);
        progressBar = (ProgressBar) root.findViewById(R.id.load_more_progress_bar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // DataServer's StreamData for this stream goes to the adapter as is; the adapter accepts
        // null.
        String streamId = getArguments() != null ? getArguments().getString(EXTRA_STREAM_ID) : null;
        adapter = new AttachmentsListAdapter(getActivity(),
                DataServer.instance().getStream(streamId), new AttachmentEventHandler(this));
        recyclerView.setAdapter(adapter);
        // The scroll listener uses the layout manager to follow the scroll position and calls back
        // onLoadMore on this fragment.
        scrollListener = new OnInfiniteScrollListener(layoutManager, this);
        recyclerView.addOnScrollListener(scrollListener);
        return root;
    }

    @Override
    public void onLoadMore(int page) {
        // The page number is ignored; a non-forced load lets the presenter skip requests once
        // nothing more is available.
        getPresenter().loadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is refreshed on resume as well as after every successful load.
        refreshToolBar();
    }

    /**
     * Carries the stream id from the arguments into each presenter it creates.
     */
    public static class PresenterFactory implements IPresenterFactory<AttachmentListPresenter> {
        public String streamId;

        public PresenterFactory(String streamId) {
            this.streamId = streamId;
        }

        @Override
        public AttachmentListPresenter createPresenter() {
            return new AttachmentListPresenter(streamId);
        }

    }
}

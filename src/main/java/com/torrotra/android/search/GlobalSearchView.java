package com.torrotra.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.databinding.GlobalSearchBinding;
import com.torrotra.android.utils.AndroidUtils;

/**
 * Search bar of the global search screen: a back arrow, the query field and a button that clears
 * the query. Query changes are observed through SearchableDebouncer.
 */
public class GlobalSearchView extends FrameLayout {

    public interface SearchViewListener {
        void onBackButton();
    }

    @NonNull
    public final EditText mSearchText;

    @Nullable
    public SearchViewListener searchViewListener;

    public GlobalSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        final GlobalSearchBinding binding = GlobalSearchBinding.inflate(LayoutInflater.from(context), this, true);
        mSearchText = binding.searchText;
        binding.emptyTextBtn.setOnClickListener(new SearchViewClickHandler(this, 0));
        binding.searchArrowBackBtn.setOnClickListener(new SearchViewClickHandler(this, 1));
        mSearchText.setOnFocusChangeListener(new FocusChangeHandler(this));
        mSearchText.setOnEditorActionListener(new com.torrotra.android.rooms.create.CreateRoomEditorActionListener(this));
    }

    public void setSearchViewListener(@Nullable SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    /**
     * Puts the query in the field with the cursor at its end. The field's watcher then reports it
     * like typed text, so submit needs no extra step.
     */
    public void setQuery(@Nullable String query, boolean submit) {
        mSearchText.setText(query);
        mSearchText.setSelection(mSearchText.length());
    }

    @NonNull
    public String userQuery() {
        return mSearchText.getText().toString();
    }

    /**
     * Clears the query and keeps typing in the field.
     */
    public void onEmptyTextBtnClick() {
        mSearchText.setText(null);
        mSearchText.requestFocus();
        AndroidUtils.showKeyboard(mSearchText);
    }
}

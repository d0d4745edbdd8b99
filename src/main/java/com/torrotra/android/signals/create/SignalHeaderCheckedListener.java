/*
 * Reacts to the two switches in the create-signal header. Each change updates the presenter first
 * and then relabels the switch from string resources. Kind 0 drives the match-all or match-any tag
 * setting, and any other kind drives the searchable setting.
 */
package com.torrotra.android.signals.create;

import android.widget.CompoundButton;

import com.torrotra.android.R;

public final class SignalHeaderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final CreateSignalFragment.CreateSignalHeaderViewHolder holder;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0: {
                // Match all / match any tags switch
                CreateSignalFragment.CreateSignalHeaderViewHolder holder = this.holder;
                // The presenter is updated before the label, so the label always shows the state
                // just handed over.
                holder.outer.getPresenter().setMatchAll(isChecked);
                // Checked shows the match-all text, and unchecked shows the match-any text.
                int textId = isChecked ? R.string.str_match_all_tags : R.string.str_match_any_tag;
                holder.matchAllLabel.setText(holder.outer.getContext().getText(textId));
                return;
            }
            default: {
                // Searchable switch
                CreateSignalFragment.CreateSignalHeaderViewHolder holder = this.holder;
                holder.outer.getPresenter().setSearchable(isChecked);
                // Checked means searchable, and unchecked shows the not-searchable text.
                int textId = isChecked ? R.string.str_searchable : R.string.str_not_searchable;
                holder.searchableLabel.setText(holder.outer.getContext().getText(textId));
                return;
            }
        }
    }

    public SignalHeaderCheckedListener(CreateSignalFragment.CreateSignalHeaderViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }
}

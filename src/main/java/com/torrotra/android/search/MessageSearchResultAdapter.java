/*
 * Turns MessageMatch results into list rows, each paired with the query it came from. setItems
 * replaces the list for a new search, and addItems appends a page with a range insert. The view
 * holder fills in the title, avatar, a highlighted sender-plus-body line and a relative date, and
 * reports whether the contact is cross-pod. Static helpers highlight literal occurrences of the
 * query and cut a body down to a snippet around the earliest matching word.
 */
package com.torrotra.android.search;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageMatch;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.RegexUtils;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.CrossPodAwareViewHolder;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;

public class MessageSearchResultAdapter
    extends RecyclerViewBaseAdapter<MessageSearchResultAdapter.MessageSearchResultViewHolder> {

  /**
   * Rows in display order; positions also serve as item ids.
   */
  public List<MessageEntity> items = new ArrayList<>();

  public MessageSearchResultAdapter(@NonNull Context context) {
    super(context);
  }

  public void addItems(List<MessageMatch> items, final String query) {
    List<MessageEntity> originalItems = this.items;
    // The old size is taken before appending, so the inserted range starts at the old end: 20 rows
    // plus 10 matches gives notifyItemRangeInserted(20, 10).
    final int currItemCount = originalItems.size();
    for (MessageMatch message : items) {
      originalItems.add(new MessageEntity(message, query));
    }
    notifyItemRangeInserted(currItemCount, items.size());
  }

  public MessageEntity getItem(int i) {
    return items.get(i);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setItems(List<MessageMatch> items, final String query) {
    // A new list replaces the old one, and the full-data change notification redraws every row.
    this.items = new ArrayList<>(items.size());
    for (MessageMatch message : items) {
      this.items.add(new MessageEntity(message, query));
    }
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(MessageSearchResultViewHolder holder, int position) {
    // format for display
    MessageEntity entity = items.get(position);
    holder.bindViewHolder(this.getContext(), entity, null);
  }

  @Override
  public MessageSearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = this.getLayoutInflater().inflate(R.layout.search_message_row, parent, false);
    return new MessageSearchResultViewHolder(view, this.getOnItemClickListener());
  }

  @Override
  public long getItemId(int position) {
    // Ids follow position, not message identity.
    return position;
  }

  /**
   * Keeps the search term with each row, so rows from earlier pages still highlight the query they
   * were fetched with.
   */
  public static class MessageEntity {
    public MessageMatch messageMatch;
    public String searchTerm;

    public MessageEntity(MessageMatch messageMatch, String searchTerm) {
      this.messageMatch = messageMatch;
      this.searchTerm = searchTerm;
    }
  }

  public static class MessageSearchResultViewHolder extends CrossPodAwareViewHolder<MessageEntity> {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView dateView;

    public MessageSearchResultViewHolder(
        View view, RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
      super(view, onItemClickListener);
      avatarView = view.findViewById(R.id.stream_avatar);
      titleView = view.findViewById(R.id.stream_title);
      messageView = view.findViewById(R.id.stream_message);
      dateView = view.findViewById(R.id.stream_date);
    }

    @VisibleForTesting
    public static void highlightSearchTerm(@NonNull SpannableStringBuilder sb,
                                    @ColorInt int color,
                                    @NonNull final String query) {
      // LITERAL matches the whole query, spaces included, as plain text and ignores case, so "foo
      // bar" highlights only "foo bar", not each word; every occurrence gets its own background
      // span.
      final Pattern pattern = Pattern.compile(query, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
      final Matcher matcher = pattern.matcher(sb);
      while (matcher.find()) {
        sb.setSpan(new BackgroundColorSpan(color), matcher.start(), matcher.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    /**
     * Returns the snippet and the query word it centres on. The query is split on single spaces,
     * and empty words are skipped. Each word is matched whole-word against the body, and the
     * earliest start across all words wins. With no match, the body comes back unchanged with an
     * empty word.
     */
    @NonNull
    public static Pair<String, String> extractMatchPortion(String body, final String query) {
      final Context context = BaseApp.getContext();
      final String [] searchWords = query.split(" ");
      String threeDots = context.getString(R.string.str_search_message_body_three_dots);
      int earliestMatchIndex = Integer.MAX_VALUE;
      String matchWord = "";
      for (final String searchWord : searchWords) { // find the earliest matching word
        if (StringUtils.isEmpty(searchWord)) {
          continue;
        }
        final Matcher matcher = RegexUtils
            .compileSafely("\\b" + Pattern.quote(searchWord) + "\\b", "\\b\\b", true).matcher(body);
        while (matcher.find()) {
          final int start = matcher.start();
          if (start < earliestMatchIndex) {
            matchWord = searchWord;
            earliestMatchIndex = start;
          }
        }
      }
      if (StringUtils.isBlank(matchWord)) {
        return new Pair<>(body, "");
      }

      // Example: a match at 50 with no line separator in the 20 characters before it starts the
      // snippet at 30; a separator at 40 starts it at 41. Either way the three-dots string is
      // added through str_search_message_body. Matches within the first 20 characters keep the
      // body's start.
      if (earliestMatchIndex > 20) {
        final int lastLineBreakIndex = body.substring(0, earliestMatchIndex).lastIndexOf(SystemUtils.LINE_SEPARATOR);
        final int start;
        if (lastLineBreakIndex == -1 || lastLineBreakIndex < earliestMatchIndex - 20) {
          start = earliestMatchIndex - 20;
        } else {
          start = lastLineBreakIndex + 1;
        }
        // if there's a line-break between the match and 20 characters before the match, such a line
        // should be the start of matching string. Otherwise, just crop 20 characters before the
        // match and use that to get a matching range.
        body = body.substring(start);
        body = context.getString(R.string.str_search_message_body, threeDots, body);
      }

      // After any front trim, the snippet is cut at its first platform line separator and the
      // three-dots string is added, so only one line remains.
      final int lastIndex = body.indexOf(SystemUtils.LINE_SEPARATOR);
      if (lastIndex != -1) {
        body = body.substring(0, lastIndex);
        body = context.getString(R.string.str_search_message_body, body, threeDots);
      }

      return new Pair<>(body, matchWord);
    }

    @Override
    public void onRecycled() {
      // Cancels pending avatar loads and clears the image, so a recycled row never shows the
      // previous contact's avatar.
      AvatarManager.getInstance().cancelAvatarRequests(avatarView);
      avatarView.setImageDrawable(null);
      super.onRecycled();
    }

    @NonNull
    @Override
    public List<Pair<TextView, Integer>> textViewsAffectedByCrossPod() {
      // Only the title takes cross-pod styling, using the symHeadline colour.
      return Collections.singletonList(
          new Pair<>(titleView, R.color.symHeadline)
      );
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull MessageEntity model,
                               @Nullable Bundle payload) {
      super.bindViewHolder(context, model, payload);
      final MessageMatch messageMatch = model.messageMatch;
      final Message message = messageMatch.message;
      // Set title and avatar
      final String title = messageMatch.chatRoomName;
      // The chat room name is the title; with none, the message's prettyName is used, and failing
      // that the title is blanked so no stale text remains.
      if (StringUtils.isEmpty(title)) {
        // IM -> display user's pretty name
        if (StringUtils.isNotEmpty(model.messageMatch.message.prettyName)) {
          titleView.setText(model.messageMatch.message.prettyName);
        } else {
          titleView.setText("");
        }
      } else {
        titleView.setText(title);
      }

      // Set user profile
      final ImageView avatarView = this.avatarView;
      AvatarManager.getInstance()
          .loadAvatarForContact(
              avatarView, context, model.messageMatch.message.from);

      final String senderPrettyName = message.prettyName;

      final String messageBody = message.body;
      final String searchTerm = model.searchTerm;
      // The line is the sender name, a separator string, then the formatted body; highlighting
      // runs over the whole builder, so matches in the sender name are highlighted too.
      final SpannableStringBuilder sb = new SpannableStringBuilder()
          .append(senderPrettyName)
          .append(context.getString(R.string.str_search_highlight_search_term))
          .append(MessageFormatterChain.nonInteractableChain().format(messageBody));

      highlightSearchTerm(sb, ContextCompat.getColor(context, R.color.search_term_highlight), searchTerm);
      final TextView messageView = this.messageView;
      messageView.setText(sb);

      final TextView dateView = this.dateView;
      dateView.setText(TimeHelper.formattedRelativeDateTime(message.ingestionDate));
    }

    @Override
    public boolean isCrossPod(@NonNull MessageEntity model, @Nullable Bundle payload) {
      // A missing match or contact counts as not cross-pod.
      return (model.messageMatch != null && model.messageMatch.contact != null) && model.messageMatch.contact.getCrossPod();
    }
  }
}

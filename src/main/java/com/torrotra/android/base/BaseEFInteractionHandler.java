/*
 * Builds the content of a compliance-details dialog from an EF response and hands it to
 * DialogUtil.showEFDetailsDialog. The shorter showDetailsDialog overloads fill in nulls and
 * delegate to the longest one. That method picks a coloured title for BLOCK or WARN and keeps only
 * results whose status equals the overall status. It then builds up to two sections: a summary of
 * matched terms with their policies when a term callback is given, and a per-rule list of file,
 * reason and policy when a violation callback is given. Subclasses supply the header and footer
 * text and may supply action items whose labels become dialog items.
 */
package com.torrotra.android.base;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.EFAttributeType;
import com.torrotra.android.core.api.coreObjects.EFMatch;
import com.torrotra.android.core.api.coreObjects.EFPolicyResult;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.EFRuleResult;
import com.torrotra.android.core.api.coreObjects.EFRuleResultDetail;
import com.torrotra.android.core.api.coreObjects.EFRuleResultTextDetail;
import com.torrotra.android.core.api.coreObjects.EFSecureAttachmentMeta;
import com.torrotra.android.core.api.coreObjects.EFSecureAttachmentMetaDetail;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.EFUtil;
import com.torrotra.android.utils.MapParser;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class BaseEFInteractionHandler {

    /**
     * Zero-length array returned by the default getEFActionItems, shared so no new array is made
     * per call.
     */
    public static final EFActionItem[] EMPTY_ACTION_ITEMS = new EFActionItem[0];
    /**
     * Cap on matched terms in the term summary; it is applied before duplicates are removed, so 20
     * collected entries with 5 repeats show only 15 distinct terms.
     */
    public static final int MAX_TEXT_MATCH = 20;

    @NonNull
    public static CharSequence getHtmlString(@StringRes int resId, @Nullable Object... formatArgs) {
        // The resource string is formatted first and then parsed as HTML, which is why
        // showDetailsDialog HTML-encodes terms, file names and reasons before passing them in.
        return Html.fromHtml(getString(resId, formatArgs));
    }

    @NonNull
    public static CharSequence getLineBreak() {
        return getLineBreaks(1);
    }

    @NonNull
    public static CharSequence getLineBreaks(final int count) {
        // Repeats the line-break resource; a count of 2 gives two copies and a count of 0 gives an
        // empty string.
        return StringUtils.repeat(getString(R.string.str_text_line_break), count);
    }

    @NonNull
    public static EFResponse createEFResponse(@Nullable String efJsonStr) {
        // Parses the JSON into a map and wraps it in a MapParser, which EFResponse.create reads
        // the response from.
        Map<String, Object> efData = JsonConverter.convertJsonToMap(efJsonStr);
        return EFResponse.create(new MapParser(efData));
    }

    public static void formatWithEFColor(@NonNull Spannable spannable, @NonNull EFResultStatus efResultStatus, int start, int end) {
        // The colour comes from EFUtil.getTextColor for the given status; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text later inserted at either boundary uncoloured.
        spannable.setSpan(new EFSpan(EFUtil.getTextColor(BaseApp.getContext(), efResultStatus)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @NonNull
    public static SpannableString getFormattedTextForEdit(@NonNull CharSequence text, @NonNull EFResponse efResponse, @NonNull Predicate<EFResultV3> termCallback) {
        // The chain formats text.toString(), so any spans already on text are dropped before
        // formatting.
        return SpannableString.valueOf(MessageFormatterChain.efv3FormattingChain(efResponse, termCallback).format(text.toString()));
    }

    @NonNull
    public static String getString(@StringRes int resId, @Nullable Object... formatArgs) {
        // Resolves through the application context, so these helpers work without an Activity.
        return BaseApp.getContext().getString(resId, formatArgs);
    }

    @NonNull
    public static CharSequence getText(@StringRes int resId) {
        return BaseApp.getContext().getText(resId);
    }

    @NonNull
    public EFActionItem[] getEFActionItems(@NonNull EFResponse efResponse) {
        // Default offers no actions; subclasses override to return items tied to EFAction values.
        return EMPTY_ACTION_ITEMS;
    }

    public final void showDetailsDialog(@NonNull Object target, @NonNull EFResponse efResponse, @NonNull EFActionItem[] efActionItems, @Nullable AlertDialogFragment.OnClickListener efActionItemListener, @Nullable Predicate<EFResultV3> termCallback) {
        // Passes no message, cancel listener or violation callback, so only the term summary
        // section can be built.
        showDetailsDialog(target, efResponse, efActionItems, efActionItemListener, null, termCallback, null);
    }

    public final void showDetailsDialog(@NonNull Object target, @NonNull EFResponse efResponse, @NonNull EFActionItem[] efActionItems, @Nullable AlertDialogFragment.OnClickListener efActionItemListener, @Nullable AlertDialogFragment.OnCancelListener efActionItemCancelListener, @Nullable Predicate<EFResultV3> termCallback, @Nullable Predicate<EFResultV3> violationCallback) {
        // Passes no message, so the header and footer hooks receive null for it.
        showDetailsDialog(target, null, efResponse, efActionItems, efActionItemListener, efActionItemCancelListener, termCallback, violationCallback);
    }

    /**
     * A null callback skips its section entirely; when both sections have content they are
     * separated by two line breaks, term summary first.
     */
    public final void showDetailsDialog(@NonNull Object target, @Nullable Message message, @NonNull EFResponse efResponse, @NonNull EFActionItem[] efActionItems, @Nullable AlertDialogFragment.OnClickListener efActionItemListener, @Nullable AlertDialogFragment.OnCancelListener efActionItemCancelListener, @Nullable Predicate<EFResultV3> termCallback, @Nullable Predicate<EFResultV3> violationCallback) {
        CharSequence title = "";
        EFResultStatus efResultStatus = efResponse.getOverallResultStatus();
        // Only BLOCK and WARN get a title; any other overall status leaves the title empty.
        switch (efResultStatus) {
            case BLOCK:
                title = SpannableString.valueOf(getText(R.string.str_compliance_details_dlg_block_title));
                // The cast holds because title was just assigned a SpannableString; the whole
                // title is coloured.
                formatWithEFColor((SpannableString) title, efResultStatus, 0, title.length());
                break;
            case WARN:
                title = SpannableString.valueOf(getText(R.string.str_compliance_details_dlg_warn_title));
                formatWithEFColor((SpannableString) title, efResultStatus, 0, title.length());
                break;
        }
        final EFResultStatus overallResultStatus = efResponse.getOverallResultStatus();
        // Results at another status are dropped, so an overall BLOCK ignores WARN results;
        // Collections2.filter returns a live view that is re-filtered on each iteration.
        Collection<EFResultV3> efResultCollection = Collections2.filter(efResponse.getResults(), result -> result.getStatus() == overallResultStatus);
        SpannableStringBuilder efDetails = new SpannableStringBuilder();
        if (termCallback != null) {
            Collection<EFResultV3> efResultsWithTextMatch = Collections2.filter(efResultCollection, termCallback);
            SpannableStringBuilder efTextMatchDetails = new SpannableStringBuilder();
            {
                // Flattens the policy results of every term-matching result, again keeping only
                // those at the overall status.
                List<EFPolicyResult> policyResults = FluentIterable.concat(FluentIterable.from(efResultsWithTextMatch).transform(EFResultV3::getPolicyResults))
                        .filter(result -> result.getStatus() == overallResultStatus)
                        .toList();
                // matched terms grouped by the name of the policy that matched them
                ArrayListMultimap<String, String> multimap = ArrayListMultimap.create();
                for (EFPolicyResult policyResult : policyResults) {
                    // Only rule results whose detail is an EFRuleResultTextDetail contribute match
                    // strings; other detail types are skipped.
                    List<String> efMatchCollection = FluentIterable.concat(FluentIterable.from(policyResult.getRuleResults())
                                    .transform(EFRuleResult::getResultDetail)
                                    .filter(detail -> detail instanceof EFRuleResultTextDetail)
                                    .transform(detail -> ((EFRuleResultTextDetail) detail).getMatches()))
                            .transform(EFMatch::getMatch)
                            .toList();
                    // Policies with no text matches are left out of the multimap, so they are not
                    // listed as policies.
                    if (!efMatchCollection.isEmpty()) {
                        multimap.get(policyResult.getMatchedPolicyName()).addAll(efMatchCollection);
                    }
                }
                Map<String, Collection<String>> map = multimap.asMap();
                // Terms from all policies are concatenated, cut to MAX_TEXT_MATCH, then
                // de-duplicated by toSet; policy A matching "x","y" and policy B matching "y" give
                // "x, y".
                String terms = StringUtils.join(FluentIterable.concat(map.values()).limit(MAX_TEXT_MATCH).toSet(), ", ");
                if (StringUtils.isNotEmpty(terms)) {
                    // Policy names come from the multimap keys, so a policy matched by several
                    // results is listed once.
                    String policies = StringUtils.join(map.keySet(), ", ");
                    efTextMatchDetails.append(getHtmlString(R.string.str_ef_term_list, TextUtils.htmlEncode(terms))).append(getLineBreak()).append(getHtmlString(R.string.str_ef_policy_list, policies));
                }
            }
            if (!TextUtils.isEmpty(efTextMatchDetails)) {
                efDetails.append(efTextMatchDetails);
            }
        }
        if (violationCallback != null) {
            Collection<EFResultV3> violatedEFResults = Collections2.filter(efResultCollection, violationCallback);
            SpannableStringBuilder efViolationDetails = new SpannableStringBuilder();
            for (EFResultV3 efResultV3 : violatedEFResults) {
                // Within each violated result, only policies at the overall status produce
                // entries.
                Collection<EFPolicyResult> policyResults = Collections2.filter(efResultV3.getPolicyResults(), result -> result.getStatus() == overallResultStatus);
                for (EFPolicyResult policyResult : policyResults) {
                    Collection<EFRuleResult> ruleResults = policyResult.getRuleResults();
                    for (EFRuleResult ruleResult : ruleResults) {
                        EFRuleResultDetail ruleResultDetail = ruleResult.getResultDetail();
                        EFAttributeType attributeType = efResultV3.getAttributeType();
                        String reason = "";
                        // Rule types not handled here leave the reason empty, but an entry with
                        // file name and policy is still appended.
                        switch (ruleResultDetail.getRuleType()) {
                            case FILE_PASSWORD:
                                reason = getString(R.string.str_ef_file_password_reason);
                                break;
                            case FILE_SIZE:
                                reason = getString(R.string.str_ef_file_size_reason);
                                break;
                            case FILE_EXTENSION:
                                reason = getString(R.string.str_ef_file_extension_reason);
                                break;
                            case FILE_CLASSIFIER:
                                reason = getString(R.string.str_ef_file_classifier_reason);
                                break;
                            case TEXT_MATCH:
                                // TEXT_MATCH treats the detail as an EFRuleResultTextDetail.
                                List<EFMatch> matches = ((EFRuleResultTextDetail) ruleResultDetail).getMatches();
                                // Without an attribute type or any matches the reason stays empty.
                                if (attributeType == null || CollectionUtils.isEmpty(matches)) {
                                    break;
                                }
                                // Unlike the term summary, every match is listed here, with no cap
                                // and no de-duplication.
                                String terms = StringUtils.join(FluentIterable.from(matches).transform(EFMatch::getMatch).toList(), ", ");
                                switch (attributeType) {
                                    case ATTACHMENT_NAME:
                                        reason = getString(R.string.str_ef_text_match_file_name_reason, terms);
                                        break;
                                    case ATTACHMENT:
                                        reason = getString(R.string.str_ef_text_match_file_content_reason, terms);
                                        break;
                                    default:
                                        reason = getString(R.string.str_ef_text_match_reason, terms);
                                        break;
                                }
                                break;
                        }
                        // Two line breaks go between entries, never before the first one.
                        if (!TextUtils.isEmpty(efViolationDetails)) {
                            efViolationDetails.append(getLineBreaks(2));
                        }

                        // plain file name when there is no container, otherwise the file name together with its container
                        String fileName = "";
                        EFSecureAttachmentMeta secureAttachmentMeta = efResultV3.getSecureAttachmentMeta();
                        EFSecureAttachmentMetaDetail secureAttachmentMetaDetail = secureAttachmentMeta != null ? secureAttachmentMeta.getSecureAttachmentMetaDetail() : null;
                        if (secureAttachmentMetaDetail != null) {
                            String containerName = secureAttachmentMetaDetail.getContainerName();
                            // A plain file name is used only when the container is empty and the
                            // file name is non-null; every other case, including an empty
                            // container with a null file name, goes through the container format
                            // string.
                            if (StringUtils.isEmpty(containerName) && secureAttachmentMetaDetail.getFileName() != null) {
                                fileName = secureAttachmentMetaDetail.getFileName();
                            } else {
                                fileName = getString(R.string.str_ef_file_with_container_name, containerName, secureAttachmentMetaDetail.getFileName());
                            }
                        }

                        // Each entry is three lines: file name, reason and matched policy name.
                        efViolationDetails.append(getHtmlString(R.string.str_ef_file_name, TextUtils.htmlEncode(fileName))).append(getLineBreak()).append(getHtmlString(R.string.str_ef_reason_list, TextUtils.htmlEncode(reason))).append(getLineBreak()).append(getHtmlString(R.string.str_ef_policy_list, policyResult.getMatchedPolicyName()));
                    }
                }
            }
            if (!TextUtils.isEmpty(efViolationDetails)) {
                // Two line breaks are added only when the term summary already put text in
                // efDetails.
                if (!TextUtils.isEmpty(efDetails)) {
                    efDetails.append(getLineBreaks(2));
                }
                efDetails.append(efViolationDetails);
            }
        }
        // The header hook sees only the overall status, while the footer hook gets the whole
        // response.
        CharSequence headerText = getEFDetailsHeaderText(message, efResponse.getOverallResultStatus());
        CharSequence footerText = getEFDetailsFooterText(message, efResponse);
        // Labels are copied in order, so each item's position matches its index in efActionItems.
        CharSequence[] items = efActionItems != null ? new CharSequence[efActionItems.length] : null;
        if (efActionItems != null) {
            for (int i = 0; i < efActionItems.length; i++) {
                items[i] = efActionItems[i].label;
            }
        }
        DialogUtil.showEFDetailsDialog(target, title, headerText, efDetails, footerText, items, efActionItemListener, efActionItemCancelListener);
    }

    /**
     * May return null; it receives the message passed to showDetailsDialog, which the shorter
     * overloads set to null.
     */
    @Nullable
    public abstract CharSequence getEFDetailsFooterText(@Nullable Message message, @NonNull EFResponse efResponse);

    /**
     * Must return text; it receives the overall result status rather than the full response.
     */
    @NonNull
    public abstract CharSequence getEFDetailsHeaderText(@Nullable Message message, @NonNull EFResultStatus efResultStatus);

    /**
     * Pairs the label shown in the dialog with the action it stands for.
     */
    public static class EFActionItem {
        @NonNull
        public final CharSequence label;
        @NonNull
        public final EFAction efAction;

        public EFActionItem(@NonNull EFAction efAction, @NonNull CharSequence label) {
            this.efAction = efAction;
            this.label = label;
        }

    }

    /**
     * Actions a dialog item can stand for.
     */
    public enum EFAction {
        CANCEL, EDIT, REMOVE, IGNORE_AND_SEND
    }
}

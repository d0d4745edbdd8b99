/*
 * Detects profanity by matching text against one alternation regex built from the keys of the
 * profanity list. refreshRegex rebuilds the regex from DataServer's list and recompiles it only
 * when the text changed. getProfanityMatches then scans with the compiled pattern, and
 * getProfanityCheckResult turns the matches into a ProfanityCheckResult, or returns success
 * immediately when the pod entitlement disables checking. check runs that work asynchronously
 * through QueryOnSubscribe and hands the outcome to ProfanityFlowCallback. getDisclaimer marks
 * matched ranges with spans, and checkContent builds a type-specific payload for a
 * ProfanityResultCallback. The regex and compiledPattern fields live on the shared singleton, so
 * every caller sees the same pattern.
 */
package com.torrotra.android.profanity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.QueryOnSubscribe;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.channel.CreateChannelRequest;
import com.torrotra.android.core.api.request.room.ChangeRoomDetailsRequest;
import com.torrotra.android.core.api.request.room.CreateRoomAndAddParticipantsRequest;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.formatting.FormattingReplacerSpan;
import com.torrotra.android.main.MainCallbacks;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.RegexUtils;
import com.torrotra.android.utils.RxUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import rx.functions.Actions;
import rx.Single;
import rx.internal.util.ScalarSynchronousSingle;

/**
 * Responsible for checking profanity.
 */
public class ProfanityChecker {

    /**
     * Alternation source built by toRegex; empty until refreshRegex finds a non-empty list.
     */
    @NonNull
    public String regex = "";

    /**
     * Cached compiled form of regex; compiled lazily in getProfanityMatches when still null, and
     * replaced in refreshRegex.
     */
    @Nullable
    public Pattern compiledPattern = null;

    public ProfanityChecker() {}

    /**
     * Checks the profanity for any content in {@link ProfanityCheckerType}
     *
     * @param profanityCheckerData defines the type of the content
     * @param streamData stream context for {@link ProfanityCheckerType#MESSAGE}, {@link ProfanityCheckerType#ROOM_CREATE} and {@link ProfanityCheckerType#ROOM_DETAIL}
     * @param profanityCheckResult profanity check result: success or fail
     */
    public static void checkContent(@NonNull ProfanityCheckerData profanityCheckerData,
                                    @Nullable StreamData streamData,
                                    @NonNull ProfanityCheckResult profanityCheckResult) {
        // Copies every field of the given data except streamData, which is replaced by the
        // streamData argument, so getContent sees the stream context supplied here.
        ProfanityCheckerData data = ProfanityCheckerData.builder()
                .type(profanityCheckerData.getType())
                .streamData(streamData)
                .channel(profanityCheckerData.getChannel())
                .streamId(profanityCheckerData.getStreamId())
                .text(profanityCheckerData.getText())
                .entities(profanityCheckerData.getEntities())
                .build();

        // On error, RxJava's Actions.errorNotImplemented rethrows the error as
        // OnErrorNotImplementedException instead of swallowing it.
        getContent(data)
                .subscribe(new ProfanityResultCallback(profanityCheckResult, profanityCheckerData), Actions.errorNotImplemented());
    }

    @NonNull
    @VisibleForTesting
    public static Single<String> getContent(@Nullable ProfanityCheckerData profanityCheckerData) {
        // Every unusable input yields a Single that emits null rather than an error, both here and
        // when a required field is missing below.
        if (profanityCheckerData == null) {
            return ScalarSynchronousSingle.create(null);
        }

        // Each type needs its own inputs. MESSAGE needs streamData and streamId, ROOM_CREATE and
        // ROOM_DETAIL need streamData, and SIGNAL needs channel. A missing input breaks out to the
        // null Single at the end.
        switch (profanityCheckerData.getType()) {
            case MESSAGE:
                if (profanityCheckerData.getStreamData() == null || profanityCheckerData.getStreamId() == null) {
                    break;
                }

                // Only the MESSAGE branch is truly asynchronous: it creates a message from the
                // text, entities and stream id, then maps it to its payload.
                return Message.createMessage(profanityCheckerData.getText(),
                                             profanityCheckerData.getEntities(),
                                             null,
                                             profanityCheckerData.getStreamId()).map(MainCallbacks.messagePayloadMapper);
            case ROOM_CREATE:
                if (profanityCheckerData.getStreamData() == null) {
                    break;
                }

                String content = CreateRoomAndAddParticipantsRequest.getEFViolationPayload(profanityCheckerData.getStreamData());
                return ScalarSynchronousSingle.create(content);
            case ROOM_DETAIL:
                if (profanityCheckerData.getStreamData() == null) {
                    break;
                }

                content = ChangeRoomDetailsRequest.getEFViolationPayload(profanityCheckerData.getStreamData().stream);
                return ScalarSynchronousSingle.create(content);
            case SIGNAL:
                if (profanityCheckerData.getChannel() == null) {
                    break;
                }

                content = CreateChannelRequest.getEFViolationPayload(profanityCheckerData.getChannel());
                return ScalarSynchronousSingle.create(content);
            default:
                return ScalarSynchronousSingle.create(null);
        }

        return ScalarSynchronousSingle.create(null);
    }

    @NonNull
    @VisibleForTesting
    public static Spanned getDisclaimer(Context context,
                                        @NonNull CharSequence text,
                                        @NonNull Collection<ProfanityMatch> profanityMatches) {
        // Works on a copy, so the caller's text is never modified.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (text instanceof Spanned) {
            TextUtils.copySpansFrom(
                    (Spanned) text,
                    0,
                    text.length(),
                    FormattingReplacerSpan.class,
                    builder,
                    0
            );
        }
        for (ProfanityMatch profanityMatch : profanityMatches) {
            // Matches whose start or end lies outside 0..length are skipped, which keeps setSpan
            // from failing on offsets computed against different text.
            if (profanityMatch.getStart() < 0 || profanityMatch.getStart() > builder.length()) {
                continue;
            }
            if (profanityMatch.getEnd() < 0 || profanityMatch.getEnd() > builder.length()) {
                continue;
            }
            // Exclusive-exclusive spans do not grow when text is inserted at either edge of a
            // match.
            builder.setSpan(new ProfanitySpan(context), profanityMatch.getStart(), profanityMatch.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @NonNull
    public static ProfanityChecker getInstance() {
        return ProfanityCheckerHolder.instance;
    }

    @NonNull
    @VisibleForTesting
    public static String getProfanityWords(@NonNull Collection<ProfanityMatch> profanityMatches) {
        // A set removes repeated words. For example, matches "foo", "bar", "foo" give "foo, bar"
        // or "bar, foo", because HashSet order is unspecified.
        Collection<String> profanityKeys = new HashSet<>();
        for (ProfanityMatch profanityMatch : profanityMatches) {
            profanityKeys.add(profanityMatch.getText());
        }
        StringBuilder builder = new StringBuilder();
        for (String s : profanityKeys) {
            builder.append(s.concat(", "));
        }
        // Drops the trailing separator, so an empty collection gives "" and a single word gives
        // just that word.
        return StringUtils.removeEnd(builder.toString(), ", ");
    }

    @NonNull
    @VisibleForTesting
    public static String toRegex(@Nullable Map<String, String> profanities) {
        // A null or empty map gives an empty regex, which getProfanityMatches treats as "no
        // profanities".
        if (CollectionUtils.isEmpty(profanities)) {
            return "";
        }

        StringBuilder regexStringBuilder = new StringBuilder();
        for (String profanityKey : profanities.keySet()) {
            // Skips empty keys, since an empty alternative would match the empty string
            // everywhere.
            if (StringUtils.isEmpty(profanityKey)) {
                continue;
            }
            // Keys are inserted without escaping, so any regex syntax inside a key keeps its regex
            // meaning. For keys "foo" and "bar" the builder holds "(foo)|(bar)|", and after the
            // trailing "|" is removed the result is "(foo)|(bar)". Alternative order follows the
            // map's key iteration order.
            regexStringBuilder.append("(".concat(profanityKey).concat(")|"));
        }

        // after iterating through all profanities to form the string, we remove the last OR(|) character
        return StringUtils.removeEnd(regexStringBuilder.toString(), "|");
    }

    public void check(@NonNull Context context,
                      @NonNull CharSequence text,
                      @NonNull OnProfanityCheckListener profanityCheckListener,
                      @NonNull ProfanityCheckerData profanityCheckerData) {
        // The scan runs through QueryOnSubscribe against this instance, and ProfanityFlowCallback
        // relays the outcome to the listener together with the context, text and data.
        RxUtils.makeObservable(new QueryOnSubscribe(this, text))
                .subscribe(new ProfanityFlowCallback(profanityCheckListener, context, text, profanityCheckerData));
    }

    @NonNull
    @VisibleForTesting
    public ProfanityCheckResult getProfanityCheckResult(@NonNull CharSequence text) {
        // When the pod entitlement disables the check, the text is not scanned at all and the
        // result is success.
        if (!EntitlementProviderBridge.getPodEntitlement().getHasProfanityCheckEnabled()) {
            return ProfanityCheckResult.newSuccessfulProfanityCheckResult();
        }
        Collection<ProfanityMatch> profanityMatches = getProfanityMatches(text.toString());
        if (CollectionUtils.isNotEmpty(profanityMatches)) {
            return ProfanityCheckResult.newFailedProfanityCheckResult(
                    ProfanityChecker.getProfanityWords(profanityMatches),
                    profanityMatches
            );
        } else {
            return ProfanityCheckResult.newSuccessfulProfanityCheckResult();
        }
    }

    @VisibleForTesting
    @NonNull
    public Collection<ProfanityMatch> getProfanityMatches(@NonNull String text) {
        // Covers use before refreshRegex has ever run; the compile flag is passed as true both
        // here and in refreshRegex.
        if (compiledPattern == null) {
            compiledPattern = RegexUtils.compileSafely(regex, true);
        }
        Matcher matcher = compiledPattern.matcher(text);
        // An empty pattern would match the empty string at every position, so it returns no
        // matches rather than scanning.
        if (StringUtils.isEmpty(matcher.pattern().pattern())) {
            return new ArrayList<>();
        }
        Collection<ProfanityMatch> matches = new ArrayList<>();
        matcher.reset();
        while (matcher.find()) {
            String match = matcher.group();
            // Zero-length matches are dropped, so every recorded match covers at least one
            // character.
            if (StringUtils.isEmpty(match)) {
                continue;
            }
            // Offsets refer to the string passed in, the same text that getDisclaimer later spans.
            matches.add(new ProfanityMatch(match, matcher.start(), matcher.end()));
        }
        return matches;
    }

    public void refreshRegex() {
        String newRegex = toRegex(DataServer.instance().getProfanitiesList());
        // Recompiles only when the generated regex differs from the current one, which avoids
        // needless recompilation on repeated refreshes.
        if (!newRegex.equals(regex)) {
            regex = newRegex;
            compiledPattern = RegexUtils.compileSafely(newRegex, true);
        }
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance once, when the holder class is
     * first initialized, and does so thread-safely.
     */
    public static class ProfanityCheckerHolder {
        public static final ProfanityChecker instance = new ProfanityChecker();
    }
}

package functions;

import com.google.common.base.Function;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.coreObjects.EFMatch;
import com.torrotra.android.core.api.coreObjects.EFPolicyResult;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.EFRuleResult;
import com.torrotra.android.core.api.coreObjects.EFRuleResultDetail;
import com.torrotra.android.core.api.coreObjects.EFRuleResultTextDetail;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;

import java.util.List;

/**
 * Shared mappings from objects to their ids and from compliance results to their parts.
 */
public final class ContactIdFunction {

    /** The rotation id of a content key. */
    public static final Function<ContentKey, Long> INSTANCE = key -> key.rotationId;

    /** The user id of a requested connection. */
    public static final Function<RequestedConnection, String> TO_USER_ID = RequestedConnection::getUserId;

    /** The thread id of a stream. */
    public static final Function<StreamData, String> STREAM_THREAD_ID = streamData -> streamData.stream.threadId;

    public static final Function<EFResultV3, List<EFPolicyResult>> RESULT_ITEMS = EFResultV3::getPolicyResults;

    public static final Function<EFPolicyResult, List<EFRuleResult>> ITEM_ENTRIES = EFPolicyResult::getRuleResults;

    public static final Function<EFRuleResult, EFRuleResultDetail> ENTRY_CONTENT = EFRuleResult::getResultDetail;

    /** Only for details that passed a text-detail filter. */
    public static final Function<EFRuleResultDetail, List<EFMatch>> CONTENT_MATCHES = detail -> ((EFRuleResultTextDetail) detail).getMatches();
}

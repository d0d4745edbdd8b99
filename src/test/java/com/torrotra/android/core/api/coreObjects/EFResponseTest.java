/*
 * Parses an EFResponse from a JSON literal through JsonConverter and MapParser. The test then
 * writes it through Java serialization into memory and reads it back. Finally it checks the
 * matched term at the bottom of the copy. The check needs the nested rule detail to be parsed into
 * an EFRuleResultTextDetail, and every object reachable from the response to be serializable.
 */
package com.torrotra.android.core.api.coreObjects;

import static org.junit.Assert.assertEquals;

import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.utils.MapParser;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;

/** An EF result as the server sends it. */
public class EFResponseTest {
    /** A result with a matched term survives being written out and read back, as a bundle does. */
    @Test
    public void responseWithAResultIsSerialized() throws Exception {
        // The value of "detail" is a JSON string inside the JSON rather than an object; the cast
        // in the assertion needs it parsed into a text detail whose match is "lamp".
        EFResponse response = EFResponse.create(new MapParser(JsonConverter.convertJsonToMap("{\"message\":{\"overallResult\":\"BLOCK\","
                + "\"v3Results\":[{\"status\":\"BLOCK\",\"attributeType\":\"TEXT\",\"secureAttachmentMeta\":{\"keyType\":\"CONTENT_KEY\"},"
                + "\"policyResults\":[{\"status\":\"BLOCK\",\"matchedPolicy\":{\"name\":\"P\"},\"ruleResults\":[{\"keyType\":\"CONTENT_KEY\","
                + "\"detail\":\"{\\\"ruleDescriptor\\\":{\\\"ruleType\\\":\\\"TEXT_MATCH\\\"},\\\"content\\\":{\\\"matches\\\":[{\\\"match\\\":\\\"lamp\\\"}]}}\"}]}]}]}}")));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(response);
        // Reading from the written bytes builds a separate object graph, so the assertion tests
        // the copy and not the parsed original.
        EFResponse copy = (EFResponse) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // Each get(0) follows the only element at its level: result, policy result, rule result,
        // match.
        assertEquals("lamp", ((EFRuleResultTextDetail) copy.getResults().get(0).getPolicyResults().get(0).getRuleResults().get(0)
                .getResultDetail()).getMatches().get(0).getMatch());
    }
}

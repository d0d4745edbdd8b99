package com.torrotra.android.presentationml;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.CollectionUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Static class that serves as an entry point for all PresentationML-related actions
 */
public final class PresentationMLManager {

    /**
     * Tags a PresentationML message may use and still count as not rich. Any other element under
     * the root makes isRich return true.
     */
    public static final Set<String> allowedTags;
    /**
     * Entity types that do not by themselves make a message rich. An entity whose type is outside
     * this set makes isRich return true.
     */
    public static final Set<String> supportedEntityTypes;

    static {
        allowedTags = new HashSet<>(Arrays.asList("a", "p", "br", "b", "i", "ul", "ol", "li", "span"));
        supportedEntityTypes = new HashSet<>(Arrays.asList("com.torrotra.user.mention",
                "com.torrotra.emoji",
                "org.symphonyoss.taxonomy",
                "org.symphonyoss.fin.security",
                "com.torrotra.media.image",
                "com.torrotra.media.video"
        ));
    }

    /**
     * This method recursively scans through the passed DOM node and, if it contains a PresentationML MessageML entity,
     * put both the node and the entity into the pre-constructed map
     *
     * @param messageId Message ID
     * @param node DOM node that will be scanned
     * @param entityJSON JSON object containing all the message's entities
     * @param nodeToEntityMap a map into which all the [Node - Entity] pairs will be put
     */
    public static void mapEntityNodes(@Nullable String messageId,
                                      @NonNull Node node,
                                      @NonNull JSONObject entityJSON,
                                      @NonNull Map<Node, JSONObject> nodeToEntityMap) {
        // Depth-first walk. Below an entity node, its entity object replaces entityJSON, so a
        // nested entity id is looked up inside the enclosing entity and not in the top-level JSON.
        NodeList childNodes = node.getChildNodes();
        for (int i = 0, childNodesLength = childNodes.getLength(); i < childNodesLength; i++) {
            Node childNode = childNodes.item(i);
            short nodeType = childNode.getNodeType();
            JSONObject newEntityJSON = entityJSON;
            if (nodeType == Node.ELEMENT_NODE) {
                // Check whether the node is an entity node with an entity ID
                Element childElement = (Element) childNode;
                // An element counts as an entity only if its class is exactly "entity" and it has
                // a non-empty data-entity-id. DOM getAttribute returns "" for a missing attribute.
                boolean entityNodeFound = "entity".equals(childElement.getAttribute("class")) && !"".equals(childElement.getAttribute("data-entity-id"));
                if (entityNodeFound) {
                    String entityId = childElement.getAttribute("data-entity-id");
                    try {
                        newEntityJSON = entityJSON.getJSONObject(entityId);
                    } catch (JSONException e) {
                        // If the id is not an object key of the current JSON, continue also skips
                        // the recursive call below. The element's whole subtree is then left
                        // unmapped.
                        continue;
                    }
                    nodeToEntityMap.put(childNode, newEntityJSON);
                }
            }
            // Non-entity nodes pass the unchanged entity JSON down to their children.
            mapEntityNodes(messageId, childNode, newEntityJSON, nodeToEntityMap);
        }
    }

    /**
     * Parses the string content of a PresentationML message as an XML DOM document
     * @param content String representation of the document
     * @return parsed document's root element
     * @throws ParserConfigurationException thrown by the underlying parser
     * @throws IOException thrown by the underlying parser
     * @throws SAXException thrown by the underlying parser
     */
    @NonNull
    public static Element parseDocument(@NonNull String content)
            throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Message content is untrusted: refuse DOCTYPE declarations where the parser supports it
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // the feature is not supported by this parser
        }
        Document doc = factory
                .newDocumentBuilder()
                .parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        // Only the root element is returned. Content that fails to parse throws instead.
        return doc.getDocumentElement();
    }

    /**
     * @param richMessageData a list of RichMessageData (layouts, etc.)
     * @return true if any entry of the list contains tabular data
     */
    public static boolean listHasTabularData(@Nullable List<RichMessageData> richMessageData) {
        // A null or empty list means no tabular data.
        if (CollectionUtils.isEmpty(richMessageData)) {
            return false;
        }
        for (RichMessageData eachRichMessageData : richMessageData) {
            if (eachRichMessageData.hasTabularData()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Composes an error message for logging
     * @param messageId Message ID
     * @param errorDescription error description
     * @return error message
     */
    @VisibleForTesting
    public static String createErrorMessage(@Nullable String messageId, @NonNull String errorDescription) {
        StringBuilder errorMessageBuilder = new StringBuilder();
        if (messageId != null) {
            // The id line is written only when an id is given. For example, ("42", "bad tag")
            // gives "Error while processing PresentationML for message with id=42\nbad tag".
            errorMessageBuilder.append(String.format("Error while processing PresentationML for message with id=%s", messageId));
            errorMessageBuilder.append("\n");
        }
        errorMessageBuilder.append(errorDescription);
        return errorMessageBuilder.toString();
    }

    /**
     * Formats a preview of the message through the PresentationML formatter chain. The result may
     * be null.
     */
    @Nullable
    public static SpannableStringBuilder createPoorManPreview(@NonNull Message message,
                                                              @NonNull String messageDisplayText,
                                                              @Nullable TextPaint textPaint,
                                                              @Nullable Quote messageQuote) {
        MessageFormatterChain chain = MessageFormatterChain.presentationMLChain(
                textPaint,
                messageDisplayText
        );
        return chain.format(message, messageQuote);
    }

    @VisibleForTesting
    public static boolean hasTabularData(@NonNull Message message) {
        return PresentationMLManager.listHasTabularData(message.getRichMessageData());
    }

    /**
     * Checks whether the message is rich (should be rendered as such)
     *
     * @param presentationMLContent message content
     * @param entityData JSON containing all the entities found in this message
     * @param messageId message ID
     * @return true if the message is rich
     */
    public static boolean isRich(@NonNull String presentationMLContent,
                                 @Nullable String entityData,
                                 @Nullable String messageId) {
        Element doc;
        try {
            // Content that fails to parse is treated as not rich.
            doc = parseDocument(presentationMLContent);
        } catch (ParserConfigurationException | IOException | SAXException | DOMException e) {
            return false;
        }

        // Check root tag. Message is definitely not rich if it doesn't start with div
        if( !"div".equals(doc.getTagName()) ) {
            return false;
        }

        // Check data-format attribute
        if( !"PresentationML".equals( doc.getAttribute("data-format"))) {
            return false;
        }


        // Check if there's at least 1 tag that is not allowed
        // If there is, message is forced to render as rich
        NodeList nodes = doc.getElementsByTagName("*");
        boolean encounteredDisallowedTag = false;
        for (int i = 0, length = nodes.getLength(); i < length; i++){
            Node node = nodes.item(i);
            if( node.getNodeType() != Node.ELEMENT_NODE){
                continue;
            }
            // Node names are compared case-sensitively, so "P" counts as a disallowed tag.
            if (!allowedTags.contains(node.getNodeName())) {
                encounteredDisallowedTag = true;
                break;
            }
        }
        if (encounteredDisallowedTag) {
            return true;
        }

        // Check entities
        if (StringUtils.isNotEmpty(entityData)) {
            JSONObject entityJSON;
            try{
                entityJSON = new JSONObject(entityData);
            } catch(JSONException e){
                // Entity data that is not a JSON object makes the message not rich, whatever its
                // entity nodes are.
                return false;
            }

            // Retrieve node entity map
            Map<Node, JSONObject> nodeToEntityMap = new HashMap<>();
            mapEntityNodes(messageId, doc, entityJSON, nodeToEntityMap);

            // Check whether entities of this message are supported
            for(Map.Entry<Node, JSONObject> entry : nodeToEntityMap.entrySet()){
                JSONObject entity = entry.getValue();
                try {
                    // An entity without a "type" is ignored rather than counted as unsupported.
                    String entityType = entity.getString("type");
                    if (!supportedEntityTypes.contains(entityType)){
                        // One unsupported entity is enough, so the map's iteration order does not
                        // change the result.
                        return true;
                    }
                } catch (JSONException ignored) {}
            }
        }

        return false;
    }

    /**
     * Checks whether the passed message should be handled by the PresentationML engine
     *
     * @param message a message that will be checked
     * @return true if the PresentationML engine should handle the message
     */
    public static boolean shouldRenderAsRichMessage(@NonNull Message message) {
        // Missing content counts as not rich. Tabular data overrides the rich flag.
        PresentationMLContent pml = message.getDecryptedPresentationMLContent();
        boolean isRich = pml != null && pml.isRich;
        return isRich && !hasTabularData(message);
    }

    /**
     * Checks whether the passed quote should be handled by the PresentationML engine
     *
     * @param quote a quote that will be checked
     * @return true if the PresentationML engine should handle the quote
     */
    public static boolean shouldRenderAsRichQuote(@NonNull Quote quote) {
        // Same rule as for messages: missing content is not rich, and tabular data overrides the
        // flag.
        PresentationMLContent pml = quote.getPresentationMLContent();
        boolean isRich = pml != null && pml.isRich;
        return isRich && !hasTabularData(quote);
    }

    /**
     * @param quote quote for which the preview will be generated
     * @param messageDisplayText text of the quote message
     * @param textPaint text paint that will be used when rendering the result
     * @return the formatted preview of the quote, or null
     */
    @Nullable
    public static SpannableStringBuilder createPoorManPreview(@NonNull Quote quote,
                                                              @NonNull String messageDisplayText,
                                                              @Nullable TextPaint textPaint) {
        // Uses the same chain as the message preview but formats without a separate quote
        // argument.
        MessageFormatterChain chain = MessageFormatterChain.presentationMLChain(
                textPaint,
                messageDisplayText
        );

        return chain.format(quote);
    }

    @VisibleForTesting
    public static boolean hasTabularData(@NonNull Quote quote) {
        return PresentationMLManager.listHasTabularData(quote.getRichMessageData());
    }
}

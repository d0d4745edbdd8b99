/*
 * Holds one rich media item of a message: ids, a position index, a type, an optional title and a
 * grid of string cells. When the type marks tabular data, getHtmlStringFromContent renders the
 * grid as a standalone styled HTML page, and getTitle supplies a localized default title from app
 * resources. The copy constructor and CLONING_BOOTH duplicate an instance, with the cell grid
 * passed through DetailsCallbackDispatcher.CLONE_RICH_MESSAGE_LIST.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.utils.CloningBooth;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This data object holds the rich media data of a message
 */
public class RichMessageData implements Serializable {
    public static final CloningBooth<RichMessageData> CLONING_BOOTH =
            DetailsCallbackDispatcher.CLONE_RICH_MESSAGE_DATA;

    public String id;
    public int index;
    public String streamId;
    public String messageId;
    private String title;
    public String type;
    /**
     * Rows of cells; the HTML renderer writes one table row per inner list and one cell per
     * string, in list order.
     */
    public List<List<String>> content;

    public RichMessageData() {
    }

    /**
     * Returns null for any type other than tabular data. Otherwise it builds a full HTML document:
     * viewport and charset meta tags, inline CSS for the excel-table class, a title and a table of
     * the content grid. content must be non-null here, since it is iterated without a check.
     */
    @Nullable
    public String getHtmlStringFromContent(final boolean isZoomEnabled) {
        if (hasTabularData()) {
            final StringBuilder resultHtml = new StringBuilder()
                    .append("<html>")
                    .append("<head>")
                    .append(
                            "<meta name=\"viewport\" content=\"width=device-width, "
                                    + "initial-scale=1.0\">")
                    .append("<meta charset=\"UTF-8\">")
                    .append("<style>")
                    .append(".excel-table table{")
                    .append("border-collapse:collapse;")
                    .append("text-align:center;")
                    .append("width:100%;")
                    .append(" border: 1px solid grey;")
                    .append("} .excel-table{")
                    .append("font:normal 12px/150% Arial,Helvetica,sans-serif;")
                    .append("background:#fff;")
                    .append("overflow:scroll;")
                    .append("} .excel-table table td{")
                    .append("padding:3px 10px;")
                    .append("} .excel-table table tr td {")
                    .append("border: 1px solid #DCDCDC;")
                    .append("} .excel-table table tr:first-child td {")
                    .append("border: 1px solid grey;")
                    .append(" background: #A9A9A9")
                    .append("}")
                    .append(" .excel-table table tr:nth-child(even) {")
                    .append("background: #FFFFFF")
                    .append("}")
                    .append(" .excel-table table tr:nth-child(odd) {")
                    .append("background: #D3D3D3")
                    .append("}")
                    .append(" ");
            // When zoom is off, a universal rule disables text selection in WebKit views; with
            // zoom on, the rule is omitted.
            if (!isZoomEnabled) {
                resultHtml.append("* {")
                        .append("-webkit-user-select: none;")
                        .append("}");
            }
            // Uses the stored title or falls back to the tabular-data string resource without
            // saving it, unlike getTitle. The title is HTML-escaped, so a character like < in it
            // is shown as text instead of being read as markup.
            resultHtml.append("</style>")
                    .append("<title>")
                    .append(StringEscapeUtils.escapeHtml(title != null ? title : BaseApp.getContext()
                            .getString(R.string.str_message_tablular_data)))
                    .append("</title>")
                    .append("</head>");
            resultHtml.append("<body>").append("<span class=\"excel-table\">")
                    .append("<table>");
            // Each cell is escaped, so a cell containing <b> shows as text rather than bold; rows
            // of unequal length produce ragged rows, since no padding is added.
            for (List<String> row : content) {
                resultHtml.append("<tr>");
                for (String cell : row) {
                    resultHtml.append("<td>")
                            .append(StringEscapeUtils.escapeHtml(cell))
                            .append("</td>");
                }
                resultHtml.append("</tr>");
            }
            resultHtml.append("</table>")
                    .append("</span>")
                    .append("</body>")
                    .append("</html>");
            return resultHtml.toString();
        }
        return null;
    }

    @Nullable
    public String getRawTitle() {
        return title;
    }

    @NonNull
    public String getTitle() {
        // A null or empty title is replaced and stored, so after the first call getRawTitle also
        // returns the default string instead of null.
        if (StringUtils.isEmpty(title)) {
            if (hasTabularData()) {
                this.title = BaseApp.getContext().getString(R.string
                        .str_message_tablular_data);
            } else {
                this.title = BaseApp.getContext().getString(R.string
                        .str_message_rich_data);
            }
        }

        return title;
    }

    /**
     * Tabular data is recognised only by the exact type string excel-rcp; a null or any other type
     * returns false.
     */
    public boolean hasTabularData() {
        return "excel-rcp".equals(type);
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public RichMessageData(@NonNull final RichMessageData data) {
        this.id = data.id;
        this.index = data.index;
        this.streamId = data.streamId;
        this.messageId = data.messageId;
        this.title = data.title;
        this.type = data.type;
        this.content = CloningBooth.<List<String>>clone(data.content, DetailsCallbackDispatcher.CLONE_RICH_MESSAGE_LIST);
    }
}

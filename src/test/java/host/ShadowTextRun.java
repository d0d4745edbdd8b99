package host;

import android.graphics.Paint;
import android.graphics.RectF;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * The device text library's measure of a run of text up to an offset in it, and its cursor steps, behind
 * Paint, at the width Robolectric's graphics give each character (one pixel): its own gave the whole
 * run's width at every offset of the run and every cursor step at offset 0, so a text's layout found no
 * word at the point of a press inside it (a link in a post's text).
 */
@Implements(Paint.class)
public class ShadowTextRun extends ShadowPaint {
    @Implementation
    protected static float nGetRunAdvance(long paintPtr, char[] text, int start, int end, int contextStart, int contextEnd,
            boolean isRtl, int offset) {
        return offset - start;
    }

    @Implementation(minSdk = 35)
    protected static float nGetRunCharacterAdvance(long paintPtr, char[] text, int start, int end, int contextStart,
            int contextEnd, boolean isRtl, int offset, float[] advances, int advancesIndex, RectF drawBounds,
            @ClassName("android.graphics.Paint$RunInfo") Object runInfo) {
        for (int i = start; advances != null && i < end; i++) {
            advances[advancesIndex + i - start] = 1;
        }
        return offset - start;
    }

    @Implementation
    protected int nGetTextRunCursor(long paintPtr, char[] text, int contextStart, int contextLength, int dir, int offset,
            int cursorOpt) {
        return nGetTextRunCursor(paintPtr, new String(text), contextStart, contextStart + contextLength, dir, offset, cursorOpt);
    }

    /** The cursor's place after or before the offset's character, else the offset itself. */
    @Implementation
    protected int nGetTextRunCursor(long paintPtr, String text, int contextStart, int contextEnd, int dir, int offset,
            int cursorOpt) {
        if (cursorOpt == Paint.CURSOR_AFTER) {
            return offset < contextEnd ? text.offsetByCodePoints(offset, 1) : contextEnd;
        }
        return cursorOpt == Paint.CURSOR_BEFORE ? (offset > contextStart ? text.offsetByCodePoints(offset, -1) : contextStart) : offset;
    }
}

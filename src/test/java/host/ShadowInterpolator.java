package host;

import android.graphics.Interpolator;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device graphics library's key-frame interpolator, behind android.graphics.Interpolator: values
 * between two key frames are interpolated linearly; before the first frame it freezes at its start,
 * after the last at its end. Robolectric's graphics have none, so an interpolation never ended, and a
 * view's scroll bars, once fading, drew again at every frame for good.
 */
@Implements(Interpolator.class)
public class ShadowInterpolator {
    private static final Map<Long, Frames> FRAMES = new HashMap<>();
    private static long lastId;

    private static final class Frames {
        int[] times;
        float[][] values;

        Frames(int valueCount, int frameCount) {
            times = new int[frameCount];
            values = new float[frameCount][valueCount];
        }
    }

    @Implementation
    protected static synchronized long nativeConstructor(int valueCount, int frameCount) {
        FRAMES.put(++lastId, new Frames(valueCount, frameCount));
        return lastId;
    }

    @Implementation
    protected static synchronized void nativeDestructor(long instance) {
        FRAMES.remove(instance);
    }

    @Implementation
    protected static synchronized void nativeReset(long instance, int valueCount, int frameCount) {
        FRAMES.put(instance, new Frames(valueCount, frameCount));
    }

    @Implementation
    protected static synchronized void nativeSetKeyFrame(long instance, int index, int msec, float[] values, float[] blend) {
        Frames frames = FRAMES.get(instance);
        frames.times[index] = msec;
        System.arraycopy(values, 0, frames.values[index], 0, Math.min(values.length, frames.values[index].length));
    }

    /** 0: between the frames (normal), 1: before the first (frozen at the start), 2: after the last (frozen at the end). */
    @Implementation
    protected static synchronized int nativeTimeToValues(long instance, int msec, float[] values) {
        Frames frames = FRAMES.get(instance);
        int last = frames.times.length - 1;
        if (msec < frames.times[0] || msec > frames.times[last] || last == 0) {
            float[] frozen = frames.values[msec < frames.times[0] ? 0 : last];
            System.arraycopy(frozen, 0, values, 0, Math.min(values.length, frozen.length));
            return msec < frames.times[0] ? 1 : 2;
        }
        int next = 1;
        while (next < last && frames.times[next] < msec) {
            next++;
        }
        int span = frames.times[next] - frames.times[next - 1];
        float t = span == 0 ? 1 : (msec - frames.times[next - 1]) / (float) span;
        for (int i = 0; i < values.length && i < frames.values[next].length; i++) {
            values[i] = frames.values[next - 1][i] + (frames.values[next][i] - frames.values[next - 1][i]) * t;
        }
        return 0;
    }
}

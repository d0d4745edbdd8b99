// Stand-in for Firebase Performance's Trace (not served): times a named piece of work and hands it
// to the TransportManager when stopped.
package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.internal.GaugeManager;
import com.google.firebase.perf.internal.PerfSession;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Clock;

import java.util.HashMap;
import java.util.Map;

public class Trace implements Parcelable {

    public static final Parcelable.Creator<Trace> CREATOR = new Parcelable.Creator<Trace>() {
        @Override
        public Trace createFromParcel(Parcel in) {
            Trace trace = new Trace(in.readString(), TransportManager.getInstance(), new Clock(), PerfSession.create(),
                    GaugeManager.getInstance());
            trace.startTimeUs = in.readLong();
            trace.endTimeUs = in.readLong();
            in.readMap(trace.attributes, String.class.getClassLoader());
            return trace;
        }

        @Override
        public Trace[] newArray(int size) {
            return new Trace[size];
        }
    };

    private final String name;
    private final TransportManager transportManager;
    private final Clock clock;
    private final PerfSession session;
    private final Map<String, String> attributes = new HashMap<>();
    private long startTimeUs;
    private long endTimeUs;

    public Trace(String name, TransportManager transportManager, Clock clock, PerfSession session,
                 GaugeManager gaugeManager) {
        this.name = name;
        this.transportManager = transportManager;
        this.clock = clock;
        this.session = session;
    }

    public void start() {
        if (startTimeUs == 0) {
            startTimeUs = clock.getMicros();
        }
    }

    public void stop() {
        if (startTimeUs == 0 || endTimeUs != 0) {
            return;
        }
        endTimeUs = clock.getMicros();
        transportManager.log(this);
    }

    /**
     * Any name, value and number of attributes is kept here, unlike Firebase Performance, which
     * accepts at most five custom attributes per trace and rejects invalid names.
     */
    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    @Override
    public String toString() {
        return "Trace{" + name + ", session " + session.sessionId() + ", took " + (endTimeUs - startTimeUs)
                + " us, attributes " + attributes + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeLong(startTimeUs);
        out.writeLong(endTimeUs);
        out.writeMap(attributes);
    }
}

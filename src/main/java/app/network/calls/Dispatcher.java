/*
 * Packs many unrelated small roles into one class. Each constructor fixes type and stores that
 * role's two objects in first and second, and each interface method or helper casts those fields
 * back to the types its role expects. The roles include a tracked memory cache, a ContextComponent
 * provider, Task continuations, a string-resource lookup, a marker file and a cross-process file
 * lock. Only toString and then switch on type; the other methods cast directly, so each must be
 * called only on an instance built by the matching constructor.
 */
package app.network.calls;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorSpace;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.torrotra.android.R;

import components.ComponentConfig;
import components.ContextComponent;

import files.FileStore;

import imagecache.CacheTracker;
import imagecache.MemoryCache;

import inject.Provider;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import listeners.TaskCompleteListener;

import messaging.IntentTasks;
import messaging.PendingRequests;
import messaging.ResultContinuation;
import messaging.TaskExecutors;

import platform.PlatformVersion;

import predicate.EntryFilter;

import service.EnhancedIntentService;

public class Dispatcher implements MemoryCache, Provider, Continuation, TaskCompleteListener {
   /**
    * Role-specific payloads; their runtime types depend on which constructor ran, as recorded in
    * type.
    */
   public final Object first;
   public final Object second;
   // Selects which role this instance plays and how first and second are interpreted.
   public final int type;

    /**
     * Type 13 gets two empty ConcurrentHashMaps. Any other value gets a map in first, with initial
     * capacity 16, load factor 0.75 and concurrency level 10, and a ReferenceQueue in second.
     */
    public Dispatcher(int type) {
        this.type = type;
        if (type != 13) {
            this.first = new ConcurrentHashMap<>(16, 0.75F, 10);
            this.second = new ReferenceQueue<>();
            return;
        }
        this.first = new ConcurrentHashMap<>();
        this.second = new ConcurrentHashMap<>();
    }

    /**
     * Type 0 pairs a method with its parameter handlers. The second field is an unmodifiable view,
     * so later changes to the caller's list still show through.
     */
    public Dispatcher(Method method, List parameterHandlers) {
        this.type = 0;
      this.first = method;
      this.second = Collections.unmodifiableList(parameterHandlers);
   }

   @Override
    public String toString() {
        // Only type 0 has a custom form: the declaring class and method name plus the handler
        // list, for example "Api.fetch() [a, b]". Every other type uses Object.toString.
        switch (this.type) {
            case 0:
         return String.format("%s.%s() %s", new Object[]{((Method)this.first).getDeclaringClass().getName(), ((Method)this.first).getName(), (List)this.second});
      default:
    return super.toString();
      }
   }

    public Dispatcher(String str, FileStore store) {
        this.type = 7;
        this.first = str;
        this.second = store;
    }

    /**
     * Needs a type 5 instance. getIdentifier returns 0 when no string resource has that name in
     * the stored package, and that case is mapped to null rather than an exception.
     */
    public String getStringResource(String str) {
        int identifier = ((Resources) this.first).getIdentifier(str, "string", (String) this.second);
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.first).getString(identifier);
    }

    /**
     * Type 5: second is the package that owns the referenced string resource, so getStringResource
     * looks names up in that package.
     */
    public Dispatcher(Context context) {
        this.type = 5;
        Objects.requireNonNull(context, "null reference");
        this.first = context.getResources();
        this.second = ((Resources) this.first).getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public Dispatcher(Context context, Intent intent) {
        this.type = 8;
        this.first = context;
        this.second = intent;
    }

    public Dispatcher(EnhancedIntentService service, Intent intent) {
        this.type = 11;
        this.first = service;
        this.second = intent;
    }

    public Dispatcher(PendingRequests pending, Pair pair) {
        this.type = 9;
        this.first = pending;
        this.second = pair;
    }

    public Dispatcher(Rpc rpc, Bundle bundle) {
        this.type = 4;
        this.first = rpc;
        this.second = bundle;
    }

    public Dispatcher(MemoryCache cache, CacheTracker tracker) {
        this.type = 1;
        this.first = cache;
        this.second = tracker;
    }

    public Dispatcher(ConfigFetchHandler fetchHandler, Date date) {
        this.type = 12;
        this.first = fetchHandler;
        this.second = date;
    }

    public Dispatcher(FileChannel fileChannel, FileLock fileLock) {
        this.type = 10;
        this.first = fileChannel;
        this.second = fileLock;
    }

    /**
     * Type 2: -1 in either size argument stores null in first. For example, (640, -1) gives null,
     * while (640, 480) gives the Pair (640, 480).
     */
    public Dispatcher(int i, int i2, ColorSpace colorSpace) {
        this.type = 2;
        this.first = (i == -1 || i2 == -1) ? null : new Pair(Integer.valueOf(i), Integer.valueOf(i2));
        this.second = colorSpace;
    }

    public Dispatcher(Provider contextProvider, Provider configProvider) {
        this.type = 3;
        this.first = contextProvider;
        this.second = configProvider;
    }

    /**
     * Type 11: hands the stored intent and the completed task back to the service.
     */
    @Override
    public void onComplete(Task task) {
        ((EnhancedIntentService) this.first)._lambda$onStartCommand$1$EnhancedIntentService((Intent) this.second, task);
    }

    /**
     * Type 1: looks the key up in the wrapped cache. A null result is reported as a miss and any
     * other as a hit, and the reference is returned unchanged.
     */
    @Override
    public com.facebook.common.references.CloseableReference get(Object obj) {
        com.facebook.common.references.CloseableReference reference = ((MemoryCache) this.first).get(obj);
        if (reference == null) {
            ((CacheTracker) this.second).onMiss(obj);
        } else {
            ((CacheTracker) this.second).onHit(obj);
        }
        return reference;
    }

    /**
     * The put is reported to the tracker before the wrapped cache is called, so it is counted even
     * if that call throws.
     */
    @Override
    public com.facebook.common.references.CloseableReference cache(Object obj, com.facebook.common.references.CloseableReference reference) {
        ((CacheTracker) this.second).onPut(obj);
        return ((MemoryCache) this.first).cache(obj, reference);
    }

    @Override
    public int getSize(EntryFilter value) {
        return ((MemoryCache) this.first).getSize(value);
    }

    /**
     * Type 3: resolves both providers on every call and builds a new ContextComponent each time.
     */
    @Override
    public Object get() {
        return new ContextComponent((Context) ((Provider) this.first).get(), (ComponentConfig) ((Provider) this.second).get());
    }

    @Override
    public Object then(Task task) {
        // Types 4, 8 and 9 have their own branches. Every other type falls to default and is
        // handled as the type 12 fetch-result recorder.
        switch (this.type) {
            case 4:
                Rpc rpc = (Rpc) this.first;
        Bundle bundle = (Bundle) this.second;
        Objects.requireNonNull(rpc);
        // Re-sends the stored bundle through rpc only when the task succeeded and its result
        // bundle has the "google.messenger" key. Otherwise the original task is returned.
        if (task.isSuccessful()) {
            Bundle result = (Bundle) task.getResult();
            if (result != null && result.containsKey("google.messenger")) {
                return rpc.send(bundle);
            }
        }
        return task;
            case 8:
                Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        Object lock = IntentTasks.lock;
        // getResult is read only when PlatformVersion.isSupported() is true, because of
        // short-circuit evaluation. A result of 402 starts the intent through IntentTasks.start
        // and maps its outcome with ResultContinuation, run inline by the Runnable::run executor.
        // Any other result returns the original task.
        if (PlatformVersion.isSupported() && ((Integer) task.getResult()).intValue() == 402) {
            Task started = IntentTasks.start(context, intent);
            Executor executor = TaskExecutors.executor;
            return started.continueWith(Runnable::run, ResultContinuation.INSTANCE);
        }
        return task;
            case 9:
                PendingRequests pending = (PendingRequests) this.first;
        Pair pair = (Pair) this.second;
                // The pair is removed while holding pending's monitor, and the task is returned
                // whatever its outcome.
                synchronized (pending) {
                    pending.requests.remove(pair);
                }
                return task;
            default:
                ConfigFetchHandler fetchHandler = (ConfigFetchHandler) this.first;
        Date date = (Date) this.second;
        int[] values = ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        Objects.requireNonNull(fetchHandler);
        // Success records the stored date as the last successful fetch. A throttling exception and
        // any other exception are recorded as different outcomes, and a failed task with no
        // exception records nothing.
        if (task.isSuccessful()) {
            ConfigMetadataClient metadata = fetchHandler.frcMetadata;
                    metadata.updateLastFetchAsSuccessfulAt(date);
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                            ConfigMetadataClient metadata = fetchHandler.frcMetadata;
                            metadata.updateLastFetchAsThrottled();
                } else {
                            ConfigMetadataClient metadata = fetchHandler.frcMetadata;
                            metadata.updateLastFetchAsFailed();
                }
                    }
                }
                return task;
        }
    }

    /**
     * Type 7: returns true only when this call created the file. It returns false when the file
     * already exists, or when creation threw an IOException, which is logged with the file name.
     */
    public boolean createMarker() {
        try {
            return markerFile().createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (String) this.first, e);
            return false;
        }
    }

    /**
     * Type 10: releases the lock before closing its channel. An IOException is logged and
     * swallowed, so callers get no failure signal.
     */
    public void closeLock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Opens or creates fileName under the app's files directory and blocks in channel.lock() until
     * an exclusive lock is held. On IOException, Error or OverlappingFileLockException (thrown
     * when this JVM already holds an overlapping lock), whatever was acquired is released and
     * cleanup errors are ignored. Null is then returned, so callers must check for null and later
     * call closeLock.
     */
    public static Dispatcher lockFile(Context context, String fileName) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), fileName);
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.lock();
            return new Dispatcher(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException unused) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException unused) {
                }
            }
            return null;
        }
    }

    /**
     * Only builds the path from the store's root directory and the name in first; no file is
     * touched.
     */
    public File markerFile() {
        return new File(((FileStore) this.second).getRootDir(), (String) this.first);
    }
}

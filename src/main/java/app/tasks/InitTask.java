package app.tasks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

// Each instance only reads a static field, which makes sure the owning class is loaded.
public final class InitTask implements Runnable {
    public final int id;

    public static final InitTask ALARM = new InitTask(0);
    public static final InitTask NOOP = new InitTask(1);
    public static final InitTask COROUTINE = new InitTask(2);

    public InitTask(int id) {
        this.id = id;
    }

    @Override
    public final void run() {
        // Ids other than 0 and 1 all reach the default branch, so any unknown id loads the
        // coroutine class.
        switch (id) {
            case 0:
                int systemId = AlarmManagerSchedulerBroadcastReceiver.d;
                return;
            // Id 1 has no effect when run.
            case 1:

                return;
            default:

                kotlinx.coroutines.b_2 instance = kotlinx.coroutines.b_2.d;
                return;
        }
    }
}

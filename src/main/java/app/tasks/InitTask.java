package app.tasks;

// The runnables handed out as no-op callbacks: running one has no effect.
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
        // No id has an effect when run.
        switch (id) {
            case 0:
                return;
            case 1:

                return;
            default:

                return;
        }
    }
}

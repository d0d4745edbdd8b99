package onboarding;

import rx.Observable;

/**
 * Blocks the calling thread until an observable has run to its end, so that what it stored can be
 * read afterwards. Its items are dropped, and a failure ends the wait as a completion does.
 */
public final class OnBoardingClickListener<T> {

    public final Observable<T> observable;

    public OnBoardingClickListener(Observable<T> observable) {
        this.observable = observable;
    }

    public void await() {
        observable.toCompletable().onErrorComplete().await();
    }
}

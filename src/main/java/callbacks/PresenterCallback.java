package callbacks;

import com.torrotra.android.utils.reactivescreens.BaseReactiveScreenPresenter;
import com.torrotra.android.utils.reactivescreens.FallibleResponse;

import rx.functions.Func1;

/**
 * Callbacks of BaseReactiveScreenPresenter's subscription: kind 0 turns an error into a failed
 * response, kind 1 shows a response, or keeps it for takeView while no view is attached.
 */
public final class PresenterCallback implements Func1<Throwable, FallibleResponse> {
    public final BaseReactiveScreenPresenter presenter;
    public final int kind;

    public PresenterCallback(BaseReactiveScreenPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public FallibleResponse call(Throwable throwable) {
        return this.presenter.onSubscriptionError(throwable);
    }

    public void show(FallibleResponse response) {
        if (this.presenter.hasView()) {
            this.presenter.showResponse(response);
        } else {
            this.presenter.pendingResponse = response;
        }
    }
}

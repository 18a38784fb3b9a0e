package app.rx;

/**
 * Narrows Subscriber by declaring onSubscribe with a io.reactivex.disposables.Disposable argument.
 */
public interface FlowableSubscriber extends org.reactivestreams.Subscriber {

    public void onSubscribe(io.reactivex.disposables.Disposable s);
}

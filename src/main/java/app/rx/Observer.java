/*
 * Callbacks for a stream: its Disposable, each item, completion and errors.
 */
package app.rx;

public interface Observer {

    void onNext(Object value);

    void onComplete();

    void onSubscribe(io.reactivex.disposables.Disposable disposable);

    void onError(Throwable error);
}

/*
 * Observable operator that runs side-effect actions around another source's signals by wrapping
 * each subscriber in a SafeCallbackObserver.
 */
package reactive;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Attaches error and complete actions to the source. The next and finally actions are always the
 * empty defaults from Functions.
 */
public final class DeferredSource extends BaseSource {
   public final Consumer onNextAction;
   public final Consumer onErrorAction;
   public final Action onCompleteAction;
   public final Action onFinallyAction;

   public DeferredSource(ObservableSource source, Consumer<Throwable> onErrorAction, Action onCompleteAction) {
      super(source);
      this.onNextAction = Functions.emptyConsumer();
      this.onErrorAction = onErrorAction;
      this.onCompleteAction = onCompleteAction;
      this.onFinallyAction = Functions.EMPTY_ACTION;
   }

   @Override
   public final void subscribeActual(Observer observer) {
      // A fresh wrapper per subscriber keeps each subscription's done flag separate; the error
      // action runs before the subscriber's onError and the complete action before its onComplete.
      SafeCallbackObserver wrapped = new SafeCallbackObserver(observer, this.onNextAction, this.onErrorAction, this.onCompleteAction, this.onFinallyAction);
      ((ObservableSource)this.source).subscribe(wrapped);
   }
}

package reactive;

import app.rx.Observer;
import app.rx.RxSingle;
import app.rx.Source;

import copying.ListCopier;

import handlers.ErrorConsumer;

import rxfunctions.Task;
import rxfunctions.ValueConsumer;

/**
 * Attaches error and complete actions to the source. The next and finally actions are always the
 * empty defaults from ListCopier.
 */
public final class DeferredSource extends BaseSource {
   public final ValueConsumer onNextAction;
   public final ValueConsumer onErrorAction;
   public final Task onCompleteAction;
   public final Task onFinallyAction;

   public DeferredSource(Source source, ErrorConsumer onErrorAction, Task onCompleteAction) {
      super(source);
      this.onNextAction = ListCopier.EMPTY_CONSUMER;
      this.onErrorAction = onErrorAction;
      this.onCompleteAction = onCompleteAction;
      this.onFinallyAction = ListCopier.EMPTY_ACTION;
   }

   @Override
   public final void subscribeActual(Observer observer) {
      // Each subscriber gets its own wrapper, so done state is never shared between subscriptions.
      SafeCallbackObserver wrapped = new SafeCallbackObserver(observer, this.onNextAction, this.onErrorAction, this.onCompleteAction, this.onFinallyAction);
      ((RxSingle)this.source).subscribe(wrapped);
   }
}

package reactive;

import app.rx.Observer;

import common.NullChecks;

import disposables.Disposable;

import rxexceptions.CombinedException;

import rxfunctions.Task;
import rxfunctions.ValueConsumer;

import rxinternal.RxDisposables;

import themes.ThemeOverlays;

/**
 * Runs side-effect actions before passing each signal downstream. The done flag ensures downstream
 * sees at most one terminal signal.
 */
public final class SafeCallbackObserver implements Observer, Disposable {
   public final Observer downstream;
   public final ValueConsumer onNextAction;
   public final ValueConsumer onErrorAction;
   public final Task onCompleteAction;
   public final Task onFinallyAction;
   public Disposable upstream;
   public boolean done;

   public SafeCallbackObserver(Observer downstream, ValueConsumer onNextAction, ValueConsumer onErrorAction, Task onCompleteAction, Task onFinallyAction) {
      this.downstream = downstream;
      this.onNextAction = onNextAction;
      this.onErrorAction = onErrorAction;
      this.onCompleteAction = onCompleteAction;
      this.onFinallyAction = onFinallyAction;
   }

   @Override
   public final void dispose() {
      this.upstream.dispose();
   }

   @Override
   public final void onComplete() {
      if (!this.done) {
         try {
            this.onCompleteAction.run();
         } catch (Throwable completeError) {
            ThemeOverlays.throwIfFatal(completeError);
            this.onError(completeError);
            return;
         }

         // Set before forwarding so any later onNext, onComplete or onError is ignored.
         this.done = true;
         this.downstream.onComplete();

         // The finally action runs after downstream completes. Its failure can no longer be
         // signalled downstream, so it is rethrown as unhandled.
         try {
            this.onFinallyAction.run();
         } catch (Throwable finallyError) {
            ThemeOverlays.throwIfFatal(finallyError);
            NullChecks.rethrowUnhandled(finallyError);
            return;
         }
      }

   }

   @Override
   public final void onNext(Object value) {
      if (!this.done) {
         try {
            this.onNextAction.accept(value);
         } catch (Throwable nextError) {
            ThemeOverlays.throwIfFatal(nextError);
            // Upstream is cancelled before the error is reported, so no further values follow the
            // failed action.
            this.upstream.dispose();
            this.onError(nextError);
            return;
         }

         this.downstream.onNext(value);
      }

   }

   @Override
   public final void onSubscribe(Disposable disposable) {
      if (RxDisposables.validate(this.upstream, disposable)) {
         this.upstream = disposable;
         this.downstream.onSubscribe(this);
      }

   }

   @Override
   public final void onError(Throwable error) {
      // A second terminal signal is never forwarded; it is handed to rethrowUnhandled.
      if (this.done) {
         NullChecks.rethrowUnhandled(error);
      } else {
         this.done = true;

         try {
            this.onErrorAction.accept(error);
         } catch (Throwable callbackError) {
            ThemeOverlays.throwIfFatal(callbackError);
            // If the error action itself throws, downstream receives both errors combined.
            error = new CombinedException(error, callbackError);
         }

         this.downstream.onError(error);

         try {
            this.onFinallyAction.run();
         } catch (Throwable finallyError) {
            ThemeOverlays.throwIfFatal(finallyError);
            NullChecks.rethrowUnhandled(finallyError);
         }
      }

   }
}

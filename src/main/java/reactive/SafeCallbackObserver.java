/*
 * Sits between a source and a downstream Observer, running a side-effect action before each
 * forwarded signal and a finally action after a terminal one. The done flag lets at most one
 * terminal signal through; failures in the actions become errors sent downstream or, once
 * terminated, are reported to RxJavaPlugins, while fatal errors are rethrown by
 * Exceptions.throwIfFatal.
 */
package reactive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class SafeCallbackObserver implements Observer, Disposable {
   public final Observer downstream;
   public final Consumer onNextAction;
   public final Consumer onErrorAction;
   public final Action onCompleteAction;
   public final Action onFinallyAction;
   /**
    * Set only by onSubscribe; dispose and isDisposed assume it has been called.
    */
   public Disposable upstream;
   public boolean done;

   public SafeCallbackObserver(Observer downstream, Consumer onNextAction, Consumer onErrorAction, Action onCompleteAction, Action onFinallyAction) {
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
   public final boolean isDisposed() {
      return this.upstream.isDisposed();
   }

   @Override
   public final void onComplete() {
      if (!this.done) {
         try {
            this.onCompleteAction.run();
         } catch (Throwable completeError) {
            Exceptions.throwIfFatal(completeError);
            this.onError(completeError);
            return;
         }

         // done is set before notifying downstream, so signals arriving during or after onComplete
         // are ignored.
         this.done = true;
         this.downstream.onComplete();

         try {
            this.onFinallyAction.run();
         } catch (Throwable finallyError) {
            Exceptions.throwIfFatal(finallyError);
            // Downstream has already terminated, so the finally failure can only go to the plugin
            // handler.
            RxJavaPlugins.onError(finallyError);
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
            Exceptions.throwIfFatal(nextError);
            // The failing value is not forwarded; upstream is cancelled and the failure becomes
            // the terminal error.
            this.upstream.dispose();
            this.onError(nextError);
            return;
         }

         this.downstream.onNext(value);
      }

   }

   @Override
   public final void onSubscribe(Disposable disposable) {
      // A second onSubscribe is rejected by validate, which disposes the new disposable.
      if (DisposableHelper.validate(this.upstream, disposable)) {
         this.upstream = disposable;
         // Passing this routes downstream disposal through dispose to upstream.
         this.downstream.onSubscribe(this);
      }

   }

   @Override
   public final void onError(Throwable error) {
      // A second terminal signal is never forwarded; it is handed to RxJavaPlugins.onError.
      if (this.done) {
         RxJavaPlugins.onError(error);
      } else {
         this.done = true;

         try {
            this.onErrorAction.accept(error);
         } catch (Throwable callbackError) {
            Exceptions.throwIfFatal(callbackError);
            // Both failures reach downstream, e.g. an IOException from the source plus the
            // callback's exception as one CompositeException.
            error = new CompositeException(error, callbackError);
         }

         this.downstream.onError(error);

         try {
            this.onFinallyAction.run();
         } catch (Throwable finallyError) {
            Exceptions.throwIfFatal(finallyError);
            RxJavaPlugins.onError(finallyError);
         }
      }

   }
}

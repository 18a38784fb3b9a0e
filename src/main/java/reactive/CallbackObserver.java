/*
 * Couples an Observer with an atomic Disposable slot: the AtomicReference itself holds the current
 * resource or DisposableHelper's DISPOSED marker. onNext and errorSafely forward to the observer
 * only while the slot is not disposed, and replaceDisposable swaps resources so none is lost to a
 * race.
 */
package reactive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference implements Disposable {
   public final Observer observer;

   public CallbackObserver(Observer observer) {
      this.observer = observer;
   }

   @Override
   public final void dispose() {
      DisposableHelper.dispose(this);
   }

   public final void onNext(Object value) {
      if (!this.isDisposed()) {
         this.observer.onNext(value);
      }

   }

   /**
    * If already disposed, the incoming resource is disposed at once; otherwise it replaces the
    * current one, which is then disposed.
    */
   public final void replaceDisposable(Disposable disposable) {
      while(true) {
         Disposable current = (Disposable)this.get();
         if (current == DisposableHelper.DISPOSED) {
            disposable.dispose();
            return;
         }

         while(true) {
            boolean swapped = this.compareAndSet(current, disposable);
            if (swapped) {
               if (current != null) {
                  current.dispose();
               }

               return;
            }

            // A changed value sends control back to the outer loop so a concurrent dispose is seen
            // before retrying.
            if (this.get() != current) {
               break;
            }
         }
      }
   }

   public final boolean isDisposed() {
      boolean disposed;
      if (this.get() == DisposableHelper.DISPOSED) {
         disposed = true;
      } else {
         disposed = false;
      }

      return disposed;
   }

   /**
    * Only the first error reaches the observer. The emitter is disposed even if onError throws,
    * and errors after disposal go to RxJavaPlugins.onError.
    */
   public final void errorSafely(Throwable error) {
      if (!this.isDisposed()) {
         try {
            this.observer.onError(error);
         } finally {
            DisposableHelper.dispose(this);
         }

      } else {
         RxJavaPlugins.onError(error);
      }
   }
}

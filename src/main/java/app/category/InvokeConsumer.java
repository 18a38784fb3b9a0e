/*
 * Adapts a Kotlin Function1 to an RxJava Consumer so function-style handlers can be passed to
 * ConsumerSingleObserver. Every variant, 0 through 28 and the default, calls the same callback
 * with the received value, so the variant never changes behaviour and only tags the instance; the
 * callback's return value is dropped.
 */
package app.category;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

public final class InvokeConsumer implements Consumer {
   /**
    * Any int is accepted; values outside 0 to 28 reach the default branch, which behaves the same.
    */
   public final int variant;
   public final Function1 callback;

   public InvokeConsumer(Function1 callback, int variant) {
      this.variant = variant;
      this.callback = callback;
   }

   /**
    * For example, new InvokeConsumer(handler, 3).accept(error) takes case 3 and calls
    * handler.invoke(error); a null callback fails here with NullPointerException, not at
    * construction.
    */
   @Override
   public final void accept(Object value) {
      int variant = this.variant;
      Function1 callback = this.callback;
      switch(variant) {
      case 0:
         callback.invoke(value);
         break;
      case 1:
         callback.invoke(value);
         break;
      case 2:
         callback.invoke(value);
         break;
      case 3:
         callback.invoke(value);
         break;
      case 4:
         callback.invoke(value);
         break;
      case 5:
         callback.invoke(value);
         break;
      case 6:
         callback.invoke(value);
         break;
      case 7:
         callback.invoke(value);
         break;
      case 8:
         callback.invoke(value);
         break;
      case 9:
         callback.invoke(value);
         break;
      case 10:
         callback.invoke(value);
         break;
      case 11:
         callback.invoke(value);
         break;
      case 12:
         callback.invoke(value);
         break;
      case 13:
         callback.invoke(value);
         break;
      case 14:
         callback.invoke(value);
         break;
      case 15:
         callback.invoke(value);
         break;
      case 16:
         callback.invoke(value);
         break;
      case 17:
         callback.invoke(value);
         break;
      case 18:
         callback.invoke(value);
         break;
      case 19:
         callback.invoke(value);
         break;
      case 20:
         callback.invoke(value);
         break;
      case 21:
         callback.invoke(value);
         break;
      case 22:
         callback.invoke(value);
         break;
      case 23:
         callback.invoke(value);
         break;
      case 24:
         callback.invoke(value);
         break;
      case 25:
         callback.invoke(value);
         break;
      case 26:
         callback.invoke(value);
         break;
      case 27:
         callback.invoke(value);
         break;
      case 28:
         callback.invoke(value);
         break;
      default:
         callback.invoke(value);
      }

   }
}

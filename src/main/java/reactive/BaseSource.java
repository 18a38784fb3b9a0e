/*
 * Abstract Observable base that stores the upstream source its subclasses subscribe to.
 */
package reactive;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public abstract class BaseSource extends Observable {
   public final ObservableSource source;

   public BaseSource(ObservableSource source) {
      this.source = source;
   }
}

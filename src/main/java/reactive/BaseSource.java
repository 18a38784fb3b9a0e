package reactive;

import app.rx.RxSingle;
import app.rx.Source;

/**
 * Base for operators that wrap a single upstream source and subscribe to it.
 */
public abstract class BaseSource extends RxSingle {
   public final Source source;

   public BaseSource(Source source) {
      this.source = source;
   }
}

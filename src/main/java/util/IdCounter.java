/*
 * Abstract holder whose one constant, NO_ID, is zero.
 */
package util;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdCounter {
   public static final int NO_ID = 0;

   static {
      new AtomicInteger(1);
   }
}

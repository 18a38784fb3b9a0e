/*
 * Base for flowable sources, with a process-wide buffer size read once when the class loads. Its
 * factory and operator methods reject null arguments with NullPointerException and return ka
 * types.
 */
package app.rx;

public abstract class Flowable implements hc.a_2 {

    // Taken from the "rx2.buffer-size" property (default 128), never below 16.
    public static final int DEFAULT_BUFFER_SIZE;

    static {
        DEFAULT_BUFFER_SIZE = Math.max(16, Integer.getInteger("rx2.buffer-size", 128));
    }

    // -------------------------------------------------------------------------
    // Factory methods
    // -------------------------------------------------------------------------

    public static ka.b_2 create(Source source, OverflowStrategy mode) {
        if (mode == null) {
            throw new NullPointerException("mode is null");
        }
        // The source argument is not used here; only mode is checked.
        return new ka.b_2();
    }

    public static ka.d_2 just(Object item) {
        if (item == null) {
            throw new NullPointerException("item is null");
        }
        return new ka.d_2(item);
    }

    public final ka.f_2 observeOn(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // The cast requires this instance to be a ka.b_2. Any other subclass throws
        // ClassCastException before a ka.f_2 is built.
        return new ka.f_2((ka.b_2) this);
    }
}

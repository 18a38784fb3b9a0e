/*
 * Single-method callback that receives an io.reactivex FlowableEmitter.
 */
package app.rx;

public interface FlowableOnSubscribe {

    void subscribe(io.reactivex.FlowableEmitter s);
}

package app.rx;

/**
 * Narrows Subscriber by declaring onSubscribe with a da.b_2 argument.
 */
public interface FlowableSubscriber extends Subscriber {

    public void onSubscribe(da.b_2 s);
}

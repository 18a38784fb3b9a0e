/*
 * Five overflow modes accepted by Flowable.create, which rejects only null.
 */
package app.rx;

public enum OverflowStrategy {
    MISSING,

    ERROR,

    BUFFER,

    DROP,

    LATEST
}

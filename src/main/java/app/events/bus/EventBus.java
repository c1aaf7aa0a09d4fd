/*
 * Contract for registering subscribers by event class, optionally with a caller-chosen Executor;
 * the ? super T bound accepts subscribers written for a supertype.
 */
package app.events.bus;

import java.util.concurrent.Executor;

public interface EventBus {

    <T> void subscribe(Class<T> eventType, Subscriber<? super T> subscriber);

    /**
     * Subscribe using custom executor.
     */
    <T> void subscribeOn(Class<T> eventType, Executor customExecutor,
                             Subscriber<? super T> subscriber);
}

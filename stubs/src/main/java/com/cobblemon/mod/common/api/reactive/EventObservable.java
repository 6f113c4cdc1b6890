// Stand-in for Cobblemon's EventObservable: keeps its subscribers by priority and calls them on post.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<Map.Entry<Priority, Function1<T, Unit>>> subscriptions = new ArrayList<>();

    /**
     * Returns nothing here, unlike Cobblemon, whose subscribe returns a subscription handle for
     * unsubscribing.
     */
    public synchronized void subscribe(Priority priority, Function1<T, Unit> handler) {
        subscriptions.add(Map.entry(priority, handler));
        subscriptions.sort(Comparator.comparing(Map.Entry::getKey));
    }

    public synchronized List<Map.Entry<Priority, Function1<T, Unit>>> getSubscriptions() {
        return List.copyOf(subscriptions);
    }

    public void post(T event) {
        for (Map.Entry<Priority, Function1<T, Unit>> subscription : getSubscriptions()) subscription.getValue().invoke(event);
    }
}

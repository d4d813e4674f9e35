// Stand-in for android.arch.lifecycle:livedata-core 1.1.1, which Maven Central does not serve: a
// value holder that tells its observers of each new value while their owner is started, and drops
// them when the owner is destroyed.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private T data;
    private int activeCount;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Adding the same observer again returns silently in this stub, unlike LiveData, which
        // throws when the owner differs.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, owner);
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    removeObserver(observer);
                    source.getLifecycle().removeObserver(this);
                } else if (event == Lifecycle.Event.ON_START && observers.containsKey(observer)) {
                    changeActive(1);
                    // A null value is never delivered and the current value is re-sent on every
                    // start, unlike LiveData, which delivers a set null and tracks versions.
                    if (data != null) {
                        observer.onChanged(data);
                    }
                } else if (event == Lifecycle.Event.ON_STOP && observers.containsKey(observer)) {
                    changeActive(-1);
                }
            }
        });
    }

    public void removeObserver(Observer<? super T> observer) {
        LifecycleOwner owner = observers.remove(observer);
        if (owner != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            changeActive(-1);
        }
    }

    private void changeActive(int change) {
        boolean wasActive = activeCount > 0;
        activeCount += change;
        if (!wasActive && activeCount > 0) {
            onActive();
        } else if (wasActive && activeCount == 0) {
            onInactive();
        }
    }

    public T getValue() {
        return data;
    }

    protected void setValue(T value) {
        data = value;
        for (Map.Entry<Observer<? super T>, LifecycleOwner> entry : observers.entrySet()) {
            if (entry.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                entry.getKey().onChanged(value);
            }
        }
    }

    protected void postValue(T value) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}

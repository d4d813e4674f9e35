// Stand-in for android.arch.lifecycle:livedata-core 1.1.1, which Maven Central does not serve.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}

// Stand-in for android.arch.lifecycle:viewmodel 1.1.1, which Maven Central does not serve; the
// support library's FragmentActivity and Fragment implement it.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}

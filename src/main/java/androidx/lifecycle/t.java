package androidx.lifecycle;

/**
 * MutableLiveData under the short name the view model uses; j posts a value from any thread.
 */
public class t<T> extends MutableLiveData<T> {
    public void j(T value) {
        postValue(value);
    }
}

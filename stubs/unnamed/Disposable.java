// Stand-in (RxJava Disposable): something that can be disposed.
package unnamed;

public interface Disposable {
    void dispose();
}

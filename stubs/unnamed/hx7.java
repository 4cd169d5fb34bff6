// Stand-in (RxJava Disposable, obfuscated name): something that can be disposed.
package unnamed;

public interface hx7 {
    void dispose();
}

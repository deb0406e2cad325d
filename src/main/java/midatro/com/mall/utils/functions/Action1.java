/*
 * Callback taking one argument of type T1 and returning nothing.
 */
package midatro.com.mall.utils.functions;

public interface Action1<T1> {

    void call(T1 t1);
}

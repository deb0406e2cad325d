/*
 * Callback taking two typed arguments, T1 and T2, returning nothing.
 */
package midatro.com.mall.utils.functions;

public interface Action2<T1, T2> {

    void call(T1 t1, T2 t2);
}

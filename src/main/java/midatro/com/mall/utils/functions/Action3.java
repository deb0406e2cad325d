/*
 * Callback taking three typed arguments in order, returning no result.
 */
package midatro.com.mall.utils.functions;

public interface Action3<T1, T2, T3> {

    void call(T1 t1, T2 t2, T3 t3);
}

/*
 * Callback taking six typed arguments in order, returning no result.
 */
package midatro.com.mall.utils.functions;

public interface Action6<T1, T2, T3, T4, T5, T6> {

    void call(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
}

/*
 * Declares two methods: call(T1, T2) returning R, and a no-argument void call().
 */
package midatro.com.mall.utils.functions;

public interface Func2<T1, T2, R> {

    R call(T1 t1, T2 t2);

    void call();
}

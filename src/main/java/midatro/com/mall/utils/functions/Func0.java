/*
 * Supplier-style callback: call() takes nothing and returns a value of R.
 */
package midatro.com.mall.utils.functions;

public interface Func0<R> {

    R call();
}

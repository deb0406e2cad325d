/*
 * Callback with no arguments and no result, run through call().
 */
package midatro.com.mall.utils.functions;

public interface Action0 {

    void call();
}

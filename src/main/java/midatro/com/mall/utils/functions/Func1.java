/*
 * Declares two methods: call(T1) returning R, and call() returning View.
 */
package midatro.com.mall.utils.functions;

import android.view.View;

public interface Func1<T1, R> {

    R call(T1 t1);

    View call();
}

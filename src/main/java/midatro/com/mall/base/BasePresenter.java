/*
 * Three lifecycle calls, each taking no argument and returning nothing.
 */
package midatro.com.mall.base;

public interface BasePresenter {

    void start();

    void stop();

    void onDestroy();
}

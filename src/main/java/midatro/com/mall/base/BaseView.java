package midatro.com.mall.base;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * E is the lifecycle event type of the screen (ActivityEvent or FragmentEvent); the Rx base
 * activity and fragment already implement bindUntilEvent.
 */
public interface BaseView<P, E> {

    <T> LifecycleTransformer<T> bindUntilEvent(@NonNull E event);
}

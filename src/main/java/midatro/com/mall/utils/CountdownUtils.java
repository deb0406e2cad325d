package midatro.com.mall.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CountdownUtils {

    /**
     * Emits time, time - 1, ... 0 once a second on the main thread, then completes.
     */
    public static Observable<Integer> Countdown(int time) {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map(i -> time - i.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

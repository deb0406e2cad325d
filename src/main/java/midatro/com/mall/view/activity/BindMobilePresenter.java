/*
 * Runs the two bind-phone requests. Each one first fetches a time value from SignUtils.getNetTime
 * on an io thread. Then, on the main thread, it builds a sorted parameter map, signs it, and calls
 * BindMobileService with the same values plus the signature. Replies and errors come back on the
 * main thread through the View callbacks, and the service stream ends at the activity's DESTROY
 * event.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.BindMobileService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class BindMobilePresenter implements BindMobileContract.Presenter {
	private BindMobileService service;
	private BindMobileContract.View view;
	private StoreHolder storeHolder;

	@Inject
	public BindMobilePresenter(BindMobileService service, BindMobileContract.View view,StoreHolder storeHolder) {
		this.service = service;
		this.view = view;
		this.storeHolder = storeHolder;
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void bindMobile(String phone, String smscode, String type, String verifyCode) {
		// If getNetTime throws, the outer error handler reports failure with code 0 and no request
		// is sent.
		Observable.fromCallable(SignUtils::getNetTime)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(time -> {
					// TreeMap iterates keys in natural String order, so sign always sees appId,
					// mobile, mr, smscode, version in that order, whatever the insertion order.
					SortedMap param = new TreeMap<>();
					param.put("appId",storeHolder.getAppId());
					param.put("version",storeHolder.getVersion());
					param.put("mr",time);
					param.put("mobile",phone);
					param.put("smscode",verifyCode);
					String sign = SignUtils.sign(param);

					// The request repeats the signed values (phone, verifyCode, the app id as a
					// string, time and version) and adds the signature and the stored token.
					service.bindMobile(phone,verifyCode,String.valueOf(storeHolder.getAppId()), time, storeHolder.getVersion(), sign,storeHolder.getToken())
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.compose(view.bindUntilEvent(ActivityEvent.DESTROY))

							.subscribe(commonResult -> {
								// Any reply that arrives is passed as success true with its own
								// code; the activity's check for 200 decides the real outcome.
								view.onBindMobileResult(true,commonResult.getCode(),commonResult,commonResult.getMsg());
							},error -> {
								// LeatienException passes the server's code and error text
								// through. Any other error becomes code 0 with a fixed message and
								// a log line.
								if(error instanceof LeatienException) {
									view.onBindMobileResult(false,((LeatienException) error).getCode(),null, ((LeatienException)error).getError());
								}else {
									view.onBindMobileResult(false,0,null,"绑定手机失败！");
									LogUtils.e("绑定手机失败！");
								}
							});

				}, e -> view.onBindMobileResult(false, 0, null, "绑定手机失败！"));
	}

	@Override
	public void getMobileCode(String phone) {
		Observable.fromCallable(SignUtils::getNetTime)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())

				.subscribe(time -> {
					// Same signing scheme without smscode, so the sorted keys are appId, mobile,
					// mr, version.
					SortedMap param = new TreeMap<>();
					param.put("appId",storeHolder.getAppId());
					param.put("version",storeHolder.getVersion());
					param.put("mr",time);
					param.put("mobile",phone);
					String sign = SignUtils.sign(param);

					service.getMobileCode(phone,String.valueOf(storeHolder.getAppId()), time, storeHolder.getVersion(),sign)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.compose(view.bindUntilEvent(ActivityEvent.DESTROY))

							.subscribe(commonResult -> {
								view.onGetMobileCodeResult(true,commonResult.getCode(),commonResult,commonResult.getMsg());
							},error -> {
								if(error instanceof LeatienException) {
									view.onGetMobileCodeResult(false,((LeatienException) error).getCode(),null, ((LeatienException)error).getError());
								}else {
									view.onGetMobileCodeResult(false,0,null,"获取验证码失败！");
									LogUtils.e("获取验证码失败！");
								}
							});

				}, e -> view.onGetMobileCodeResult(false, 0, null, "获取验证码失败！"));
	}
}

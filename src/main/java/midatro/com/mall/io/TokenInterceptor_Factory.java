/*
 * Dagger factory for TokenInterceptor: every get call creates a new interceptor and runs the
 * members injector on it, so the storeHolder field is set before the instance is returned.
 */
package midatro.com.mall.io;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TokenInterceptor_Factory implements Factory<TokenInterceptor> {
  private final MembersInjector<TokenInterceptor> tokenInterceptorMembersInjector;

  public TokenInterceptor_Factory(
      MembersInjector<TokenInterceptor> tokenInterceptorMembersInjector) {
    this.tokenInterceptorMembersInjector = tokenInterceptorMembersInjector;
  }

  @Override
  public TokenInterceptor get() {
    return MembersInjectors.injectMembers(
        tokenInterceptorMembersInjector, new TokenInterceptor());
  }

  /**
   * Each call wraps the given members injector in a new factory.
   */
  public static Factory<TokenInterceptor> create(
      MembersInjector<TokenInterceptor> tokenInterceptorMembersInjector) {
    return new TokenInterceptor_Factory(tokenInterceptorMembersInjector);
  }
}

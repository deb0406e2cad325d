/*
 * Dagger factory for TokenAuthenticator: each get builds a new instance through its injectable
 * constructor, then hands it to the members injector to fill the lazy StoreHolder field before
 * returning it.
 */
package midatro.com.mall.io;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final MembersInjector<TokenAuthenticator> tokenAuthenticatorMembersInjector;

  public TokenAuthenticator_Factory(
      MembersInjector<TokenAuthenticator> tokenAuthenticatorMembersInjector) {
    this.tokenAuthenticatorMembersInjector = tokenAuthenticatorMembersInjector;
  }

  @Override
  public TokenAuthenticator get() {
    // injectMembers returns the same instance it was given, once its field is set.
    return MembersInjectors.injectMembers(
        tokenAuthenticatorMembersInjector, new TokenAuthenticator());
  }

  public static Factory<TokenAuthenticator> create(
      MembersInjector<TokenAuthenticator> tokenAuthenticatorMembersInjector) {
    return new TokenAuthenticator_Factory(tokenAuthenticatorMembersInjector);
  }
}

/*
 * Fills TokenAuthenticator's storeHolder field with a Lazy over the StoreHolder provider, so the
 * provider is first called on the first get and its result reused after. The instance method and
 * the static helper make the same assignment; only the instance method rejects null.
 */
package midatro.com.mall.io;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

import midatro.com.mall.holder.StoreHolder;

public final class TokenAuthenticator_MembersInjector
    implements MembersInjector<TokenAuthenticator> {
  private final Provider<StoreHolder> storeHolderProvider;

  public TokenAuthenticator_MembersInjector(Provider<StoreHolder> storeHolderProvider) {
    this.storeHolderProvider = storeHolderProvider;
  }

  public static MembersInjector<TokenAuthenticator> create(
      Provider<StoreHolder> storeHolderProvider) {
    return new TokenAuthenticator_MembersInjector(storeHolderProvider);
  }

  @Override
  public void injectMembers(TokenAuthenticator instance) {
    // A null instance fails here with a message naming the cause instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheckLazy keeps the first provided value, so later get calls return that same
    // StoreHolder.
    instance.storeHolder = DoubleCheckLazy.create(storeHolderProvider);
  }

  public static void injectStoreHolder(
      TokenAuthenticator instance, Provider<StoreHolder> storeHolderProvider) {
    instance.storeHolder = DoubleCheckLazy.create(storeHolderProvider);
  }
}

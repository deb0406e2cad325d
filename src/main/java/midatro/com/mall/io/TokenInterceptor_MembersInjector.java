/*
 * Injects TokenInterceptor's storeHolder field with a Lazy built over the StoreHolder provider,
 * deferring the provider call to the first get and reusing that result afterwards.
 * injectStoreHolder makes the same assignment for a caller that supplies its own provider, without
 * the null check.
 */
package midatro.com.mall.io;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

import midatro.com.mall.holder.StoreHolder;

public final class TokenInterceptor_MembersInjector implements MembersInjector<TokenInterceptor> {
  private final Provider<StoreHolder> storeHolderProvider;

  public TokenInterceptor_MembersInjector(Provider<StoreHolder> storeHolderProvider) {
    this.storeHolderProvider = storeHolderProvider;
  }

  public static MembersInjector<TokenInterceptor> create(
      Provider<StoreHolder> storeHolderProvider) {
    return new TokenInterceptor_MembersInjector(storeHolderProvider);
  }

  @Override
  public void injectMembers(TokenInterceptor instance) {
    // A null instance fails fast here, with a message naming the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storeHolder = DoubleCheckLazy.create(storeHolderProvider);
  }

  public static void injectStoreHolder(
      TokenInterceptor instance, Provider<StoreHolder> storeHolderProvider) {
    instance.storeHolder = DoubleCheckLazy.create(storeHolderProvider);
  }
}

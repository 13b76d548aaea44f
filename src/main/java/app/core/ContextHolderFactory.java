package app.core;

import android.content.Context;

/**
 * Creates a new instance of {@link ContextHolder} with the injected {@link Context}.
 */
public final class ContextHolderFactory implements Provider {
  private final Provider<Context> provider;

  public ContextHolderFactory(Provider<Context> provider) {
    this.provider = provider;
  }

  /**
   * Each call resolves the Context again and returns a new ContextHolder; nothing is cached.
   */
  @Override
  public final Object get() {
    Context context = provider.get();
    return new ContextHolder(context);
  }

  public static ContextHolderFactory create(
      Provider<Context> provider) {
    return new ContextHolderFactory(provider);
  }
}

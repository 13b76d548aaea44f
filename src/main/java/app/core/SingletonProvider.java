/*
 * Caches the first result of a wrapped Provider so later get() calls return the same object, and
 * wraps a provider only when it lacks the needed behavior. The volatile fields let the first
 * unlocked read in get() see a value stored under the lock.
 */
package app.core;

public final class SingletonProvider<T>
        implements Provider<T>, Lazy<T> {
    private volatile Provider<T> delegate;
    private volatile Object value = UNINITIALIZED;

    private static final Object UNINITIALIZED = new Object();

 public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
  Preconditions.checkNotNull(delegate);
  // An existing SingletonProvider is returned as is, avoiding a second cache layer.
  return delegate instanceof SingletonProvider
      ? delegate
      : new SingletonProvider<T>(delegate);
 }

 public static <P extends Provider<T>, T> Lazy<T> lazy(P provider) {
  if (provider instanceof Lazy) {
   @SuppressWarnings("unchecked")
    Lazy<T> lazy = (Lazy<T>) provider;
   return lazy;
  }
  Preconditions.checkNotNull(provider);
  return new SingletonProvider<T>(provider);
 }

 private SingletonProvider(Provider<T> delegate) {
  this.delegate = delegate;
 }

 @Override
 public T get() {
  Object result = value;
  if (result == UNINITIALIZED) {
   synchronized (this) {
    result = value;
    if (result == UNINITIALIZED) {
     result = delegate.get();
     Object current = value;
     // a recursive call may already have stored a value; it has to agree with this one
     if (current != UNINITIALIZED && !(current instanceof ReplaceableValue) && current != result) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
          + current + " & " + result + ". This is likely due to a circular dependency.");
     }
     value = result;
     // The delegate is dropped once the value is stored, since it is never called again.
     delegate = null;
    }
   }
  }
  @SuppressWarnings("unchecked")
   T t = (T) result;
  return t;
 }
}

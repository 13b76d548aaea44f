package app.core;

/** A {@link Suppressor} that does nothing. */
final class NoOpSuppressor extends Suppressor {

  /**
   * Drops the suppressed throwable; neither argument is read or changed.
   */
  @Override
  public final void addSuppressed(Throwable mainThrowable, Throwable suppressedThrowable) {
    // do nothing
  }
}

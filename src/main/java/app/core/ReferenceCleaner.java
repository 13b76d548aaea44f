/*
 * Drains a reference queue by blocking in remove and calling clean on each reference it returns,
 * for as long as the shared set is non-empty; the set is checked again after each reference, and
 * an interrupt is ignored so the wait resumes.
 */
package app.core;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

final class ReferenceCleaner implements Runnable
{
    private final ReferenceQueue queue;
    private final Set set;
    
    ReferenceCleaner(final ReferenceQueue queue, final Set set) {
        this.queue = queue;
        this.set = set;
    }
    
    @Override
    public final void run() {
        final ReferenceQueue queue = this.queue;
        final Set set = this.set;
        while (!set.isEmpty()) {
            try {
                ((ResourceCleaner.CleanupReference)queue.remove()).clean();
            }
            catch (InterruptedException ex) {}
        }
    }
}

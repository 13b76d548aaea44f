/*
 * Routes remote-model operations to the manager registered for each model's exact class. The
 * constructor fills a map from model class to manager provider out of the injected registrations.
 * Each call looks up the provider by model.getClass() and asks it for a manager. The shared
 * instance comes from SdkContext.
 */
package app.core;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ModelManagerRegistry {
    private final Map<Class<? extends RemoteModel>, ModelManagerProvider<? extends ModelManager<? extends RemoteModel>>> managers = new HashMap<>();

    @KeepForSdk
    public ModelManagerRegistry(Set<Registration> registrations) {
        Iterator iterator = registrations.iterator();

        while (iterator.hasNext()) {
            Registration registration = (Registration) iterator.next();
            // HashMap.put means that a later registration for the same class replaces an earlier
            // one.
            managers.put(registration.getModelClass(), registration.getManagerProvider());
        }

    }

    private final ModelManager<RemoteModel> getManagerFor(Class<? extends RemoteModel> modelClass) {
        // The provider is asked for its manager on every lookup; the manager itself is not stored
        // here.
        return (ModelManager<RemoteModel>) ((ModelManagerProvider) managers.get(modelClass)).get();
    }

    public static synchronized ModelManagerRegistry getInstance() {
        return (ModelManagerRegistry) SdkContext.getInstance().get(ModelManagerRegistry.class);
    }

    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        Preconditions.checkNotNull(model, "RemoteModel cannot be null");
        Preconditions.checkNotNull(conditions, "DownloadConditions cannot be null");
        // Lookup is by exact runtime class, so a subclass of a registered model class is not
        // found.
        if (!managers.containsKey(model.getClass())) {
            String remoteModelName = model.getClass().getSimpleName();
            // The capacity is the name length plus 70, which leaves room for the fixed message
            // text.
            StringBuilder message = new StringBuilder(String.valueOf(remoteModelName).length() + 70);
            message.append("Feature model '").append(remoteModelName).append("' doesn't have a corresponding modelmanager registered.");
            // An unregistered model fails through a Task carrying MlKitException code 13 instead
            // of a thrown exception.
            return Tasks.forException(new MlKitException(message.toString(), 13));
        } else {
            return getManagerFor(model.getClass()).download(model, conditions);
        }
    }

    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> modelClass) {
        return (Task<Set<T>>) (Task) managers.get(modelClass).get().getDownloadedModels();
    }

    public Task<Boolean> isDownloaded(RemoteModel model) {
        Preconditions.checkNotNull(model, "RemoteModel cannot be null");
        return getManagerFor(model.getClass()).isModelDownloaded(model);
    }

    @KeepForSdk
    public static class Registration {
        private final Class<? extends RemoteModel> modelClass;
        private final ModelManagerProvider<? extends ModelManager<? extends RemoteModel>> managerProvider;

        @KeepForSdk
        public <RemoteT extends RemoteModel> Registration(Class<RemoteT> modelClass, ModelManagerProvider<? extends ModelManager<RemoteT>> managerProvider) {
            this.modelClass = modelClass;
            this.managerProvider = managerProvider;
        }

        final Class<? extends RemoteModel> getModelClass() {
            return this.modelClass;
        }

        final ModelManagerProvider<? extends ModelManager<? extends RemoteModel>> getManagerProvider() {
            return this.managerProvider;
        }
    }
}

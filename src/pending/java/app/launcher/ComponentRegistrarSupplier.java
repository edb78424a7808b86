/*
 * A Provider whose get result depends on which constructor was used. A class name yields a newly
 * created ComponentRegistrar loaded by reflection on each call. A registrar instance is returned
 * as given. A Context yields the single ContextBoundStore, created on first request under a lock
 * on its class. kind picks the branch and is final, so one supplier always takes the same path.
 */
package app.launcher;

import com.google.firebase.inject.Provider;

import com.google.firebase.components.ComponentRegistrar;

import android.content.Context;

import com.google.firebase.components.InvalidRegistrarException;

import java.lang.reflect.InvocationTargetException;

public final class ComponentRegistrarSupplier implements Provider {
    // 0: registrar created from a class name, 1: given registrar instance, 2: shared store for a context
    public final int kind;
    public final Object value;

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                {
                    String className = (String) this.value;
                    ComponentRegistrar componentRegistrar;
                    try {
                        Class<ComponentRegistrar> registrarType = ComponentRegistrar.class;
                        // Class.forName loads and initializes the class. The assignability check
                        // then rejects any type that is not a ComponentRegistrar before a
                        // constructor is run.
                        Class<?> clazz = Class.forName(className);
                        if (!registrarType.isAssignableFrom(clazz)) {
                            throw new InvalidRegistrarException(String.format("Class %s is not an instance of %s",
                                    className, "com.google.firebase.components.ComponentRegistrar"));
                        }
                        // getDeclaredConstructor finds only a no-argument constructor; if there is
                        // none, NoSuchMethodException is wrapped below.
                        componentRegistrar = (ComponentRegistrar) clazz.getDeclaredConstructor().newInstance();
                    } catch (ClassNotFoundException e) {
                        // A class that cannot be found makes get return null instead of throwing,
                        // so callers must handle a null registrar.
                        String.format("Class %s is not an found.", className);
                        componentRegistrar = null;
                    } catch (IllegalAccessException e) {
                        // All other reflection failures are rethrown as InvalidRegistrarException
                        // with the original exception as cause.
                        throw new InvalidRegistrarException(String.format("Could not instantiate %s.", className), e);
                    } catch (InstantiationException e) {
                        throw new InvalidRegistrarException(String.format("Could not instantiate %s.", className), e);
                    } catch (NoSuchMethodException e) {
                        throw new InvalidRegistrarException(String.format("Could not instantiate %s", className), e);
                    } catch (InvocationTargetException e) {
                        throw new InvalidRegistrarException(String.format("Could not instantiate %s", className), e);
                    }
                    return componentRegistrar;
                }
            case 1:
                // The same instance is returned on every call; nothing is created.
                return (ComponentRegistrar) this.value;
            default:
                {
                    Context applicationContext = (Context) this.value;
                    int flags = StoreConfig.flags;
                    ContextBoundStore current = ContextBoundStore.instance;
                    ContextBoundStore store;
                    // The null check and the creation happen under one lock, so concurrent callers
                    // share one store. The first caller's context is the one kept; contexts from
                    // later suppliers are ignored.
                    synchronized (ContextBoundStore.class) {
                        if (ContextBoundStore.instance == null) {
                            ContextBoundStore.instance = new ContextBoundStore(applicationContext);
                        }
                        store = ContextBoundStore.instance;
                    }
                    return store;
                }
        }
    }

    /**
     * The Context constructor sets kind 2, which get handles in its default branch.
     */
    public ComponentRegistrarSupplier(Context value) {
        kind = 2;
        this.value = value;
    }

    public ComponentRegistrarSupplier(ComponentRegistrar value) {
        kind = 1;
        this.value = value;
    }

    public ComponentRegistrarSupplier(String value) {
        kind = 0;
        this.value = value;
    }
}

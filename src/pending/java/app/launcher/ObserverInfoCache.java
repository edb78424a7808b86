/*
 * Sorts lifecycle observer classes into kind 1 or 2 and memoizes the result in callbackIndexCache,
 * and kind 2 classes also get a list of adapter constructors in adapterCache. observerKind first
 * looks for a generated adapter class named after the observer. It then checks for
 * OnLifecycleEvent methods through the shared ClassesInfoCache, and otherwise merges the adapter
 * lists of its observer superclass and interfaces, recursing into each. createAdapter builds one
 * adapter for an observer and wraps every reflective failure in RuntimeException.
 */
package app.launcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObserverInfoCache {
  public static Map<Class<?>, Integer> callbackIndexCache = new HashMap();
  /**
   * Entries are added only where observerKind returns 2.
   */
  public static Map<Class<?>, List<Constructor<? extends androidx.lifecycle.GeneratedAdapter>>> adapterCache = new HashMap();

  public static String adapterName(String className) {
    // Dots become underscores so nested class names flatten: Outer.Inner gives
    // Outer_Inner_LifecycleAdapter.
    return className.replace(".", "_") + "_LifecycleAdapter";
  }

  public static int observerKind(Class<?> klass) {
    Integer cached = ObserverInfoCache.callbackIndexCache.get(klass);
    if (cached != null) {
      return cached;
    }

    int type = 1;
    // Anonymous and local classes have no canonical name, so they skip every lookup and are cached
    // as kind 1.
    if (klass.getCanonicalName() != null) {
      Constructor<? extends androidx.lifecycle.GeneratedAdapter> constructor = null;
      try {
        Package pkg = klass.getPackage();
        String fullPackage = klass.getCanonicalName();
        String name = pkg != null ? pkg.getName() : "";
        if (!name.isEmpty()) {
          // Strips the package and its dot: for a.b.Outer.Inner in package a.b, this leaves
          // Outer.Inner, so the lookup is a.b.Outer_Inner_LifecycleAdapter.
          fullPackage = fullPackage.substring(name.length() + 1);
        }
        String adapterName = adapterName(fullPackage);
        if (!name.isEmpty()) {
          adapterName = name + "." + adapterName;
        }
        // The adapter must declare a constructor whose only parameter is the observer class. A
        // missing adapter class just means there is no adapter, but an adapter without that
        // constructor is rethrown as RuntimeException.
        Constructor<?> generatedConstructor = Class.forName(adapterName).getDeclaredConstructor(klass);
        if (!generatedConstructor.isAccessible()) {
          generatedConstructor.setAccessible(true);
        }
        constructor = (Constructor<? extends androidx.lifecycle.GeneratedAdapter>) generatedConstructor;
      } catch (ClassNotFoundException ex) {
        // No generated adapter; fall back to reflection below
      } catch (NoSuchMethodException noSuchMethodException) {
        throw new RuntimeException(noSuchMethodException);
      }

      if (constructor != null) {
        adapterCache.put(klass, Collections.singletonList(constructor));
        type = 2;
      } else {
        androidx.lifecycle.ClassesInfoCache reflectionProvider = androidx.lifecycle.ClassesInfoCache.sInstance;
        // A null entry means the class has not been scanned yet. The scan result is stored in the
        // shared map, so later calls reuse it.
        Boolean hasAnnotation = reflectionProvider.mHasLifecycleMethods.get(klass);
        if (hasAnnotation == null) {
          Method[] methods;
          try {
            methods = klass.getDeclaredMethods();
          } catch (NoClassDefFoundError e) {
            throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not " +
                    "available in the current OS version. Lifecycles cannot access even other methods so you should " +
                    "make sure that your observer classes only access framework classes that are available " +
                    "in your min API level OR use lifecycle:compiler annotation processor.", e);
          }
          int length = methods.length;
          int i = 0;
          while (true) {
            if (i >= length) {
              reflectionProvider.mHasLifecycleMethods.put(klass, false);
              hasAnnotation = false;
              break;
            } else if (methods[i].getAnnotation(androidx.lifecycle.OnLifecycleEvent.class) != null) {
              // The first annotated method ends the scan, and createInfo receives all of the
              // declared methods. An annotated class stays kind 1.
              reflectionProvider.createInfo(klass, methods);
              hasAnnotation = true;
              break;
            } else {
              i++;
            }
          }
        }

        // An unannotated class becomes kind 2 only when at least one supertype is an observer and
        // none of those supertypes is kind 1.
        if (!hasAnnotation) {
          Class superclass = klass.getSuperclass();
          List adapters = null;
          if (superclass != null && androidx.lifecycle.LifecycleObserver.class.isAssignableFrom(superclass)) {
            // The recursive call caches the superclass first, so when it is kind 2, adapterCache
            // already holds its list for the copy below.
            if (observerKind(superclass) == 1) {
              callbackIndexCache.put(klass, type);
              return type;
            }
            adapters = new ArrayList(adapterCache.get(superclass));
          }

          for(Class<?> classInterface : klass.getInterfaces()) {
            if (classInterface != null && androidx.lifecycle.LifecycleObserver.class.isAssignableFrom(classInterface)) {
              if (observerKind(classInterface) == 1) {
                callbackIndexCache.put(klass, type);
                return type;
              }
              if (adapters == null) {
                adapters = new ArrayList();
              }
              // Interface adapters are appended after the superclass's and duplicates are kept, so
              // superclass [A] plus interface [A, B] gives [A, A, B].
              adapters.addAll((Collection)adapterCache.get(classInterface));
            }
          }

          if (adapters != null) {
            adapterCache.put(klass, adapters);
            type = 2;
          }
        }
      }
    }

    // Every path except the early returns above caches its kind here, including classes without a
    // canonical name.
    callbackIndexCache.put(klass, type);
    return type;
  }

  public static androidx.lifecycle.GeneratedAdapter createAdapter(
          Constructor<? extends androidx.lifecycle.GeneratedAdapter> constructor,
          Object object) {
    try {
      // Exceptions thrown inside the adapter constructor arrive as InvocationTargetException and
      // are wrapped like the access and instantiation failures.
      return constructor.newInstance(object);
    } catch (IllegalAccessException ex) {
      throw new RuntimeException(ex);
    } catch (InstantiationException ex) {
      throw new RuntimeException(ex);
    } catch (InvocationTargetException ex) {
      throw new RuntimeException(ex);
    }
  }
}

/*
 * Builds view models for a ViewModelProvider: subclasses of AndroidViewModel are constructed
 * reflectively with the stored Application, and every other class goes to the parent factory.
 */
package app.launcher;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory{
    public static AppViewModelFactory instance;

    public Application application;
    public AppViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Only AndroidViewModel subclasses get the Application; a class without a public
        // constructor taking a single Application fails here with a RuntimeException that wraps
        // the reflective cause.
        if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return modelClass.getConstructor(Application.class)
                        .newInstance(application);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
        // Other ViewModel classes go through NewInstanceFactory, which needs a no-argument
        // constructor.
        return super.create(modelClass);
    }
}

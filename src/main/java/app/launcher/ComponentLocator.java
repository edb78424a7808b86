/*
 * Declares a typed lookup that returns a Firebase Component instance for a requested class.
 */
package app.launcher;

import com.google.firebase.components.Component;

public interface ComponentLocator {
   <T extends Component> T getComponent(Class<T> type);
}

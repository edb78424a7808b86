/*
 * Empty subclass of the androidx Fragment; it adds no state or behaviour of its own.
 */
package app.launcher;

public class BaseFragment extends androidx.fragment.app.Fragment {}

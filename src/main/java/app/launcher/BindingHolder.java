package app.launcher;

/** Carries a service binding to the task that acts on it. */
public final class BindingHolder {
    public final ServiceBinding binding;

    public BindingHolder(ServiceBinding binding) {
        this.binding = binding;
    }
}

/*
 * A runnable task that tears down a service binding in one of two ways, chosen by the constructor.
 * Kind 0 unbinds from the service through the binding's context. Kind 1 unlinks the binding's
 * death recipient from the service binder. Both paths clear the binding's service reference and
 * bound flag, so later checks see the binding as disconnected.
 */
package app.launcher;

public final class ServiceUnbindTask extends BaseTask {
    // 0: unbind from the service, 1: unlink the death recipient
    public final int kind;
    public final Object payload;

    public ServiceUnbindTask(ServiceBinding serviceBinding) {
        this.kind = 0;
        this.payload = serviceBinding;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ServiceBinding serviceBinding = (ServiceBinding) this.payload;
                // If the service is already cleared, the task does nothing, so running it twice
                // does not call unbindService again.
                if (serviceBinding.service == null) {
                    return;
                }
                serviceBinding.logger.log(4, "Unbind from service.", new Object[0]);
                ServiceBinding serviceBinding2 = (ServiceBinding) this.payload;
                serviceBinding2.context.unbindService(serviceBinding2.connection);
                ServiceBinding serviceBinding3 = (ServiceBinding) this.payload;
                serviceBinding3.bound = false;
                serviceBinding3.service = null;
                // Clearing the connection means a later bind must supply a new one.
                serviceBinding3.connection = null;
                return;
            default:
                // Reached only for kind 1, where the payload is a holder that wraps the binding.
                ServiceBinding serviceBinding4 = ((BindingHolder) this.payload).binding;
                serviceBinding4.logger.log(4, "unlinkToDeath", new Object[0]);
                serviceBinding4.service.asBinder().unlinkToDeath(serviceBinding4.deathRecipient, 0);
                // This path leaves the connection in place and resets only the service reference
                // and the bound flag.
                ServiceBinding serviceBinding5 = ((BindingHolder) this.payload).binding;
                serviceBinding5.service = null;
                serviceBinding5.bound = false;
                return;
        }
    }

    public ServiceUnbindTask(BindingHolder bindingHolder) {
        this.kind = 1;
        this.payload = bindingHolder;
    }
}

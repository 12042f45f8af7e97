/*
 * Runnable that shows the request's message as a toast, using the service as the context.
 */
package cn.dm.android;

import cn.dm.android.util.Toaster;
import cn.dm.core.model.AppRequest;

/**
 * 在服务中显示Toast
 * 
 */
final class ServiceStartTask implements Runnable {
    
    final DMService service;
    final AppRequest request;

    ServiceStartTask(DMService service, AppRequest request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public final void run() {
        Toaster.show(service, request.getMessage());
    }
}

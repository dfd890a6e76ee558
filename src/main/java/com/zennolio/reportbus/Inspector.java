/*
 * Process-wide single instance holding the Application. The field is volatile, so a value set by
 * ReportBus.init on one thread is seen by readers on others.
 */
package com.zennolio.reportbus;

import android.app.Application;

/**
 * 持有 ReportBus.init 时的 Application
 */
public class Inspector {

    private static final Inspector INSPECTOR = new Inspector();

    private volatile Application application;

    private Inspector() {
    }

    public static Inspector getInspector() {
        return INSPECTOR;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Package-private, so only code in com.zennolio.reportbus, here ReportBus.init, can set it.
     */
    void setApplication(Application application) {
        this.application = application;
    }
}

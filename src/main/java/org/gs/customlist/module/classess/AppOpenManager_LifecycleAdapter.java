package org.gs.customlist.module.classess;

import unnamed.cg;
import unnamed.dg;
import unnamed.hg;
import unnamed.mg;

/**
 * Forwards the ON_START lifecycle event to AppOpenManager.onStart.
 */
public class AppOpenManager_LifecycleAdapter implements cg {

    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(hg source, dg.b event, boolean onAny, mg logger) {
        boolean hasLogger = logger != null;
        // Calls with onAny set are ignored. For ON_START, onStart runs only when there is no
        // logger or logger.a("onStart", 1) returns true.
        if (onAny) {
            return;
        }
        if (event == dg.b.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                owner.onStart();
            }
        }
    }
}

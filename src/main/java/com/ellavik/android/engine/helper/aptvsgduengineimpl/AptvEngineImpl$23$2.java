/*
 * Caches the list in sessionData's objectHolder, then hands it to the owner's resultListener. The
 * key is "GetOrderedServicesAsync" followed by the owner's serviceType, so type "2" gives
 * "GetOrderedServicesAsync2". Storing first means the listener can already find the list in the
 * holder.
 */
package com.ellavik.android.engine.helper.aptvsgduengineimpl;

import com.ellavik.android.engine.data.sessiondata.sessionData;

import java.util.List;

class AptvEngineImpl$23$2 implements Runnable {

    final AptvEngineImpl$23 owner;
    final List services;

    AptvEngineImpl$23$2(AptvEngineImpl$23 parent, List list) {
        owner = parent;
        services = list;
    }

    @Override
    public void run() {
        StringBuilder mBuilder = new StringBuilder();
        mBuilder.append("GetOrderedServicesAsync");
        mBuilder.append(owner.serviceType);
        sessionData.getInstance().objectHolder.put(mBuilder.toString(), services);
        owner.resultListener.ResultSet(services);
    }

}

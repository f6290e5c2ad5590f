/*
 * Plain holder for one package entry's names, IDs, subscribed value and list index.
 */
package com.ellavik.android.model;

public class PackagesInfo {

    public String itemname,groupname,pitemidname,subscribed,pitemname,subgroupname,serviceId,pitemid,
            purchaseDataId,purchaseDataDesc,purchaseDataIdName;
    public int itemIndex;
    /**
     * Sets nine of the fields; purchaseDataId, purchaseDataDesc and purchaseDataIdName stay null
     * until assigned directly.
     */
    public  PackagesInfo(String itemname,String groupname,String pitemidname,String subscribed,int itemIndex,
                                    String pitemname,String subgroupname,String serviceId,String pitemid)
    {

        this.itemname = itemname;
        this.groupname = groupname;
        this.pitemidname = pitemidname;
        this.subscribed = subscribed;
        this.itemIndex = itemIndex;
        this.pitemname = pitemname;
        this.subgroupname = subgroupname;
        this.serviceId = serviceId;
        this.pitemid = pitemid;
    }

}

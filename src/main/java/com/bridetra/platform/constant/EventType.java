package com.bridetra.platform.constant;

/**
 * What the container asks of a page, and what comes back: ET_LoginSucess is a load that succeeded.
 */
public enum EventType {
    /**
     * The first three ask a page to load. The rest are load results.
     */
    ET_LoadActivityData, ET_LoadGiftsData, ET_LoadCustomerData,
    ET_LoginSucess, ET_LoadFailedByNetwork, ET_LoadFailedByTimeOut, ET_LoadFailedByNeedLogin, ET_LoadFailedByOther
}

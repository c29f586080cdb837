/*
 * Wraps the telephony service to read the line number, the device id and a carrier label chosen by
 * the subscriber id's prefix. Each getter queries the service on every call, and getCarrierName
 * also keeps the last subscriber id it read in a field.
 */
package com.uc55.qpgame.entity.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMCardInfo {
    private TelephonyManager telephonyManager;
    private String subscriberId;

    public SIMCardInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService("phone");
    }

    public String getPhoneNumber() {
        return this.telephonyManager.getLine1Number();
    }

    public String getDeviceId() {

        return telephonyManager.getDeviceId();

    }

    // Maps the IMSI prefix (MCC+MNC) to a Chinese carrier name.
    public String getCarrierName() {

        String carrier_name = null;

        subscriberId = telephonyManager.getSubscriberId();

        // A null subscriber id gives "", while a non-null id matching none of the listed prefixes
        // returns null, so callers may see either.
        if (subscriberId == null) {
            carrier_name = "";

        } else {
            System.out.println(subscriberId);
            // Prefixes are checked in this order and the first match decides; an id starting
            // "46020" reaches only the last branch.
            if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46007")) {
                carrier_name = "ChinaMobile";
            } else if (subscriberId.startsWith("46001") || subscriberId.startsWith("46006")) {
                carrier_name = "ChinaUnicom";
            } else if (subscriberId.startsWith("46003") || subscriberId.startsWith("46005") || subscriberId.startsWith("46011")) {
                carrier_name = "ChinaTelecom";
            }
            else if (subscriberId.startsWith("46020"))
            {
                carrier_name = "ChinaTietong";
            }

        }
        return carrier_name;
    }

}

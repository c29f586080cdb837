/* Stand-in for the Baidu platform SDK (com.baidu.platformsdk): an order for the Baidu game SDK's pay. */
package com.baidu.platformsdk;

/**
 * Order fields are set one by one; only toString reads them back, for the pay log.
 */
public class PayOrderInfo {
    private String cooperatorOrderSerial;
    private String productName;
    private long totalPriceCent;
    private int ratio;
    private String extInfo;

    public void setCooperatorOrderSerial(String serial) {
        cooperatorOrderSerial = serial;
    }

    public void setProductName(String name) {
        productName = name;
    }

    public void setTotalPriceCent(long cents) {
        totalPriceCent = cents;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        return "order " + cooperatorOrderSerial + " \"" + productName + "\" " + totalPriceCent + " cents, ratio "
                + ratio + ", ext " + extInfo;
    }
}
